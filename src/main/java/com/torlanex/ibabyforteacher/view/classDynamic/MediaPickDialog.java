/*
 * Bottom-anchored, full-width dialog offering take photo, pick picture, record video and cancel.
 * The views are found and wired in onCreate, which Dialog runs on the first show, so setUrlType
 * works only after show. Each action button calls the matching OnMediaPickClickListener method and
 * then dismisses; cancel only dismisses.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlanex.ibabyforteacher.R;

/**
 * 类描述：选择拍照、图片或视频的对话框
 */

public class MediaPickDialog extends Dialog implements View.OnClickListener {

    private Button photograph; /** 拍照 **/
    private Button selectImg; /** 选择图片 **/
    private Button camera; /** 拍摄视频 **/
    private Button cancel; /** 取消 **/

    private View line1,line2,line3;

    /**
     * Must be set before any of the three action buttons is tapped; cancel does not use it.
     */
    private OnMediaPickClickListener mListener;

    public void setOnMediaPickClickListener(OnMediaPickClickListener listener){
        mListener = listener;
    }

    public MediaPickDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_select_img_camera);
        // The order matters: initListener needs the buttons that initView finds.
        initParam();
        initView();
        initListener();
    }

    /** 初始化dialog参数**/
    private void initParam(){
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width lays the dialog along the bottom edge, and its
        // height wraps whichever buttons remain visible.
        wlp.gravity = Gravity.BOTTOM;
        //对话框的宽度
        wlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        //对话框的高度
        wlp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        //点击对话框外部可取消
        this.setCanceledOnTouchOutside(true);
    }

    /** 初始化视图 **/
    private void initView(){
        photograph = (Button) findViewById(R.id.dialog_photograph);
        selectImg = (Button) findViewById(R.id.dialog_select_img);
        camera = (Button) findViewById(R.id.dialog_camera);
        cancel = (Button) findViewById(R.id.dialog_cancel);

        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        line3 = findViewById(R.id.line_3);
    }

    /** 设置监听 **/
    private void initListener(){
        photograph.setOnClickListener(this);
        selectImg.setOnClickListener(this);
        camera.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_photograph: //拍照
                // The listener runs before dismiss, so its code executes while the dialog is still
                // showing.
                mListener.takePhoto();
                dismiss();
                break;
            case R.id.dialog_select_img: //选择图片
                mListener.selectImg();
                dismiss();
                break;
            case R.id.dialog_camera: //拍摄视频
                mListener.selectVideo();
                dismiss();
                break;
            case R.id.dialog_cancel: //取消
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否只显示一个上传按钮
     * @param urlType 其他值：显示全部按钮
     *              5：只显示图片上传按钮
     *              6：只显示视频上传按钮
     */
    public void setUrlType(int urlType){
        // 5 hides the video button and line2, leaving photo and picture. 6 hides both picture
        // buttons with line1 and line3, leaving video. Any other value changes nothing, and
        // nothing here makes a hidden button visible again.
        if (urlType == 5){
            camera.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }else if (urlType == 6){
            selectImg.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            photograph.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
    }


    /**
     * Callbacks for the three actions; the dialog dismisses itself, so implementers do not need
     * to.
     */
    public interface OnMediaPickClickListener {

        public void takePhoto();

        public void selectImg();

        public void selectVideo();

    }
}
