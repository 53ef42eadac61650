/*
 * Lets the user rename one monitoring device. The device id and current name arrive as intent
 * extras, the name is edited with a 30-character counter, and saving posts the new name to the
 * server on a worker thread. That thread stores the reply in a shared field and signals a
 * main-thread Handler, which parses it and either closes the screen or shows the error. The Save
 * control becomes active only after the first edit, and leaving with a changed name asks for
 * confirmation first.
 */
package com.torlanex.ibabyforteacher.view.monitor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.entity.ChangeNameRefreshEvent;
import com.torlanex.ibabyforteacher.model.requestVO.VidiconChangeName_CS;
import com.torlanex.ibabyforteacher.model.responseVO.VidiconChangeName_SC;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class VidiconChangeNameActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.save)
    TextView mSave;
    @BindView(R.id.tv_number)
    TextView mTvNumber;//数字
    @BindView(R.id.et_name)
    EditText mEtName;//设备名称
    /**
     * Name as received in the intent; setFinish compares the edited text against it to decide
     * whether to ask before leaving.
     */
    private String machineName;//设备名称
    private int machineId;//设备编号

    private ProgressDialog progressDialog; // 进度条
    private MyProgressDialog pd; //对话框
    /**
     * Set by the first text change; together with text that differs from machineName it triggers
     * the discard prompt on exit.
     */
    private boolean isSave = false; // 是否修改过名称
    private String TAG = this.getClass().getSimpleName() + "返回";
    /**
     * Written by the submit thread and read by the Handler after the message arrives; null means
     * the request failed.
     */
    private String res_data = null;// 获得数据
    private String req_data = null;// 发送的数据
    private Gson gson = null;
    private final int Tag = 1;//获取数据的唯一标识
    private Handler mHandler = null;
    private Context mContext = null;

    /**
     * Maximum name length; the counter shows numMax minus the current length, e.g. 30 - 4 = 26 for
     * a four-character name.
     */
    private int numMax=30;//字数最大值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vidicon_changename);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化参数
     */
    private void init() {
        mContext = this;
        pd = new MyProgressDialog(this);

        // Missing extras fall back to id 0 and a null name.
        machineId=getIntent().getIntExtra("machineId",0);
        machineName=getIntent().getStringExtra("machineName");
        mEtName.setText(machineName);
        // The watcher is attached after the initial setText, so filling in the old name neither
        // marks the screen as edited nor activates Save; swapping these two lines would do both.
        mEtName.addTextChangedListener(mTextWatcher);
        mEtName.setSelection(mEtName.getText().length());// 将光标移至文字末尾

        gson = new Gson();
        int nameLen = mEtName.getText().length();// 原来的名称长度
        //设置显示的长度
        mTvNumber.setText("" + (numMax - nameLen));
        // 消息处理
        handlerMessage();
    }

    /**
     * 处理提交之后的返回信息
     */
    private void handlerMessage() {
        // Created on the main thread, so handleMessage runs there and may touch views; the submit
        // thread only sends it messages.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag:
                        // progressDialog is shown in onClick just before submitData, the only
                        // caller, so it is set whenever this message arrives.
                        progressDialog.dismiss();
                        VidiconChangeName_SC vidiconChangeName_sc = null;
                        try {
                            // A null res_data from a failed request makes Gson return null, and
                            // malformed JSON is caught below; both end in the failure toast.
                            vidiconChangeName_sc= gson.fromJson(res_data, VidiconChangeName_SC.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        if (vidiconChangeName_sc != null) { // json数据不为空
                            if (vidiconChangeName_sc.getCode() == 1) {
                                SimplexToast.show(mContext, "修改设备名称成功");
                                // Lets subscribers such as VidiconListActivity reload the device
                                // list before this screen closes.
                                EventBus.getDefault().post(new ChangeNameRefreshEvent(true));
                                finish();
                            } else {
                                SimplexToast.show(mContext, vidiconChangeName_sc.getMessage());
                            }
                        } else {
                            SimplexToast.show(mContext, "修改设备名称失败");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 提交数据到服务器
     */
    private void submitData() {
        // The network call runs off the main thread, and its result returns only through mHandler.
        new Thread() {
            @Override
            public void run() {
                VidiconChangeName_CS vidiconChangeName_cs=new VidiconChangeName_CS();
                vidiconChangeName_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The untrimmed field text is sent; onClick trims only to validate.
                vidiconChangeName_cs.setName(mEtName.getText().toString());
                vidiconChangeName_cs.setMachineId(machineId);
                // 转换成Json格式字符串
                req_data = gson.toJson(vidiconChangeName_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + req_data);
                String url = LoveBabyConfig.changeName;
                try {
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    // 更新界面显示
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Cleared so the Handler finds no reply and reports failure instead of parsing
                    // an earlier response.
                    res_data = null;
                    mHandler.sendEmptyMessage(Tag);
                }
            }
        }.start();
    }

    /**
     * 退出当前页面
     */
    private void setFinish() {
        // 判断是否修改过名称
        if (isSave && !machineName.equals(mEtName.getText().toString())) { // 修改过名称
            // Asks only when the text was edited and now differs from the original name; editing
            // and then restoring the exact original name leaves without a prompt.
            pd.showDialog2("确定放弃修改的内容？", true, new MyProgressDialog.DialogListener() {

                @Override
                public void onDialogClickListener(boolean confirm, String returnStr) {
                    // Confirm discards the edit and closes the screen; cancel only hides the
                    // dialog.
                    if (confirm) {
                        finish();
                    } else {
                        pd.dismiss();
                    }
                }
            });
        } else { // 没有修改过名称
            finish();
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public void onBackPressed() {
        setFinish();
    }

    /**
     * Updates the remaining-character counter and rejects input beyond numMax. As a field
     * initializer it already exists when init() attaches it.
     */
    private TextWatcher mTextWatcher = new TextWatcher(){

        private CharSequence temp; // 监听前的文本
        private int editStart; // 光标开始位置
        private int editEnd; // 光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEtName.getSelectionStart();
            editEnd = mEtName.getSelectionEnd();

            mTvNumber.setText("" + (numMax - temp.length()));

            // Example: typing a 31st character gives length 31 and the counter briefly shows -1.
            // The character before the cursor, the one just typed, is removed, and setText
            // re-enters this watcher with 30 characters, so the counter ends at 0.
            if (temp.length() > numMax) {
                Toast.makeText(mContext, "你输入的字数已经超过了限制！",
                        Toast.LENGTH_SHORT).show();
                s.delete(editStart - 1, editEnd);
                mEtName.setText(s);
                mEtName.setSelection(mEtName.getText().length());
            }

            // 设置保存字体颜色
            settingSave();
        }
    };

    /**
     * 设置保存文字的颜色和监听
     */
    private void settingSave()
    {
        // Runs on every text change, including the removal of over-limit input, so once the user
        // types anything Save stays green and clickable.
        isSave = true;
        mSave.setTextColor(getResources().getColor(R.color.green));
        // Save has no click listener until this point, so taps before any edit do nothing.
        mSave.setOnClickListener(this);
    }

    /**
     * 绑定按键
     *
     * @param view
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back: // 返回
                // The back arrow takes the same confirm-before-discard path as the system back
                // key.
                setFinish();
                break;
            default:
                break;
        }
    }

    /**
     * 设置点击监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save: // 保存
                // Requires at least one non-whitespace character; "   " trims to an empty string
                // and only shows the empty-name toast.
                if(mEtName.getText().toString().trim()!=null&&mEtName.getText().toString().trim().length()>=1) {
                    // The Handler dismisses this dialog when the reply or the failure arrives.
                    progressDialog = ProgressDialog.show(this, null, "正在保存设备名称...");
                    submitData();
                }else {
                    Toast.makeText(mContext,"设备名称不能为空！",Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
