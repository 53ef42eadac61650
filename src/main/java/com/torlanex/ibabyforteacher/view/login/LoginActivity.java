/*
 * Runs the teacher sign-in screen: it checks the typed account and password, then chains three
 * requests: login, school info for the returned session id, and the class list for that school.
 * Each request starts only from the previous one's success callback, and every error callback
 * dismisses the shared waiting dialog and shows the server message. When the class list arrives,
 * the user, school and first-class data are stored in LoveBabyConfig statics, UserInfoHelper and
 * SPUtils, the push alias is registered and the main tabs screen opens. Push data from the
 * launching intent is forwarded only when the cached account signs in again. Text watchers keep
 * the login button and clear icons in step with both fields.
 */
package com.torlanex.ibabyforteacher.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SPUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.JpushBean;
import com.torlanex.ibabyforteacher.model.MD5Util;
import com.torlanex.ibabyforteacher.model.TeacherInfo;
import com.torlanex.ibabyforteacher.model.entity.UserBean;
import com.torlanex.ibabyforteacher.model.requestVO.ClassPage_T_CS;
import com.torlanex.ibabyforteacher.model.requestVO.HomeApp_T_CS;
import com.torlanex.ibabyforteacher.model.requestVO.LoginInfo_CS;
import com.torlanex.ibabyforteacher.model.responseVO.PowerInfos;
import com.torlanex.ibabyforteacher.net.Api;
import com.torlanex.ibabyforteacher.net.RxHelper;
import com.torlanex.ibabyforteacher.net.RxObserver;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.main.MainTabsTeacherActivity;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Set;

