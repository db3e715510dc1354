/*
 * Holds app-wide constants: storage paths under the external storage directory, computed once when
 * the class loads, and compile-time switches for logging, admin, mock data, multi-user and push.
 * It also offers a get/save pair that keeps the preferred tags in TGCache under one fixed key.
 */
package com.brireno.sample.misc;

import android.content.Context;
import android.os.Environment;

import com.brireno.sample.data.TagInfo;
import com.mn.tiger.core.cache.TGCache;

import java.io.File;

/**
 * 应用程序配置
 * 
 */
public class AppSettings {

    // --------APP CONST--------
    public static final int APP_VISION_CODE = 2;

    /** 应用文件夹名称 */
    private static final String APP_FOLDER_NAME = "Leku";

    /**
     * 偏好标签缓存键
     */
    private static final String PREFER_TAGS_CACHE_KEY = "prefer_tags";

    /**
     * 本地文件夹
     */
    public static final String LOCAL_FOLDER = Environment.getExternalStorageDirectory()
            + File.separator + APP_FOLDER_NAME + File.separator;

    /**
     * 图片文件夹
     */
    public static final String IMAGE_FOLDER = LOCAL_FOLDER + "image" + File.separator;

    /**
     * 保存 缓存图片的文件夹
     */
    public static final String CACHE_IMAGE_FOLDER = LOCAL_FOLDER + "cache" + File.separator
            + "image";

    // --------END APP CONST--------

    /** 是否显示debug日志信息 */
    public static final boolean LOG_ON = false;

    /** 后台权限即多个用户登录,QA用 */
    public static final boolean ADMIN = false;

    /** API接口模拟开关,开启后所有API会读取自带数据 */
    public static final boolean MOCK_ON = false;

    /** 多用户登录能力预览开关 */
    public static final boolean MULTI_USER = false;

    /** 推送开关 */
    public static final boolean PUSH_ON = true;

    /**
     * 读取缓存的偏好标签数据
     */
    public static TagInfo[] getPreferTags(Context context) {
        // Returns what savePreferTags stored under the same key, cast to TagInfo[]; a null result
        // passes through the cast, but a value of another type under this key would throw
        // ClassCastException.
        return (TagInfo[]) TGCache.getCache(context, PREFER_TAGS_CACHE_KEY);
    }

    /**
     * 缓存偏好标签数据
     * 
     * @param context
     * @param tags
     */
    public static void savePreferTags(Context context, TagInfo[] tags) {
        // Writes under the key that getPreferTags reads, so the two methods must keep sharing
        // PREFER_TAGS_CACHE_KEY.
        TGCache.saveCache(context, PREFER_TAGS_CACHE_KEY, tags);
    }

}
