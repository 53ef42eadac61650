/*
 * Fetches an image URL as a full-size bitmap through Glide's blocking get and saves it as a JPEG
 * in an app folder under external files. It then reports the saved path, or a failure, to the
 * callback. run calls saveImageToFilesDir, which sets currentFile; the finally block then checks
 * currentFile to choose which callback to fire. Because get blocks until loading ends, run must
 * execute off the main thread, and the callback runs on that same thread.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownLoadImage implements  Runnable {
    private  String url=null;
    private ImageDownLoadCallBack callBack;
    private Context context;
    /**
     * Set by saveImageToFilesDir and read when run finishes.
     */
    private File currentFile;
    public DownLoadImage(Context context, String url, ImageDownLoadCallBack callBack) {
        this.url=url;
        this.callBack=callBack;
        this.context=context;
    }
    @Override

    public void run() {
        Bitmap tempBitMap = null;
        try{
            //获得Bitmap
            tempBitMap = Glide.with(context) //
                    .load(url) //
                    .asBitmap() //
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) //
                    .get();
            if (tempBitMap != null) {
                //保存图片
                saveImageToFilesDir(context,tempBitMap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Exactly one callback is fired per run; success needs a bitmap and a file that exists
            // on disk.
            if (tempBitMap != null && currentFile != null && currentFile.exists()) {
                callBack.onDownLoadSuccess(currentFile.getPath());
            } else {
                callBack.onDownLoadFailed();
            }
        }



    }


    public void saveImageToFilesDir(Context context, Bitmap bmp) {
            String imagesPath = "ibabyTec";//用户的文件夹
            String filesPath = "advertisement_photo";//图片文件名前缀
            File appDir = context.getExternalFilesDir(imagesPath);
            // Existing files are deleted first, so the folder holds only the most recently saved
            // image.
            if (!appDir.exists()) {
                appDir.mkdirs();
            } else {
                // 如果目录下存在文件则清理文件
                File[] files = appDir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
            // 设置获取时间戳格式
            String time = "yyyy_MM_dd_HH_mm_ss";
            // 建立具体时间
            SimpleDateFormat nowTime = new SimpleDateFormat(time);
            // 取得时间戳
            String timeStr = nowTime.format(new Date());
            // 拼接图片文件名
            String fileName = filesPath + timeStr + ".jpg";
            currentFile = new File(appDir, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(currentFile);
                // Quality 100 keeps the JPEG as close to the downloaded bitmap as the format
                // allows.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not the write succeeded.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
    }
    //定义回调接口。
    public interface ImageDownLoadCallBack {
         void onDownLoadSuccess(String path);
         void onDownLoadFailed();
    }
}
