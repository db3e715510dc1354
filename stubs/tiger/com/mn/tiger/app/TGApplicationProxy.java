/* Replacement for the com.mn.tiger framework, written from this app's callers. */
package com.mn.tiger.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

/** App-wide access to the application, its live activities and one event bus (main thread). */
public class TGApplicationProxy {

    private static final TGApplicationProxy INSTANCE = new TGApplicationProxy();

    private Application application;

    private Bus bus;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static TGApplicationProxy getInstance() {
        return INSTANCE;
    }

    /** Called by TGApplication.onCreate: keeps the application and starts tracking its activities. */
    void init(Application application) {
        this.application = application;
        this.bus = new Bus();
        activities.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public Application getApplication() {
        return application;
    }

    public Bus getBus() {
        return bus;
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }

    /** Quits the app by finishing all its activities. */
    public void exit() {
        finishAllActivity();
    }
}
