/*
 * Stores and reads simple settings in one private SharedPreferences file, reached through the
 * application object from TGApplicationProxy. Every write path except saveLastAccount ends in
 * saveCommonData(Map), which maps each value onto the matching typed editor call and commits
 * synchronously. Reads either fetch one named entry or pull the whole map and cast the stored
 * value.
 */
package com.brireno.sample.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mn.tiger.app.TGApplicationProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SharedPreferencesUtils {

    /**
     * Name of the preferences file that every method here shares, not the key of an entry inside
     * it.
     */
    private static final String SHAREPRE_KEY = "sharepre_key";
    /**
     * 构造函数.
     */
    private SharedPreferencesUtils() {

    }

    /**
     * 将key和value放到sharedPre里面.
     * 
     * @param dataMap
     *            保存键值对
     */
    public static void saveCommonData(Map<String, Object> dataMap) {

        SharedPreferences perf = TGApplicationProxy.getInstance().getApplication().
                getSharedPreferences(SHAREPRE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = perf.edit();
        // A null or empty map still reaches commit, which then writes nothing.
        if(dataMap != null && !dataMap.isEmpty()) {
            for(String key : dataMap.keySet()){
                Object value = dataMap.get(key);
                // Values of any other type, such as Double, match no branch and are silently not
                // stored.
                if(value instanceof Integer){
                    editor.putInt(key, ((Integer)value).intValue());
                }else if(value instanceof String){
                    editor.putString(key, (String)value);
                }else if(value instanceof Boolean){
                    editor.putBoolean(key, ((Boolean)value).booleanValue());
                }else if(value instanceof Float){
                    editor.putFloat(key, ((Float)value).floatValue());
                }else if(value instanceof Long){
                    editor.putLong(key, ((Long)value).longValue());
                }else if(value instanceof Set){
                    // The cast is unchecked, so a Set whose elements are not strings is accepted
                    // here.
                    editor.putStringSet(key, (Set<String>)value);
                }
                // Under the Android editor contract, putString with a null value removes the key,
                // so a null value deletes the entry.
                if(value == null){
                    editor.putString(key, null);
                }
            }
        }
        // commit writes to disk on the calling thread before returning; its success flag is
        // ignored.
        editor.commit();
    }
    
    /**
     * 根据key返回value.
     * @param key  键
     * @param defaultValue value的默认值
     * @return value
     */
    @SuppressWarnings("unchecked")
    public static <T> T getCommonValueOrDefault(String key, T defaultValue) {

        // A null or empty key returns the default without touching storage.
        if(key == null || "".equals(key)){
            return defaultValue;
        }

        SharedPreferences perf = TGApplicationProxy.getInstance().getApplication().
                getSharedPreferences(SHAREPRE_KEY, Context.MODE_PRIVATE);
        Map<String, ?> map = perf.getAll();
        if (map != null && !map.isEmpty() && map.containsKey(key)) {
            // The cast to T is unchecked. If the key holds an Integer but the caller passed a
            // String default, the ClassCastException surfaces where the caller assigns the result.
            return (T)map.get(key);
        }
        return defaultValue;
    }
    
    /**
    * 保存最后一次的登录用户名.
    *
    * @param lastAccount
    */
    public static void saveLastAccount(final String lastAccount){
        SharedPreferences perf = TGApplicationProxy.getInstance().getApplication()
                .getSharedPreferences(SHAREPRE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = perf.edit();
        editor.putString("lastAccount", lastAccount);
        editor.commit();
    }

    /**
     * 获取最后一次的登录用户名.
     *
     * @return
     */
    public static String getLastAccount() {
        // Returns an empty string when no account has been saved.
        return TGApplicationProxy.getInstance().getApplication()
                .getSharedPreferences(SHAREPRE_KEY, Context.MODE_PRIVATE).getString("lastAccount", "");
    }
    
    /**
     * 清除key对应的数据.
     * 
     * @param key
     */
    public static void clearKey(final String key) {
        Map<String, Object> data = new HashMap<String, Object>();
        // Stores an empty string rather than removing the key. A later
        // getCommonValueOrDefault(key, 0) therefore returns "" instead of 0, and the key now holds
        // a String.
        data.put(key, "");
        saveCommonData(data);
    }
    
    /**
     * 保存单个键值对.
     */
    public static void saveCommonData(String key, Object value)
    {
    	Map<String, Object> data = new HashMap<String, Object>();
    	// A null value here removes the key, through the null branch of saveCommonData(Map).
    	data.put(key, value);
    	saveCommonData(data);
    } 
}
