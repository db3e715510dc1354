/*
 * Keeps a local database of users who have signed in so the app can list them and switch between
 * them. One shared instance opens the database in its constructor; getHistoryUsers reads every
 * stored UserInfo row, and saveUser inserts a user or updates the row with the same requestUserId.
 * Both methods log storage errors and do not throw them.
 */
package com.brireno.sample.profile.admin;

import com.brireno.sample.authorise.UserInfo;
import com.mn.tiger.app.TGApplicationProxy;
import com.mn.tiger.datastorage.TGDBManager;
import com.mn.tiger.datastorage.db.sqlite.WhereBuilder;
import com.mn.tiger.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MultiUserManager {

    private static final Logger LOG = Logger.getLogger(MultiUserManager.class);
    private static final String MULTI_USER_DB_NAME = "multi_user_db";
    private static MultiUserManager instance;

    private TGDBManager userDBManager;

    /**
     * Creates the shared instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each building a manager.
     */
    public static MultiUserManager getInstance() {
        if (instance == null) {
            synchronized (MultiUserManager.class) {
                if (instance == null) {
                    instance = new MultiUserManager();
                }
            }
        }

        return instance;
    }

    /**
     * Opens the database named by MULTI_USER_DB_NAME at schema version 1.
     */
    public MultiUserManager() {

        userDBManager = TGDBManager.create(TGApplicationProxy.getInstance().getApplication(), MULTI_USER_DB_NAME,1, null);
    }

    /**
     * When the read fails, this returns an empty list, so the selection screen can build its
     * adapter without handling an error.
     */
    public List<UserInfo> getHistoryUsers() {
        List<UserInfo> result = null;
        try {
            result = userDBManager.findAll(UserInfo.class);
        } catch (Exception e) {
            LOG.e(e);
            result = new ArrayList<UserInfo>();
        }
        return result;
    }

    public void saveUser(UserInfo userInfo) {
        try {
            // Matching on requestUserId turns a repeat sign-in into an update instead of a second
            // row; a null userInfo throws inside the try and is only logged.
            UserInfo current = userDBManager.findFirst(UserInfo.class, WhereBuilder.b("requestUserId", "=", userInfo.getRequestUserId()));
            if(current == null){
                userDBManager.save(userInfo);
            } else {
                userDBManager.update(userInfo);
            }
        } catch (Exception e) {
            LOG.e(e);
        }

    }
}
