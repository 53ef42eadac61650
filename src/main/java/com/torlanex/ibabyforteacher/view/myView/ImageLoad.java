package com.torlanex.ibabyforteacher.view.myView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把网络图片下载保存到本机图片目录，完成后提示保存位置。
 */
public class ImageLoad {
    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoad(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 在后台线程下载 url 对应的图片，以 fileName 保存。
     */
    public void loadImageToSDK(final String fileName, final String url) {
        new Thread() {
            @Override
            public void run() {
                String msg;
                try {
                    Bitmap bitmap = Glide.with(context).load(url).asBitmap()
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (dir == null) {
                        dir = context.getFilesDir();
                    }
                    dir.mkdirs();
                    File file = new File(dir, fileName);
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    msg = "图片已保存到" + file.getPath();
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "图片保存失败";
                }
                final String text = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }
}
