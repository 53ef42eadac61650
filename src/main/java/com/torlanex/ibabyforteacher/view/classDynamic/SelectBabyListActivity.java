/*
 * Lets a teacher pick babies from a class list fetched from the server and hands the chosen ids
 * back to the caller. The incoming selection arrives as an intent extra. A worker thread posts the
 * request and passes the JSON body to a main-thread Handler, which parses it and marks the
 * incoming ids as checked. Row taps, the check-all toggle and picks from the name search all edit
 * the shared checkedBaby list together with each row's checked flag, then refresh the adapter and
 * the count label. Finish returns the list with result code 4, and back may ask for confirmation
 * first.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.annotation.SuppressLint;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.RemarkListBaby_CS;
import com.torlanex.ibabyforteacher.model.responseVO.RemarkListBaby_SC;
import com.torlanex.ibabyforteacher.model.responseVO.RemarkListBaby_SC_2;
import com.torlanex.ibabyforteacher.view.BaseActivity;
import com.torlanex.ibabyforteacher.view.classDynamic.adapter.AutoCompleteStudentAdapter;
import com.torlanex.ibabyforteacher.view.classDynamic.adapter.SelectBabyAdapter;
import com.torlanex.ibabyforteacher.view.myView.MyWaitingDialog;
import com.torlanex.ibabyforteacher.view.myView.SearchView2;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectBabyListActivity extends BaseActivity implements View.OnClickListener, SearchView2.SearchViewListener, BaseQuickAdapter.OnItemClickListener, AutoCompleteStudentAdapter.SelectBabyListener {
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

    /**
     * Parsed server response; it is set by the handler and read by updateView to fill the list.
     */
    private RemarkListBaby_SC remarkListBaby_sc;
    private SelectBabyAdapter selectBabyAdapter;
    /**
     * Search suggestions. The same list instance is given to the suggestion adapter and the search
     * view, so it is cleared and refilled rather than replaced.
     */
    private List<RemarkListBaby_SC_2> autoCompleteData = new ArrayList<>();
    private AutoCompleteStudentAdapter<RemarkListBaby_SC_2> autoCompleteBabyAdapter;

    private String TAG = this.getClass().getSimpleName() + "返回";
    /**
     * Written by the worker thread just before it posts the Tag message, then parsed on the main
     * thread by the handler.
     */
    private String res_data = null;
    private Gson gson = null;
    private MyProgressDialog pd;
    /**
     * Message codes: Tag means a response body arrived; Tag2 means the request threw IOException.
     */
    private final int Tag = 1;
    private final int Tag2 = 2;
    private Handler mHandler = null;
    private Context mContext = null;
    private ProgressDialog progressDialog;
    /**
     * Full baby list backing selectBabyAdapter. The adapter holds this instance, so updateView
     * clears and refills it instead of assigning a new list.
     */
    private List<RemarkListBaby_SC_2> listBaby_sc_2s = new ArrayList<>();
    /**
     * True while the finish button is enabled; setFinish uses it to choose between closing
     * directly and comparing selections.
     */
    private boolean isSave = false; //是否可以保存

    private boolean isCheckedAll = false; //是否全选
    /**
     * Ids currently selected. init replaces it with the caller's list, and finish returns it. Each
     * change here is mirrored in the matching row's checked flag.
     */
    private List<String> checkedBaby = new ArrayList<>();
    /**
     * Incoming ids that matched a loaded row; setFinish compares the current selection against
     * this baseline.
     */
    private List<String> defCheckedBaby = new ArrayList<>();
    private String classId;


    @SuppressLint("HandlerLeak")
    private void getHandlerMessage() {
        // Runs on the main thread, so the views can be touched here. Both branches close the
        // waiting dialog opened in getData.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag:
                        MyWaitingDialog.getInstance().dismiss();
                        remarkListBaby_sc = gson.fromJson(res_data, RemarkListBaby_SC.class);
                        if (remarkListBaby_sc != null) {
                            // Code 1 means success. Any other code shows the server's message. If
                            // parsing yields null, only the dialog is closed.
                            if (remarkListBaby_sc.getCode() == 1) {
                                updateView();
                            } else {
                                SimplexToast.show(mContext, remarkListBaby_sc.getMessage());
                            }
                        }
                        break;
                    case Tag2:
                        MyWaitingDialog.getInstance().dismiss();
                        SimplexToast.show(mContext, "网络请求失败");
                        break;
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_baby_list);
        // Views must be bound before init, because init styles mFinish and attaches the adapter to
        // mRecyclerView.
        ButterKnife.bind(this);
        init();
        // The handler must exist before getData starts the worker thread, which posts its result
        // to mHandler.
        getHandlerMessage();
        getData();
    }

    private void init() {
        mContext = this;
        classId = getIntent().getStringExtra("CLASS_ID");
        gson = new Gson();
        pd = new MyProgressDialog(this);
        // Replaces the empty default list. A non-empty incoming selection enables finish right
        // away, before any data loads.
        checkedBaby = (List<String>) getIntent().getSerializableExtra("checkedBaby");
        if (checkedBaby.size() > 0) {
            settingSave();
        }
        setRecycleViewShow();
    }

    private void initViews() {
        mContext = this;
        mBack.setOnClickListener(this);

        // Runs on every successful load through updateView. The back icon gets its listener here,
        // so it responds only after a load succeeds.
        autoCompleteBabyAdapter = new AutoCompleteStudentAdapter<>(mContext, autoCompleteData);
        autoCompleteBabyAdapter.setSelectBabyListener(this);
        mSearchView.setSearchViewListener(this);
        mSearchView.setAutoCompleteStudentAdapter(autoCompleteBabyAdapter, autoCompleteData, 3);
    }

    private void getAutoCompleteData(String et_text) {
        if (autoCompleteData == null) {
            autoCompleteData = new ArrayList<>();
        } else {
            // Rebuilt on every keystroke: for a typed " Li ", the trimmed "Li" keeps each baby
            // whose name contains "Li".
            autoCompleteData.clear();
            for (int i = 0; i < listBaby_sc_2s.size(); i++) {
                String babyName = listBaby_sc_2s.get(i).getName();
                if (babyName.contains(et_text.trim())) {
                    autoCompleteData.add(listBaby_sc_2s.get(i));
                }
            }
        }
        if (autoCompleteBabyAdapter == null) {
            autoCompleteBabyAdapter = new AutoCompleteStudentAdapter<>(mContext, autoCompleteData);
        } else {
            // Clears the item-click flag that onItemSelectBabyClick sets to true.
            autoCompleteBabyAdapter.setItemClick(false);
            autoCompleteBabyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshAutoComplete(String text) {
        getAutoCompleteData(text);
        // The suggestion list replaces the main list while typing.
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
        mSearchView.setVisibility(View.GONE);
        mRlSearch.setVisibility(View.VISIBLE);
        mSearchView.setEtInputText("");
        // Hides the keyboard; the decor view's token covers whichever field had focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void updateView() {
        initViews();
        listBaby_sc_2s.clear();
        listBaby_sc_2s.addAll(remarkListBaby_sc.getObject());

        // 将传入的已选中宝贝标记为选中
        for (String id : checkedBaby) {
            // Each incoming id is compared with every row. With rows a, b, c and incoming [a, b],
            // rows a and b are checked and defCheckedBaby becomes [a, b].
            for (int j = 0; j < listBaby_sc_2s.size(); j++) {
                RemarkListBaby_SC_2 entity = listBaby_sc_2s.get(j);
                if (entity.getId().equals(id)) {
                    entity.setIschecked(true);
                    defCheckedBaby.add(entity.getId());
                }
            }
        }

        // Check-all lights up only when every loaded row was preselected: 3 matches out of 3 rows
        // turns it on, 2 out of 3 leaves it off.
        if (defCheckedBaby != null && defCheckedBaby.size() == listBaby_sc_2s.size()) {
            setmIvCheckAllBg(true);
            isCheckedAll = true;
        }

        selectBabyAdapter.notifyDataSetChanged();
        // The label counts checkedBaby itself, so incoming ids that matched no row are counted
        // too.
        mTvCheckedNumber.setText(checkedBaby.size() + "人");
    }

    private void setRecycleViewShow() {
        selectBabyAdapter = new SelectBabyAdapter(R.layout.item_select_teacher_list, listBaby_sc_2s);
        // A grid with a span of 1 lays the rows out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        selectBabyAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(selectBabyAdapter);
    }

    private void getData() {
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        // The request runs off the main thread; the body travels in res_data, and only a message
        // is posted to mHandler. On IOException a Tag2 message closes the dialog and shows an error.
        new Thread() {
            public void run() {
                RemarkListBaby_CS remarkListBaby_CS = new RemarkListBaby_CS();
                remarkListBaby_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // classId comes from the CLASS_ID intent extra read in init.
                remarkListBaby_CS.setClassId(classId);
                remarkListBaby_CS.setTeacherId(UserInfoHelper.getInstance().getUserId());
                String remarkListBaby_Info = mGson.toJson(remarkListBaby_CS);
                MyUtils.SystemOut("宝贝评语选择宝贝请求：" + classId);

                String url = LoveBabyConfig.remark_list_baby_url;
                try {
                    res_data = MyOkHttp.getInstance().post(url, remarkListBaby_Info);
                    MyUtils.SystemOut("宝贝评语选择宝贝返回：" + res_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = Tag2;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();
    }

    @OnClick({R.id.rl_search, R.id.iv_check_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                // Swaps the search bar in for the search button and focuses its input.
                mRlSearch.setVisibility(View.GONE);
                mSearchView.setVisibility(View.VISIBLE);
                mSearchView.setEtInputRequestFocus(this);
                break;
            case R.id.iv_check_all:
                // Toggles between clearing every row and checking every row. With 3 rows, checking
                // all leaves checkedBaby holding those 3 ids and the label showing 3.
                if (isCheckedAll) {
                    isCheckedAll = false;
                    setmIvCheckAllBg(false);
                    for (RemarkListBaby_SC_2 entity : listBaby_sc_2s) {
                        entity.setIschecked(false);
                    }
                    // Clearing empties the whole selection, including ids that match no loaded
                    // row.
                    checkedBaby.clear();
                } else {
                    setmIvCheckAllBg(true);
                    isCheckedAll = true;
                    checkedBaby.clear();
                    for (RemarkListBaby_SC_2 entity : listBaby_sc_2s) {
                        entity.setIschecked(true);
                        checkedBaby.add(entity.getId());
                    }
                }
                selectBabyAdapter.notifyDataSetChanged();
                mTvCheckedNumber.setText(checkedBaby.size() + "人");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setFinish();
                break;
            case R.id.finish:
                // onClick only receives finish clicks while settingSave has attached the listener,
                // and this size check still rejects an empty selection.
                if (checkedBaby != null && checkedBaby.size() >= 1) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("checkedBaby", (Serializable) checkedBaby);
                    intent.putExtras(bundle);
                    // The caller receives result code 4 and the id list under the checkedBaby key.
                    setResult(4, intent);
                    this.finish();
                } else {
                    SimplexToast.show((Activity) mContext, "请先选择宝贝信息");
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RemarkListBaby_SC_2 entity = listBaby_sc_2s.get(position);
        if (entity.ischecked()) {
            if (checkedBaby != null && checkedBaby.size() > 0) {
                for (String str : checkedBaby) {
                    if (entity.getId().equals(str)) {
                        // The loop exits right after removing, because continuing to iterate a
                        // list it has modified would throw ConcurrentModificationException.
                        checkedBaby.remove(str);
                        break;
                    }
                }
            }
            entity.setIschecked(false);
        } else {
            String id = entity.getId();
            entity.setIschecked(true);
            checkedBaby.add(id);
        }

        // Example: with 3 rows, the third tap that checks a row makes the sizes 3 and 3, which
        // lights check-all. Un-checking one row makes them 2 and 3.
        if (checkedBaby.size() == listBaby_sc_2s.size()) {
            isCheckedAll = true;
            setmIvCheckAllBg(true);
        } else {
            isCheckedAll = false;
            setmIvCheckAllBg(false);
        }

        // This must come after setmIvCheckAllBg, because setmIvCheckAllBg(false) calls cancelSave.
        // This call enables finish again while anything is still checked.
        if (checkedBaby.size() > 0) {
            settingSave();
        } else {
            cancelSave();
        }

        selectBabyAdapter.notifyDataSetChanged();
        mTvCheckedNumber.setText(checkedBaby.size() + "人");
    }

    //设置全选背景
    private void setmIvCheckAllBg(boolean isChecked) {
        // Besides restyling the button, this enables finish when checked and disables it when not.
        if (isChecked) {
            mIvCheckAll.setBackgroundResource(R.drawable.shape_bg_circular_green);
            mTvCheckAll.setTextColor(ContextCompat.getColor(mContext, R.color.tabtitle));

            settingSave();
        } else {
            mIvCheckAll.setBackgroundResource(R.drawable.shape_bg_circular_white);
            mTvCheckAll.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_3));

            cancelSave();
        }
    }

    private void settingSave() {
        isSave = true;
        mFinish.setTextColor(ContextCompat.getColor(mContext, R.color.tabtitle));
        // Attaching or removing the listener is what enables or disables finish; the colour change
        // is only visual.
        mFinish.setOnClickListener(this);
    }

    private void cancelSave() {
        isSave = false;
        mFinish.setTextColor(ContextCompat.getColor(mContext, R.color.font_color_4));
        mFinish.setOnClickListener(null);
    }

    //设置返回
    private void setFinish() {
        if (isSave) {

            // An unchanged selection closes without asking, whatever the order: a baseline of [a,
            // b] with a current selection of [b, a] passes both checks.
            if (defCheckedBaby.size() == checkedBaby.size() && defCheckedBaby.containsAll(checkedBaby)) {
                this.finish();
            } else {
                pd.showDialog2("确定放弃修改的内容？", true, new MyProgressDialog.DialogListener() {
                    @Override
                    public void onDialogClickListener(boolean wason, String the_message) {
                        // wason is true when the user confirms; confirming discards the changes,
                        // and declining only closes the dialog.
                        if (wason) {
                            SelectBabyListActivity.this.finish();
                        } else {
                            pd.dismiss();
                        }
                    }
                });
            }
        } else {
            this.finish();
        }
    }

    //自动补齐界面选中宝贝
    @Override
    public void onItemSelectBabyClick(String id) {
        // The tapped row is checked; other rows keep the state of the current selection.
        for (RemarkListBaby_SC_2 entity : autoCompleteData) {
            if (entity.getId().equals(id)) {
                entity.setIschecked(true);
            } else {
                entity.setIschecked(checkedBaby.contains(entity.getId()));
            }
        }
        autoCompleteBabyAdapter.setItemClick(true);
        autoCompleteBabyAdapter.notifyDataSetChanged();

        // Mirrors the pick into the full list; the id is added once, even if it was already
        // selected.
        if (listBaby_sc_2s != null) {

            for (RemarkListBaby_SC_2 entity : listBaby_sc_2s) {
                if (entity.getId().equals(id)) {
                    entity.setIschecked(true);

                    if (!checkedBaby.contains(id)) {
                        checkedBaby.add(id);
                    }

                    break;
                }
            }
        }

        selectBabyAdapter.notifyDataSetChanged();

        // After 200 ms the search bar gives way to the search button and the main list, and the
        // input is cleared.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchView.setVisibility(View.GONE);
                mRlSearch.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSearchView.setEtInputText("");
            }
        }, 200);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

        // Picking from search always leaves at least one id selected, so finish is enabled.
        mTvCheckedNumber.setText(checkedBaby.size() + "人");

        settingSave();
    }

    @Override
    public void onBackPressed() {
        // setFinish decides whether to close directly or ask for confirmation first
        setFinish();
    }
}
