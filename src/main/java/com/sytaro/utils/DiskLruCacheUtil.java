/*
 * Stores bitmaps in a disk LRU cache keyed by a hash of their URL and reads them back. getInstance
 * lazily creates one shared instance, whose constructor opens the cache. save writes an entry and
 * loadBitmap decodes one straight into an ImageView. Both use value index 0 of each entry and
 * catch every exception, printing its stack trace.
 */
package com.sytaro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DiskLruCacheUtil  {
    
  /**
   * Set on the first getInstance call, and every later call returns it regardless of the Context
   * passed.
   */
  private static DiskLruCacheUtil mInstance = null;
    
    private DiskLruCache mDiskLruCache;

    public DiskLruCacheUtil(Context context) {
        // Uses the application context so the cache holds no reference to an Activity.
        getDiskCache(context.getApplicationContext());
    }

    public static DiskLruCacheUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DiskLruCacheUtil(context);
        }
        return mInstance;
    }

    /**
     * 获取磁盘缓存
     */
    public void getDiskCache(Context mContext) {
        try {
            File diskCacheDir = FileUtil.getDiskCacheDir(mContext);

            if (!diskCacheDir.exists()) {
                diskCacheDir.mkdirs();
            }
            // The app version becomes the cache version, with one value per entry and a 10 * 1024
            // * 1024 = 10485760 byte limit. If open throws, mDiskLruCache stays null, and the try
            // blocks in save and loadBitmap catch the resulting exceptions.
            mDiskLruCache = DiskLruCache.open(diskCacheDir, FileUtil.getAppVersion(mContext),
                    1, 10 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将url和bitmap作为键值对存入到磁盘缓存中
     * 
     * @param url
     * @param bitmap
     */
    public void save(Context mContext, String url, Bitmap bitmap) {
        String diskKey = MD5Util.hashKeyForDisk(url);
        DiskLruCache.Editor editOut = null;
        try {
            // The disk key is MD5Util.hashKeyForDisk of the URL, so the same URL always maps to
            // the same entry.
            editOut = mDiskLruCache.edit(diskKey);
            OutputStream os = editOut.newOutputStream(0);
            boolean save = write(os, bitmap);

            if (save) {
                editOut.commit();
            } else {
                editOut.abort();
            }
            // Flushed after both commit and abort so the change reaches disk at once.
            mDiskLruCache.flush();
        } catch (Exception e) {
            abort(editOut);
            e.printStackTrace();
        }

    }

    /**
     * 将bitmap写入输出流
     * 
     * @param os
     * @param bitmap
     * @return
     */
    private boolean write(OutputStream os, Bitmap bitmap) {
        boolean bRet = false;
        BufferedOutputStream out = null;
        BufferedInputStream iis = null;
        try {
            // The stream first receives the PNG encoding, for which Android ignores the quality
            // value. It then receives the bytes of BitmapUtil.Bitmap2InputStream, copied one at a
            // time through 8 KB buffers.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
            //将获取的bitmap转化为inputstream，8K 的buffer，进行读写 
            iis = new BufferedInputStream(BitmapUtil.Bitmap2InputStream(bitmap , 100), 8 * 1024);
            out = new BufferedOutputStream(os, 8 * 1024);
            int len;
            while ((len = iis.read()) != -1) {
                out.write(len);
            }
            bRet = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing out also closes the entry stream, which happens before save calls commit.
            FileUtil.close(out);
            FileUtil.close(iis);
        }
        return bRet;
    }

    /**
     * Called from save's catch block, where editOut may still be null if edit threw. Any exception
     * from abort is only printed.
     */
    private void abort(DiskLruCache.Editor editOut) {
        try {
            editOut.abort();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过url从磁盘缓存中获取数据
     * 
     * @param url
     * @param imageView
     * @return
     */
    public boolean loadBitmap(String url, ImageView imageView) {
        boolean bRet = false;
        try {
            String diskKey = MD5Util.hashKeyForDisk(url);
            // A null snapshot means no entry exists for this URL, and the method returns false
            // without touching the view.
            DiskLruCache.Snapshot snapShot = mDiskLruCache.get(diskKey);
            if (snapShot != null) {
                InputStream is = snapShot.getInputStream(0);
                Bitmap decodeStream = BitmapFactory.decodeStream(is);
                imageView.setImageBitmap(decodeStream);
                // Closed only after the bitmap has been decoded from its stream.
                snapShot.close();
                bRet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bRet;
    }

}
