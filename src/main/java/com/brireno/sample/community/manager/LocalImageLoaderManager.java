/*
 * Two jobs share this class: scanning the device's JPEG and PNG images from MediaStore into a list
 * held by a lazily created single instance, and static compression of local image files into a
 * cache folder before upload. init runs the scan on a background thread and signals progress
 * through InitLocalImageCallBack; afterwards getAllImages returns that same live list. Compression
 * runs on a worker thread that the caller joins, so it blocks. Results are remembered in a static
 * map from original path to compressed file, so repeat uploads reuse the cached copy until
 * cleanCompressLocalCache empties both.
 */
package com.brireno.sample.community.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brireno.sample.community.data.LocalPictureInfo;
import com.brireno.sample.data.ImageInfo;
import com.brireno.sample.misc.AppSettings;
import com.mn.tiger.log.Logger;
import com.mn.tiger.utility.BitmapUtils;
import com.mn.tiger.utility.DisplayUtils;
import com.mn.tiger.utility.FileUtils;
import com.mn.tiger.utility.MD5;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 手机本地存储图片管理器(增加图片压缩功能)
 */
public class LocalImageLoaderManager {

    private static Logger LOG = Logger.getLogger(LocalImageLoaderManager.class);

    /**
     * Maps an original absolute path to its compressed cache file; an entry is used only while
     * that file still exists.
     */
    private static final HashMap<String, String> compressCachePath = new HashMap<String, String>();

    private static LocalImageLoaderManager instance;
    /**
     * Filled by init with the newest images first, and handed out directly by getAllImages.
     */
    private final LinkedList<LocalPictureInfo> imageList = new LinkedList<LocalPictureInfo>();

    private LocalImageLoaderManager() {
    }

    /**
     * Creates the instance on the first call; later calls return the same one.
     */
    public static LocalImageLoaderManager getInstance() {
        if (instance == null)
            instance = new LocalImageLoaderManager();
        return instance;
    }

    public void init(final Activity act, final InitLocalImageCallBack callBack) {
        new Thread() {
            @Override
            public void run() {
                // onStart fires only when no earlier scan has filled the list, so a rescan
                // refreshes quietly.
                if (callBack != null && imageList.size() <= 0) {
                    callBack.onStart();
                }
                LinkedList<LocalPictureInfo> scannedImages = new LinkedList<LocalPictureInfo>();
                ContentResolver mContentResolver = act.getContentResolver();
                // Asks only for image/jpeg and image/png rows, newest first by descending _ID.
                Cursor mCursor = mContentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.DATA}, MediaStore.Images.Media.MIME_TYPE + "=? OR "
                        + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media._ID + " DESC");
                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null)
                        continue;

