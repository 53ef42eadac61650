/*
 * Lets the user pick teachers from the school's teacher list and hands the chosen ids back to the
 * caller. On creation it reads earlier choices from the "checkedTeacher" intent extra, builds the
 * list adapter, then fetches the list on a worker thread whose outcome reaches a UI-thread Handler
 * that parses the JSON and runs updateView. Row taps, the select-all icon and picks from the
 * search suggestions each update both checkedTeacher and the rows' checked flags, then refresh the
 * adapter and the count label. The finish button works only after settingSave; it returns the ids
 * with result code 4, while back may ask before discarding changes.
 */
package com.torlanex.ibabyforteacher.view.notice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.controller.adapter.AutoCompleteTeacherAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.SelectTeacherList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AddTeacherList_SC;
import com.torlanex.ibabyforteacher.model.responseVO.AddTeacherList_SC_2;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.monitor.custom.OnRvItemClickListener;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.torlanex.ibabyforteacher.view.myView.SearchView2;
import com.torlanex.ibabyforteacher.view.notice.adapter.SelectTeacherAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as listener for its own back and finish clicks, the search view callbacks, suggestion
 * picks and list row taps.
 */
public class SelectTeacherListActivity extends BaseActivity implements View.OnClickListener, SearchView2.SearchViewListener
        , AutoCompleteTeacherAdapter.SelectTeacherListener, OnRvItemClickListener {
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.finish)
    TextView mFinish;
    @BindView(R.id.searchView)
    SearchView2 mSearchView;
    @BindView(R.id.search_iv)
    ImageView mSearchIv;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.imageView6)
    ImageView mImageView6;
    @BindView(R.id.no_data_ll)
    LinearLayout mNoDataLl;
    @BindView(R.id.no_teachermeesage_rl)
    LinearLayout mNoTeachermeesageRl;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.tv_checked_number)
    TextView mTvCheckedNumber;
    @BindView(R.id.iv_check_all)
    ImageView mIvCheckAll;
    @BindView(R.id.tv_check_all)
    TextView mTvCheckAll;
    private AutoCompleteTeacherAdapter<AddTeacherList_SC_2> autoCompleteTeacherAdapter;
    /**
     * Suggestion list shared with the suggestion adapter and the search view; it is refilled in
     * place so both see the new contents.
     */
    private List<AddTeacherList_SC_2> autoCompleteData = new ArrayList<>();
    private SearchView2 searchView;
    private String TAG = getClass().getSimpleName() + "返回";
    private ProgressDialog progressDialog;
    /**
     * Written by the worker thread in getData and read by the Handler once the Tag message
     * arrives.
     */
    private String res_data = null;
    private String req_data = null;
    private Gson gson = null;
    /**
     * Message codes: Tag after a response is received, Tag2 after an IOException.
     */
    private final int Tag = 1, Tag2 = 2;
    private Handler mHandler = null;
    private Context mContext = null;
    private AddTeacherList_SC addTeacherList_sc = null;
    /**
     * Full teacher list from the last response; the adapter holds this same list, so setChecked
     * calls show after notifyDataSetChanged.
     */
    private List<AddTeacherList_SC_2> addTeacherList_sc_2s = new ArrayList<>();
    private SelectTeacherAdapter selectTeacherAdapter;
    /**
     * True while the finish button is enabled; setFinish only checks for unsaved changes when it
     * is set.
     */
    private boolean isSave = false;
    private boolean isCheckedAll = false;
    /**
     * Ids of the selected teachers; init replaces this with the intent extra, and the same list is
     * what finish returns.
     */
    private List<String> checkedTeacher = new ArrayList<>();
    private MyProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_teacher_list);
        // Views are bound before init because init reaches mFinish and mRecyclerView.
        ButterKnife.bind(this);
        init();
        // The Handler must exist before getData starts the thread that posts to it.
        getHandlerMessage();
        getData();
    }

    private void init() {
        mContext = this;
        gson = new Gson();
        pd = new MyProgressDialog(this);
        // The caller must supply this extra, since size() is called on it directly.
        checkedTeacher = (List<String>) getIntent().getSerializableExtra("checkedTeacher");
        // Ids passed in enable finish straight away, before the list has loaded.
        if (checkedTeacher.size() > 0) {
            settingSave();
        }
        setRecycleViewShow();
    }

    /**
     * Runs from updateView after each successful load, so the search view and its suggestion
     * adapter stay unset until data arrives.
     */
    private void initViews() {
        mContext = this;
        searchView = (SearchView2) findViewById(R.id.searchView);
        mBack.setOnClickListener(this);
        autoCompleteTeacherAdapter = new AutoCompleteTeacherAdapter<AddTeacherList_SC_2>(mContext
                , autoCompleteData);
        autoCompleteTeacherAdapter.setSelectTeacherListener(this);
        searchView.setSearchViewListener(this);
        searchView.setAutoCompleteTeacherAdapter(autoCompleteTeacherAdapter, autoCompleteData, 2);
    }

    /**
     * 根据输入框输入值的改变来过滤搜索
     *
     * @param text
     */
    private void getAutoCompleteData(String text) {
        if (autoCompleteData == null) {
            autoCompleteData = new ArrayList<>();
        } else {
            autoCompleteData.clear();
            for (int i = 0; i < addTeacherList_sc_2s.size(); i++) {
                String name = addTeacherList_sc_2s.get(i).getTeacherName();
                if (name.contains(text.trim())) {
                    autoCompleteData.add(addTeacherList_sc_2s.get(i));
                }
            }
        }
        // The adapter already holds autoCompleteData, so a notify is enough once it exists.
        if (autoCompleteTeacherAdapter == null) {
            autoCompleteTeacherAdapter = new AutoCompleteTeacherAdapter<>(mContext, autoCompleteData);
        } else {
            autoCompleteTeacherAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshAutoComplete(String text) {
        getAutoCompleteData(text);
        // The main list and the no-result view stay hidden while suggestions are shown.
        mRecyclerView.setVisibility(View.GONE);
        mNoTeachermeesageRl.setVisibility(View.GONE);
    }

    @Override
    public void onNoHaveDataChange() {
        mNoTeachermeesageRl.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onNoDataChange() {
        mNoTeachermeesageRl.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {
        mRecyclerView.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        mRlSearch.setVisibility(View.VISIBLE);
        searchView.setEtInputText("");
        //强制关闭键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Copies the response list into addTeacherList_sc_2s in place so the adapter sees it, then
     * checks each row whose id was passed in. Example: rows a, b, c with ids {a, c} checks a and
     * c, sets defCheckedTeacher to [a, c] and shows "2人". The label counts checkedTeacher, so ids
     * not found in the list are still counted.
     */
    private void updateView() {
        initViews();
        addTeacherList_sc_2s.clear();
        addTeacherList_sc_2s.addAll(addTeacherList_sc.getObject());
        for (String teacherId : checkedTeacher) {
            for (int i = 0; i < addTeacherList_sc_2s.size(); i++) {
                AddTeacherList_SC_2 addTeacherList_sc_2 = addTeacherList_sc_2s.get(i);
                if (addTeacherList_sc_2.getTeacherId().equals(teacherId)) {
                    addTeacherList_sc_2.setChecked(true);
                    // Records the starting selection that setFinish compares against.
                    defCheckedTeacher.add(addTeacherList_sc_2.getTeacherId());
                }
            }
        }
        if (defCheckedTeacher != null) {
            // Select-all is shown as on only when every row was preselected.
            if (defCheckedTeacher.size() == addTeacherList_sc_2s.size()) {
                setmIvCheckAllBg(true);
                isCheckedAll = true;
            }
        }
        selectTeacherAdapter.notifyDataSetChanged();
        mTvCheckedNumber.setText(checkedTeacher.size() + "人");
    }

    private void setRecycleViewShow() {
        // The adapter wraps the list instance that updateView later fills; a one-span grid gives a
        // single column.
        selectTeacherAdapter = new SelectTeacherAdapter(this, addTeacherList_sc_2s);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        selectTeacherAdapter.setOnRvItemClickListener(this);
        mRecyclerView.setAdapter(selectTeacherAdapter);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Shown on the UI thread before the worker starts; both Handler branches dismiss it.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        new Thread() {
            @Override
            public void run() {
                SelectTeacherList_CS selectTeacherList_cs = new SelectTeacherList_CS();
                selectTeacherList_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                selectTeacherList_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
                // The request carries the session id and school id, serialised by Gson.
                req_data = gson.toJson(selectTeacherList_cs);
                MyUtils.SystemOut(TAG + "======页面请求的数据======" + req_data);
                String url = LoveBabyConfig.list;
                try {
                    // Tag is sent only after the post returns. An IOException is printed and Tag2
                    // is sent.
                    res_data = MyOkHttp.getInstance().post(url, req_data);
                    MyUtils.SystemOut(TAG + "======页面返回的数据======" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(Tag2);
                }
            }
        }.start();
    }

    /**
     * find views click listener
     *
     * @param view view
     */
    @OnClick({R.id.rl_search, R.id.iv_check_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                // searchView is set only in initViews, so taps on the search bar do nothing until
                // data has loaded.
                if (searchView == null) {
                    break;
                }
                mRlSearch.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                searchView.setEtInputRequestFocus(this);
                break;
            case R.id.iv_check_all://全选
                // Turning select-all off unchecks every row and empties the selection; turning it
                // on clears first, so each id is added once.
                if (isCheckedAll) {
                    isCheckedAll = false;
                    setmIvCheckAllBg(false);
                    for (AddTeacherList_SC_2 addTeacherList_SC_2 : addTeacherList_sc_2s) {
                        addTeacherList_SC_2.setChecked(false);
                    }
                    checkedTeacher.clear();
                } else {
                    setmIvCheckAllBg(true);
                    isCheckedAll = true;
                    checkedTeacher.clear();
                    for (AddTeacherList_SC_2 addTeacherList_SC_2 : addTeacherList_sc_2s) {
                        addTeacherList_SC_2.setChecked(true);
                        checkedTeacher.add(addTeacherList_SC_2.getTeacherId());
                    }
                }
                selectTeacherAdapter.notifyDataSetChanged();
                mTvCheckedNumber.setText(checkedTeacher.size() + "人");
                break;
            default:
                break;
        }
    }

    /**
     * 获取handler信息
     */
    private void getHandlerMessage() {
        // Built on the UI thread in onCreate, so handleMessage runs there and may touch views.
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case Tag: {
                        MyWaitingDialog.getInstance().dismiss();
                        // A null parse result only dismisses the dialog, with no message shown.
                        addTeacherList_sc = gson.fromJson(res_data, AddTeacherList_SC.class);
                        if (addTeacherList_sc != null) {
                            if (addTeacherList_sc.getCode() == 1) {//请求成功
                                updateView();
                            } else {
                                // On any code other than 1 the server's own message is shown.
                                SimplexToast.show((Activity) mContext, addTeacherList_sc.getMessage());
                            }
                        }
                    }
                    break;
                    case Tag2:
                        MyWaitingDialog.getInstance().dismiss();
                        SimplexToast.show((Activity) mContext, "网络异常，请稍后重试");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setFinish();
                break;
            case R.id.finish:
                if (checkedTeacher == null || checkedTeacher.size() < 1) {
                    SimplexToast.show(mContext, "请先选择教职工信息");
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("checkedTeacher", (Serializable) checkedTeacher);
                    intent.putExtras(bundle);
                    // The caller reads the ids from the "checkedTeacher" extra under result code
                    // 4.
                    setResult(4, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRvItemClick(View v, int position) {
        AddTeacherList_SC_2 addTeacherList_sc_2 = addTeacherList_sc_2s.get(position);
        if (addTeacherList_sc_2.isChecked()) {
            if (checkedTeacher != null && checkedTeacher.size() > 0) {
                for (String teacherId : checkedTeacher) {
                    if (addTeacherList_sc_2.getTeacherId().equals(teacherId)) {
                        checkedTeacher.remove(teacherId);
                        // Leaving the loop right after remove stops the iterator from continuing
                        // over the changed list.
                        break;
                    }
                }
            }
            addTeacherList_sc_2.setChecked(false);
        } else {
            String teacherId = addTeacherList_sc_2.getTeacherId();
            addTeacherList_sc_2.setChecked(true);
            checkedTeacher.add(teacherId);
        }

        // Select-all is on only when the count of chosen ids equals the row count, e.g. 4 ids for
        // 4 rows.
        if (checkedTeacher.size() == addTeacherList_sc_2s.size()) {
            isCheckedAll = true;
            setmIvCheckAllBg(true);
        } else {
            isCheckedAll = false;
            setmIvCheckAllBg(false);
        }
        // setmIvCheckAllBg(false) has just disabled finish, so this re-enables it when some but
        // not all rows are chosen, e.g. 2 of 4.
        if (checkedTeacher.size() > 0) {
            settingSave();
        } else {
            cancelSave();
        }
        selectTeacherAdapter.notifyDataSetChanged();
        mTvCheckedNumber.setText(checkedTeacher.size() + "人");
    }

    /**
     * Besides styling the select-all icon and label, this enables or disables finish, which is why
     * callers call settingSave after it when needed.
     */
    private void setmIvCheckAllBg(boolean isCheck) {
        if (isCheck) {
            mIvCheckAll.setBackgroundResource(R.drawable.shape_bg_circular_green);
            mTvCheckAll.setTextColor(ContextCompat.getColor(mContext, R.color.tabtitle));
            settingSave();
        } else {
            mIvCheckAll.setBackgroundResource(R.drawable.shape_bg_circular_white);
            mTvCheckAll.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_3));
            cancelSave();
        }
    }

    /**
     * Enables finish by colouring it and attaching this activity as its click listener.
     */
    private void settingSave() {
        isSave = true;
        mFinish.setTextColor(ContextCompat.getColor(mContext, R.color.tabtitle));
        mFinish.setOnClickListener(this);
    }

    /**
     * Disables finish by greying it and removing its click listener.
     */
    private void cancelSave() {
        isSave = false;
        mFinish.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_4));
        mFinish.setOnClickListener(null);
    }

    /**
     * 点击搜索出的列表
     *
     * @param teacherId
     */
    @Override
    public void onItemSelectTeacherClick(String teacherId) {
        // Only ever checks a teacher; contains keeps an id from being added twice. The select-all
        // state is not recalculated here.
        if (addTeacherList_sc_2s != null) {
            for (AddTeacherList_SC_2 addTeacherList_SC_2 : addTeacherList_sc_2s) {
                if (addTeacherList_SC_2.getTeacherId().equals(teacherId)) {
                    addTeacherList_SC_2.setChecked(true);
                    if (!checkedTeacher.contains(teacherId)) {
                        checkedTeacher.add(teacherId);
                    }
                    break;
                }
            }
        }
        selectTeacherAdapter.notifyDataSetChanged();
        // Hides the suggestions, brings back the list and clears the input after a pick.
        searchView.setListViewGone();
        mRecyclerView.setVisibility(View.VISIBLE);
        searchView.setEtInputText("");
        mTvCheckedNumber.setText(checkedTeacher.size() + "人");
        settingSave();
    }

    /**
     * Ids found preselected when the list loaded, used as the baseline for unsaved changes.
     */
    private List<String> defCheckedTeacher = new ArrayList<>();

    /**
     * 回退
     */
    private void setFinish() {
        if (isSave) {
            // Same size plus containsAll counts the selection as unchanged regardless of order:
            // baseline [a, b] with current [b, a] closes at once, while [a, c] asks first.
            if (defCheckedTeacher.size() == checkedTeacher.size() && defCheckedTeacher.containsAll(checkedTeacher)) {
                finish();
            } else {
                pd.showDialog2("确定放弃修改的内容？", true, new MyProgressDialog.DialogListener() {
                    @Override
                    public void onDialogClickListener(boolean confirm, String returnStr) {
                        if (confirm) {
                            finish();
                        } else {
                            pd.dismiss();
                        }
                    }
                });
            }
        } else {
            // With finish disabled the screen closes without asking, even when preselected
            // teachers were removed.
            finish();
        }
    }
}
