/*
 * Bottom sheet of actions for a post: edit, delete, mask or unmask, and cancel. setOperType uses
 * the buttons that onCreate finds, so it has to follow show. It stores the post's visible flag,
 * chooses whether delete or the mask button appears and sets the mask label. Edit and delete
 * dismiss and then call the listener. The mask button dismisses, asks for confirmation in a
 * MyProgressDialog and only on confirm passes the stored flag to the listener.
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
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;

/**
 * 类描述：班级动态帖子的右上角操作界面
 */
public class MoreOperDialog extends Dialog implements View.OnClickListener {

    private Button edit, delete, cancel,maskout;
    private View line1,line2,line3;
    private OnMoreOpreClickListener listener;
    /**
     * Set only by setOperType. "0" selects the mask wording and any other value the unmask
     * wording; the value goes to maskout unchanged.
     */
    private String mVisible;

    public void setOnMoreOpreClickListener(OnMoreOpreClickListener listener){
        this.listener = listener;
    }

    public MoreOperDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_more_opera);
        initParam();
        initView();
    }

    /** 初始化dialog参数 **/
    private void initParam(){
        Window window = getWindow();
        // 去掉Dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置宽度
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        //点击对话框外部可取消
        setCanceledOnTouchOutside(true);
    }

    /** 初始化控件点击事件 **/
    private void initView(){

        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        line3 = findViewById(R.id.line3);

        delete = (Button) findViewById(R.id.delete);
        delete.setOnClickListener(this);

        line2 = findViewById(R.id.line2);

        edit = (Button) findViewById(R.id.edit);
        edit.setOnClickListener(this);

        line1 = findViewById(R.id.line1);

        maskout = (Button) findViewById(R.id.maskout);
        maskout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.delete:
                // Each action dismisses first and then notifies the listener, so
                // setOnMoreOpreClickListener must be called before delete, edit or a confirmed
                // mask is used.
                dismiss();
                listener.delete();
                break;
            case R.id.edit:
                dismiss();
                listener.edit();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.maskout:
                dismiss();
                // The confirmation is a separate dialog built on getContext() after this one is
                // dismissed.
                showTipDialog();
                break;
            default:
                break;
        }
    }

    private void showTipDialog(){
        MyProgressDialog pd = new MyProgressDialog(getContext());
        // When mVisible is "0" the dialog shows the mask warning; any other value, including null,
        // gives the unmask warning.
        pd.showTipDialog("0".equals(mVisible)?"屏蔽后，该动态仅老师和发布人（家庭成员）可见，确认屏蔽？":
                "取消屏蔽后，该动态本班所有家长均可见，确认取消屏蔽？",
                true, new MyProgressDialog.DialogListener() {
            @Override
            public void onDialogClickListener(boolean operation, String returnStr) {
                if (operation){ //确认后，操作屏蔽动态请求
                    // Only a confirmed choice reaches the listener, and it carries mVisible as
                    // set, not inverted.
                    listener.maskout(mVisible);
                }
            }
        });
    }

    /**
     * 设置弹框操作类型
     * @param userType "2":隐藏删除，显示屏蔽；其他：隐藏屏蔽
     * @param visible "0":显示"屏蔽"，其他：显示"取消屏蔽"
     */
    public void setOperType(String userType, String visible){
        mVisible = visible;
        // "2" keeps the mask button and hides delete with line3. Any other userType hides the mask
        // button with line1 and keeps delete. Edit and cancel are never hidden here.
        if ("2".equals(userType)){
            delete.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }else{
            maskout.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

        if ("0".equals(mVisible)){
            maskout.setText("屏蔽");
        }else{
            maskout.setText("取消屏蔽");
        }
    }

    public interface OnMoreOpreClickListener{
        void edit();
        void delete();
        void maskout(String visible);
    }
}
