/*
 * Builds a non-cancelable upload progress dialog with an animated icon, a status line and a cancel
 * button. show prints an image-upload line in which the supplied progress text is drawn in green,
 * and setMessage later replaces that line. showVideoUpload shows a fixed video line instead. The
 * cancel button dismisses the dialog and then calls the optional listener.
 */
package com.torlanex.ibabyforteacher.view.growth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;

/**
 * 上传进度条弹窗
 */
public class UploadDialog extends Dialog {

    public UploadDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public void setMessage(String msg) {
        // Must be called on a dialog whose content view is already set, as the ones returned by
        // show are; otherwise the msgText lookup finds nothing. The span starts at index 10, just
        // after "正在上传图片...(". For msg "2/5" it covers indices 10 to 13, the progress text alone.
        if (this != null) {
            String string = String.format("正在上传图片...(%s)", msg);

            SpannableString spannableString = new SpannableString(string);
            ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor
                    ("#4cd489"));
            spannableString.setSpan(colorSpan, 10,msg.length()+10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ((TextView) findViewById(R.id.msgText)).setText(spannableString);
        }
    }

    public static UploadDialog show(Context context, CharSequence message, final
                           OnClickCancelListener listener) {
        final UploadDialog dialog = new UploadDialog(context);
        dialog.setContentView(R.layout.dailog_upload);
        ImageView uploadIv = (ImageView) dialog.findViewById(R.id.icon);
        // The icon's drawable has to be an AnimationDrawable, or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable) uploadIv.getDrawable();
        drawable.start();

        TextView tvMsg = ((TextView) dialog.findViewById(R.id.msgText));


        String string = String.format("正在上传图片...(%s)", message);

        SpannableString spannableString = new SpannableString(string);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#4cd489"));
        // message must be non-null, because its length sets the end of the green span.
        spannableString.setSpan(colorSpan, 10,message.length()+10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvMsg.setText(spannableString);
        TextView cancel = (TextView) dialog.findViewById(R.id.no);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if(listener!=null){
                    listener.onCancel();
                }

            }
        });
        // Back presses and outside touches are ignored, so the cancel button is the only way for
        // the user to close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static UploadDialog showVideoUpload(Context context, final OnClickCancelListener
            listener) {
        final UploadDialog dialog = new UploadDialog(context);
        dialog.setContentView(R.layout.dailog_upload);
        ImageView uploadIv = (ImageView) dialog.findViewById(R.id.icon);
        AnimationDrawable drawable = (AnimationDrawable) uploadIv.getDrawable();
        drawable.start();

        TextView tvMsg = ((TextView) dialog.findViewById(R.id.msgText));
        tvMsg.setText("请稍等，正在上传视频...");

        TextView cancel = (TextView) dialog.findViewById(R.id.no);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if(listener!=null){
                    listener.onCancel();
                }

            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public interface OnClickCancelListener {
        void onCancel();
    }
}
