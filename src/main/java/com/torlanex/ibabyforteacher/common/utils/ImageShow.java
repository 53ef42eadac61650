/*
 * Shared, lazily created helper for viewing images. showImg shows one URL in a dialog loaded
 * through MyGlide: a tap on the outer layout closes it, and a tap on the image container saves the
 * image through ImageLoad. ShowMoreImageView opens MyShowPictureActivity with the URL list as JSON
 * and a start position.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.myView.ImageLoad;
import com.torlanex.ibabyforteacher.view.myView.MyShowPictureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示图片的工具类（单例）
 *
 */
public class ImageShow {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static ImageShow instance;
    LayoutInflater inflater = null;

    private Gson gson=null;
    public static ImageShow getInstance() {
        if (instance == null) {
            instance = new ImageShow();
        }
        return instance;
    }


    public void showImg(final Context context, final String url) {
        // Rebuilt from each caller's context, so the dialog's views inflate with that context.
        inflater = LayoutInflater.from(context);

        Dialog dialog = new Dialog(context,R.style.ImageDailog);
        View view = inflater.inflate(R.layout.image_dialog, null);
        final FrameLayout fl=(FrameLayout) view.findViewById(R.id.fl_container);
        dialog.setContentView(view);
        dialog.show();
        //view为Dialog最外层的layout
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
//保存图片代码
        fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"请稍等，正在下载图片",Toast.LENGTH_SHORT).show();
                ImageLoad imageLoad=new ImageLoad(context);
                long time=System.currentTimeMillis();
                // The file name is the current time in milliseconds plus .jpg, so separate taps
                // give separate names.
                String fileName=time+".jpg";
                imageLoad.loadImageToSDK(fileName,url);
            }
        });
        ImageView img = (ImageView) view.findViewById(R.id.img);
        // pic_default is shown while loading and if the load fails.
        MyGlide.getInstance().load(context,url,img,R.mipmap.pic_default);
    }



    public void ShowMoreImageView(Context mContext, List<String> imgUrl, int position){

        Intent intent=new Intent(mContext, MyShowPictureActivity.class);

        // Copies the URLs into a new list before serialising them.
        List<String> listImages=new ArrayList<>();
        for(int i=0;i<imgUrl.size();i++){
            listImages.add(imgUrl.get(i));
        }

        gson=new Gson();
        String list=gson.toJson(listImages);

        // The receiving activity must read the same "list" (JSON string) and "index" extras.
        intent.putExtra("list",list);
        intent.putExtra("index",position);
        mContext.startActivity(intent);
    }



}