                    String dirPath = parentFile.getAbsolutePath();
                    // Files in a .wbadcache folder whose directory path ends in /0 or /1 are left
                    // out.
                    if (dirPath.contains(".wbadcache")
                            && (dirPath.endsWith("/0") || dirPath.endsWith("/1")))
                        continue;
                    // Only paths ending in .jpg, .png or .jpeg are kept, and the check is
                    // case-sensitive, so a name ending in .JPG is skipped.
                    if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg")) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setPicUrl(path);
                        LocalPictureInfo localPictureInfo = new LocalPictureInfo();
                        localPictureInfo.setImageInfo(imageInfo);
                        scannedImages.add(localPictureInfo);
                    }
                }
                mCursor.close();
                // Rows are collected into scannedImages first, so the shared list is touched only after the
                // whole cursor has been read.
                imageList.clear();
                imageList.addAll(scannedImages);
                scannedImages.clear();
                // onComplate fires after the list is replaced, still on the scan thread, so UI
                // work in the callback must be posted to the main thread.
                if (callBack != null)
                    callBack.onComplate();
            }
        }.start();
    }

    public LinkedList<LocalPictureInfo> getAllImages() {
        return imageList;
    }

    FilenameFilter mFilenameFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg");
        }
    };


    /**
     * 获取本地图片存储的文件夹路径，如果文件夹不存在，则重新创建。
     *
     * @return
     */
    public static String getCacheImagDir() {
        // Creating the folder on every call lets compression write again after
        // cleanCompressLocalCache has deleted it.
        FileUtils.createDir(AppSettings.CACHE_IMAGE_FOLDER);
        return AppSettings.CACHE_IMAGE_FOLDER;
    }

    /**
     * 清除压缩缓存目录的文件
     */
    public static void cleanCompressLocalCache() {
        // The map is cleared along with the folder so no entry points at a deleted file.
        compressCachePath.clear();
        FileUtils.deleteFile(AppSettings.CACHE_IMAGE_FOLDER);
    }

    /**
     * 单个图片压缩
     *
     * @param localImgPath 本地图片地址
     * @param compressSize 压缩阀值，单位：KB
     * @return 返回压缩后的文件路径
     */
    public static String getCompressLocalImage(Context mContext , String localImgPath, int compressSize) {

        // An empty path returns an empty string without starting a thread; otherwise the single
        // result of the batch call is returned.
        if (TextUtils.isEmpty(localImgPath)) return "";

        ArrayList<String> list = new ArrayList<String>();
        list.add(localImgPath);
        return getCompressLocalImageList(mContext, list, compressSize).get(0);
    }

    /**
     * 批量图片压缩
     *
     * @param localImgList 本地图片集合
     * @param compressSize 压缩阀值，单位：KB
     * @return 返回压缩后的文件路径集合
     */
    public static List<String> getCompressLocalImageList(final Context mContext , final List<String> localImgList, final int compressSize) {

        // A null or empty list returns null rather than an empty list.
        if ((localImgList == null) || (localImgList != null && localImgList.size() <= 0)) {
            LOG.d("-----> compress image size is 0.");
            return null;
        }

        LOG.d("-----> start compress image." + localImgList.size());
        final List<String> resultPaths = new ArrayList<String>();
        Thread compressThread = new Thread() {
            @Override
            public void run() {

                for (int i = 0; i < localImgList.size(); i++) {

                    File localImageFile = new File(localImgList.get(i));
                    LOG.d("-----> compress image." + localImgList.get(i));
                    // Size is counted in whole KB, rounded down: 511,999 bytes gives 499, which
                    // stays below a threshold of 500 and is returned unchanged, while 512,000
                    // bytes gives 500 and is compressed.
                    int imgSize = (int) (localImageFile.length() / 1024);
                    if (imgSize < compressSize) {
                        resultPaths.add(localImageFile.getAbsolutePath());
                    } else {
                        String cachePath = compressCachePath.get(localImageFile.getAbsolutePath());
                        if (!TextUtils.isEmpty(cachePath) && new File(cachePath).exists()) {
                            resultPaths.add(cachePath);
                        } else {
                            // A fixed target size is handed to the sampled decoder; the real
                            // screen size is not read.
                            int screenWidth = 480;
                            int screenHeight = 800;
                            Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile(localImageFile.getAbsolutePath(), screenWidth, screenHeight);
                            // A file that does not decode is sent as it is, like a failed save.
                            if (bitmap == null) {
                                resultPaths.add(localImageFile.getAbsolutePath());
                                continue;
                            }
                            // 按照片的方向旋转，对其进行矫正
                            Matrix matrix = new Matrix();
                            // Rotates by the orientation read from the file so the saved copy is
                            // upright.
                            matrix.setRotate(DisplayUtils.getPicOrientation(localImageFile.getAbsolutePath()));
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                    bitmap.getHeight(), matrix, true);
                            // The name is the MD5 of the original path plus a timestamp, so each
                            // fresh compression writes a new file.
                            String savePath = getCacheImagDir() + File.separator
                                    + getEncodeName(localImageFile.getAbsolutePath());
                            // If the save fails, the original path is returned and nothing is
                            // cached, so the next call tries again.
                            boolean isSuccess = BitmapUtils.saveBtimapToFile(bitmap, savePath);
                            if (isSuccess){
                                resultPaths.add(savePath);
                                compressCachePath.put(localImageFile.getAbsolutePath(),savePath);
                            }
                            else
                                resultPaths.add(localImageFile.getAbsolutePath());
                        }
                    }
                }
            }
        };
        compressThread.start();
        try {
            // Waiting here makes the method synchronous; if the wait is interrupted, the paths
            // gathered so far are returned, which can be fewer than the input.
            compressThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return resultPaths;
    }

    /**
     * 获取编码后的名称，MD5算法
     */
    private static String getEncodeName(String path) {
        String name = "";
        try {
            // If hashing throws, the name is only the underscore, timestamp and extension.
            name += MD5.toHexString(path.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name + "_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Both onStart and onComplate are called on the scan thread.
     */
    public interface InitLocalImageCallBack {

        void onStart();

        void onComplate();
    }

}
