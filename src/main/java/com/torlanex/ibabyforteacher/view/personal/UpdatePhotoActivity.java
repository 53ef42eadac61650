/*
 * Lets the user replace a head photo, either picked from the gallery through MultiImageSelector or
 * taken with the camera, and hands the chosen file path back to the caller. The current photo URL
 * arrives in the "url" extra and is shown on start; tapping the text opens a bottom dialog
 * offering gallery, camera or cancel. The camera photo's path is read from FileUtils.mFilePath,
 * with mFilePath, saved in the instance state, as the fallback after the activity is recreated
 * while the camera is open. Both routes return result code 4 with a "path" extra and then finish.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.FileUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 描述：修改头像
 */

public class UpdatePhotoActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView mBack = null;
    private ImageView mUpdate_photo = null;
    private TextView mUpdate_photo_tv = null;
    private Context mContext = null;
    private String img_url = null;

    /**
     * Passed to the selector as its origin list of preselected paths and cleared when a gallery
     * result arrives.
     */
    private List<String> mDatas = new ArrayList<>();                         //选择图片路径集合

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera shot.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_PHOTOGRAPH = 2;                         //调用相机
    /**
     * Camera output path restored from saved state; used only when FileUtils.mFilePath is null, as
     * it is when a new process starts and the static field is unset.
     */
    private String mFilePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_photo);

        // Restored before anything else so a camera result delivered after recreation can still
        // locate the photo file.
        if (savedInstanceState != null) {
            mFilePath = savedInstanceState.getString("filePath");
        }

        initView();
    }

    private void initView() {

        mContext = UpdatePhotoActivity.this;
        // The starting intent's "url" extra is only displayed here, with icon_defalt_head passed
        // to MyGlide as the fallback image.
        img_url = getIntent().getStringExtra("url");

        mUpdate_photo = (ImageView) findViewById(R.id.update_photo);
        mUpdate_photo_tv = (TextView) findViewById(R.id.update_photo_tv);
        mBack = (ImageView) findViewById(R.id.back);

        mBack.setOnClickListener(this);
        // The image gets this listener too, but onClick has no case for its id, so tapping the
        // picture itself does nothing.
        mUpdate_photo.setOnClickListener(this);
        mUpdate_photo_tv.setOnClickListener(this);



        MyGlide.getInstance().load(UpdatePhotoActivity.this,img_url,mUpdate_photo, R.mipmap.icon_defalt_head);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back :
                this.finish();
                break;
            case R.id.update_photo_tv:                              //选择照片
                showSelectPhoto();
                break;
        }
    }

    /**
     * 弹出底部框
     */
    private void showSelectPhoto() {


        // A new dialog is built on every tap; each of its buttons dismisses it after acting, and
        // touching outside also cancels it.
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_select_img);

        Button selectImg = (Button) dialog.findViewById(R.id.dialog_select_img);
        Button photoGraph = (Button) dialog.findViewById(R.id.dialog_photograph);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

        photoGraph.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // The camera is opened through FileUtils under REQUEST_PHOTOGRAPH;
                // onActivityResult then reads the photo's path from FileUtils.mFilePath.
                FileUtils.openCamera(UpdatePhotoActivity.this,REQUEST_PHOTOGRAPH);
                dialog.dismiss();
            }
        });

        selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single selection with the selector's own camera hidden; the chosen paths come
                // back in the "select_result" extra under REQUEST_IMAGE.
                MultiImageSelector.create(mContext)
                        .showCamera(false) // show camera or not
                        .count(1) // max select image size
                        .single() // single mode
                        // origin list of image
                        .origin((ArrayList<String>) mDatas)
                        .start(UpdatePhotoActivity.this, REQUEST_IMAGE);
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Pins the dialog to the bottom of the screen at full width so it appears as a bottom
        // sheet.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.FILL_PARENT;
        window.setAttributes(wlp);
        dialog.show();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Prefers the live FileUtils path and falls back to the restored one, so the value
        // survives more than one recreation in a row.
        outState.putString("filePath", FileUtils.mFilePath != null ? FileUtils.mFilePath : mFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MyUtils.SystemOut("onActivityResult");

        // Camera success: asks the media scanner to index the new file so it shows up in the
        // gallery, then returns its path, using the same FileUtils-then-saved-state fallback as
        // onSaveInstanceState.
        if (requestCode == REQUEST_PHOTOGRAPH && resultCode == RESULT_OK){

            //通知系统去扫描该文件
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            String filePath = FileUtils.mFilePath != null ? FileUtils.mFilePath : mFilePath;
            File f = new File(filePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);

            Intent intent1 = new Intent();
            intent1.putExtra("path", filePath);                             //拍照返回文件路径
            // The result code is 4 rather than RESULT_OK, so the caller has to test for 4 before
            // reading the "path" extra.
            setResult(4, intent1);
            finish();


            // Still runs because finish() only schedules the close; the method continues to its
            // end.
            MyUtils.LogTrace("返回拍照后的照片的地址:"+filePath);
        }

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK){
            // Get the result list of select image paths
            mDatas.clear();
            // Only the first path is used, matching the count(1) single mode; a cancelled pick or
            // any other result code leaves this screen open without setting a result.
            List<String> path = data.getStringArrayListExtra("select_result");


            MyUtils.LogTrace("====图片的路劲===="+path.get(0));
            Intent intent = new Intent();
            intent.putExtra("path", path.get(0));                               //从相册返回图片文件路径
            setResult(4, intent);
            finish();
        }

    }




}