/**
* 登录页面
*/
public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * Created in init; used to serialize the first class and to convert the user's ExAuth data
     * into PowerInfos.
     */
    private Gson gson = null;
    private Button loginBtn;
    private TextView forgetTv;
    private EditText nameEt;    // 用户名
    private EditText pswEt;     // 密码
    /**
     * Last trimmed text of each field, written by its own watcher and read by the other one, so
     * the button is enabled only once both are non-empty; each stays null until its field first
     * changes.
     */
    private String accountSt;
    private String passwordSt;
    private ImageView ivAccountDelete;
    private ImageView ivPassWordDelete;

    /**
     * Set by inputLegality from the trimmed fields; later saved to preferences and compared with
     * newPhone in jumpToMainPage.
     */
    private String phone = null;        // 用户名

    private String psw = null;          // 密码

    /**
     * Account name saved by an earlier successful login, read in init; stays null when none is
     * cached.
     */
    private String newPhone = null;

    private PowerInfos powerInfo = null;        // 用户权限的实体类

    private Boolean isJpush = false;    // 是否点击极光推送通知栏进入的APP
    private JpushBean jpushBean; // 推送数据实体类
    /**
     * Replaced by the login response; the school request, class request and saveAccountInfo all
     * read the session id and user data from it.
     */
    private UserBean mUserBean = new UserBean();
    TeacherInfo mTeacherInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // 获取屏幕尺寸
        LoveBabyConfig.screenWidth = MyUtils.getScreenWidth(this);
        LoveBabyConfig.screenHeight = MyUtils.getScreenHeight(this);

        Intent intent = getIntent();
        isJpush = intent.getBooleanExtra("isJpush", false);

        // 判断是点击极光推送的通知进入的APP
        if (isJpush) {
            // Reached only when the boolean extra was true, so the extras bundle exists here.
            jpushBean = (JpushBean) intent.getExtras().getSerializable("jpushBean");
        }

        init();
    }

    /**
     * 初始化视图组件
     */
    private void init() {
        gson = new Gson();
        loginBtn = (Button) findViewById(R.id.login);
        forgetTv = (TextView) findViewById(R.id.forget_psw);
        nameEt = (EditText) findViewById(R.id.name);
        pswEt = (EditText) findViewById(R.id.psw);
        ivAccountDelete = (ImageView) findViewById(R.id.account_delete);
        ivPassWordDelete = (ImageView) findViewById(R.id.password_delete);
        ivAccountDelete.setOnClickListener(this);
        ivPassWordDelete.setOnClickListener(this);
        // The watchers are attached before the cached name is filled in, so the setText below
        // fires the account watcher, which sets accountSt and shows the clear icon.
        setAddAccountListener();
        setAddPassWordListener();

        // 获取缓存的登录账号
        if (!TextUtils.isEmpty((String) SPUtils.get(this, "user_name", ""))) {
            // The same preference key that saveAccountInfo writes after a successful login.
            newPhone = (String) SPUtils.get(this, "user_name", "");
        }

        if (!TextUtils.isEmpty(newPhone)) {
            nameEt.setText(newPhone);
            nameEt.setFocusable(true);
            nameEt.setFocusableInTouchMode(true);
            // Puts the cursor after the last character of the prefilled name.
            nameEt.setSelection(nameEt.getText().length());
        }

        loginBtn.setOnClickListener(this);
        forgetTv.setOnClickListener(this);

        // 初始化极光推送
        JPushInterface.init(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        // Clicks for which MyUtils.isFastClick() returns true are ignored on every button.
        if (!MyUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.forget_psw:
                    startActivity(new Intent(this, ForgetActivity.class));
                    break;
                case R.id.account_delete:
                    nameEt.setText("");
                    break;
                case R.id.password_delete:
                    pswEt.setText("");
                    break;
                case R.id.login:
                    attemptLogin();
                    break;
            }
        }
    }

    /**
     * 判断输入内容的合法性
     */
    private boolean inputLegality() {
        boolean legal = false; // boolean值是否合法
        // Both values are trimmed, so a password typed as "  12345 " becomes "12345" and fails the
        // length-6 check even though the watcher had enabled the button.
        phone = nameEt.getText().toString().trim();
        psw = pswEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(LoginActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(psw)) {
            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (psw.length() < 6) {
            Toast.makeText(LoginActivity.this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
        } else {
            legal = true;
        }
        return legal;
    }

    /**
     * 登录
     */
    private void attemptLogin() {
        // 判断输入合法性
        if (!inputLegality()) {
            return;
        }
        // 开启对话框
        MyWaitingDialog.getInstance().createDialog(this, "正在登录...", new MyWaitingDialog.MyCallBack() {
            @Override
            public void callBack(Object obj) {
                MyWaitingDialog.getInstance().dismiss();
                SimplexToast.show(LoginActivity.this, "登录超时，请重新登录");
            }
        }).show();

        // 进行登录操作
        LoginInfo_CS m_userVo = new LoginInfo_CS();
        m_userVo.setUserName(phone);
        // Only the encrypted password is sent; the plain trimmed value stays in psw for saving
        // later.
        m_userVo.setPassword(ViewHelper.encryptByPublicKey(psw, LoveBabyConfig.PublicKey));
        // Uses the current static type, which saveAccountInfo later overwrites with the type the
        // server returns.
        m_userVo.setTypeId(LoveBabyConfig.USER_TYPE);
        Api.getDefault().login(m_userVo)
                .compose(RxHelper.<UserBean>handleResult())
                .subscribe(new RxObserver<UserBean>(this) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        mUserBean = userBean;
                        // 保存sessionId，请求幼儿园信息
                        LoveBabyConfig.sessionId = userBean.getSessionId();
                        getSchoolData(userBean.getSessionId());
                    }

                    @Override
                    protected void _onError(String message) {
                        MyWaitingDialog.getInstance().dismiss();
                        SimplexToast.show(LoginActivity.this, message);
                    }
                });
    }

    //请求幼儿园信息
    private void getSchoolData(String sessionId) {
        HomeApp_T_CS homeApp_t_cs = new HomeApp_T_CS();
        homeApp_t_cs.setSessionId(sessionId);
        Api.getDefault().getSchoolData(homeApp_t_cs)
                .compose(RxHelper.<TeacherInfo>handleResult())
                .subscribe(new RxObserver<TeacherInfo>(this) {
                    @Override
                    protected void _onNext(TeacherInfo teacherInfos) {
                        handleSchoolBackData(teacherInfos);
                    }

                    @Override
                    protected void _onError(String message) {
                        MyWaitingDialog.getInstance().dismiss();
                        SimplexToast.show(LoginActivity.this, message);
                    }
                });
    }

    // 处理获取幼儿园数据返回结果
    private void handleSchoolBackData(TeacherInfo teacherInfos) {
        // With a null result no class request is made, so the data is not saved and the main page
        // does not open.
        mTeacherInfos = teacherInfos;
        if (mTeacherInfos != null) {
            // 获取班级信息
            getAllClassData(mUserBean.getSessionId(), mTeacherInfos.getSchoolId());
        }
    }

    /**
     * 请求班级数据
     */
    public void getAllClassData(String sessionId, String schoolId) {
        ClassPage_T_CS classPage_t_cs = new ClassPage_T_CS();
        classPage_t_cs.setSessionId(sessionId);
        classPage_t_cs.setSchoolId(schoolId);
        Api.getDefault().getAllClassData(classPage_t_cs)
                .compose(RxHelper.<List<ClassPageInfo>>handleResult())
                .subscribe(new RxObserver<List<ClassPageInfo>>(this) {
                    @Override
                    protected void _onNext(List<ClassPageInfo> classPageInfos) {
                        handleClassBackData(classPageInfos);
                    }

                    @Override
                    protected void _onError(String message) {
                        MyWaitingDialog.getInstance().dismiss();
                        SimplexToast.show(LoginActivity.this, message);
                    }
                });
    }

    /**
     * Last step of the login chain: closes the dialog, stores the class data, then saves the
     * account, registers the alias and opens the main page, in that order.
     */
    private void handleClassBackData(List<ClassPageInfo> classPageInfoList) {

        if (MyWaitingDialog.getInstance().isShowing()) {
            MyWaitingDialog.getInstance().dismiss();// 关闭对话框
        }

        // For a null or empty list no class is selected and nothing is stored under Class_Info,
        // but the account is still saved and the main page still opens.
        if (classPageInfoList != null && classPageInfoList.size() > 0) {
            LoveBabyConfig.ClassPageInfos = classPageInfoList;
            //默认选择数组第一个
            LoveBabyConfig.classId = classPageInfoList.get(0).getClassId();
            // Only the first class, the default selection, is cached locally as JSON.
            String classInfo = gson.toJson(classPageInfoList.get(0));
            //将班级数据缓存本地
            SPUtils.put(LoginActivity.this, "Class_Info", classInfo);
        }
        // 缓存用户数据
        saveAccountInfo(mUserBean, classPageInfoList);
        // 注册极光的别名
        setJPushAlias();
        // 调转到主页
        jumpToMainPage();
    }

    /**
     * 保存用户相关信息
     */
    private void saveAccountInfo(UserBean model, List<ClassPageInfo> classPageInfos) {

        LoveBabyConfig.User_ID = model.getUserId();
        LoveBabyConfig.User_Name = model.getUserName();
        LoveBabyConfig.photoUrl = model.getPhotoUrl();

        // ExAuth is serialized and parsed back to turn whatever type getExAuth returns into a
        // PowerInfos object.
        String jsonListStr = gson.toJson(model.getExAuth());
        powerInfo = gson.fromJson(jsonListStr, new TypeToken<PowerInfos>() {
        }.getType());
        LoveBabyConfig.PowerInfo = powerInfo;
        LoveBabyConfig.USER_TYPE = model.getTypeId();
        LoveBabyConfig.typeId = model.getTypeId();
        UserInfoHelper.getInstance().setUserBean(model,true);
        UserInfoHelper.getInstance().setTeacherInfo(mTeacherInfos,true);
        UserInfoHelper.getInstance().setClassPageInfoList(classPageInfos,true);
        SPUtils.put(LoginActivity.this, "sp_key_userid", model.getUserId());
        // user_name is what init reads on the next launch to prefill the account field.
        SPUtils.put(LoginActivity.this, "user_name", phone);
        SPUtils.put(LoginActivity.this, "pass_word", psw);
        SPUtils.put(this, "is_fisrt", false);
    }

    // 跳转到主页面
    private void jumpToMainPage() {
        Intent intent = new Intent(this, MainTabsTeacherActivity.class);
        // 登录前缓存的用户名
        String userNameCache = newPhone;
        // 只有同一账号登录时才传递推送数据
        if (isJpush && phone.equals(userNameCache)) {
            intent.putExtra("isJpush", isJpush);
            Bundle bundle = new Bundle();
            bundle.putSerializable("jpushBean", jpushBean);
            intent.putExtras(bundle);
            startActivity(intent);
            // Both branches finish this screen, so Back from the main page does not return to
            // login.
            finish();
        } else {
            startActivity(intent);
            finish();
        }
    }

    /**
     * 设置极光推送别名
     */
    private void setJPushAlias() {
        MyUtils.LogTrace("注册极光的别名（User_ID）:" + UserInfoHelper.getInstance().getUserId());
        // The alias is the MD5 of the user id that saveAccountInfo has just put into
        // UserInfoHelper, so that call must come first.
        final String alias = MD5Util.stringToMD5(UserInfoHelper.getInstance().getUserId());

        //调用JPush API设置Alias
        JPushInterface.setAliasAndTags(this, alias, null, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> set) {
                MyUtils.LogTrace("极光推送别名设置回调返回别名(MD5)：" + alias);
            }
        });
        // Set right away, not in the callback, so it holds the alias whether or not registration
        // succeeds.
        LoveBabyConfig.FILE_NAME = alias;
    }

    /**
     * 监听账号文本输入框
     */
    private void setAddAccountListener() {
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                accountSt = nameEt.getText().toString().trim();
                // Besides the clear icon, the button is enabled only when the password watcher has
                // already stored non-empty text.
                if (!TextUtils.isEmpty(accountSt) && accountSt.length() > 0) {
                    ivAccountDelete.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(passwordSt)) {
                        loginBtn.setEnabled(true);
                        loginBtn.setBackgroundResource(R.drawable.login_bt_press);
                    } else {
                        loginBtn.setEnabled(false);
                        loginBtn.setBackgroundResource(R.drawable.login_bt);
                    }

                } else {
                    ivAccountDelete.setVisibility(View.INVISIBLE);
                    loginBtn.setEnabled(false);
                    loginBtn.setBackgroundResource(R.drawable.login_bt);
                }
            }
        });
    }

    /**
     * 监听密码文本输入框
     */
    private void setAddPassWordListener() {
        pswEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordSt = pswEt.getText().toString().trim();
                // Mirrors the account watcher, checking accountSt instead of passwordSt.
                if (!TextUtils.isEmpty(passwordSt) && passwordSt.length() > 0) {
                    ivPassWordDelete.setVisibility(View.VISIBLE);
                    // 如果账号也不为空则设置按钮为可点击状态
                    if (!TextUtils.isEmpty(accountSt)) {
                        loginBtn.setEnabled(true);
                        loginBtn.setBackgroundResource(R.drawable.login_bt_press);
                    } else {
                        loginBtn.setEnabled(false);
                        loginBtn.setBackgroundResource(R.drawable.login_bt);
                    }
                } else {
                    ivPassWordDelete.setVisibility(View.INVISIBLE);
                    loginBtn.setEnabled(false);
                    loginBtn.setBackgroundResource(R.drawable.login_bt);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each analytics resume call is paired with the pause call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
