/*
 * Shows the teacher's classes and their children in an expandable list, and returns the chosen
 * child to the caller. The child goes back as a ShuttleStudentInfo under "CHECKED_BABY" with
 * RESULT_OK. onCreate binds views, sets up the list adapter and requests the data; a successful
 * response is stored in leaderNoticeSelectReceiver_SC_2, handed to the adapter, and the search
 * suggestions adapter is built. A child can be picked by tapping it in the list, or by typing in
 * the search view and tapping a suggestion. The suggestion is then looked up by id in that same
 * stored list. Search and selection callbacks therefore expect the server data to have arrived
 * first.
 */
package com.torlanex.ibabyforteacher.view.shuttle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.adapter.AutoCompleteBabyAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.SelectBaby_CS;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_3;
import com.torlanex.ibabyforteacher.net.Api;
import com.torlanex.ibabyforteacher.net.RxHelper;
import com.torlanex.ibabyforteacher.net.RxObserver;
import com.torlanex.ibabyforteacher.view.BaseAppCompatActivity;
import com.torlanex.ibabyforteacher.view.myView.SearchView2;
import com.torlanex.ibabyforteacher.view.shuttle.adapter.SelectBabyAdapter;
import com.torlanex.ibabyforteacher.view.shuttle.model.ShuttleStudentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for three sources: child taps from the list adapter, suggestion taps from
 * the autocomplete adapter, and text, empty-state and cancel events from the search view.
 */
public class SelectBabyActivity extends BaseAppCompatActivity
        implements SelectBabyAdapter.OnSelectBabyClickListener, AutoCompleteBabyAdapter.SelectBabyListener, SearchView2.SearchViewListener {

    /**
     * The five view fields are assigned by ButterKnife.bind in onCreate, which writes them
     * directly, so they must not be private.
     */
    @BindView(R.id.searchView)
    SearchView2 mSearchView;
    @BindView(R.id.rl_search)
    LinearLayout mSearchRl;
    @BindView(R.id.listView)
    ExpandableListView mListView;
    @BindView(R.id.no_data_ll)
    LinearLayout mNoDataLl;
    @BindView(R.id.no_message_ll)
    LinearLayout mNoMessageLl;

    private SelectBabyAdapter adapter;
    private AutoCompleteBabyAdapter<LeaderNoticeSelectReceiver_SC_3> autoCompleteBabyAdapter;

    /**
     * Stays null until the first successful response, then holds every class with its children;
     * click handlers and the search filter all index into it.
     */
    private List<LeaderNoticeSelectReceiver_SC_2> leaderNoticeSelectReceiver_SC_2;
    /**
     * One list instance is kept for the whole lifetime; it is handed to the suggestion adapter and
     * search view, and getAutoCompleteData clears and refills that same object.
     */
    private List<LeaderNoticeSelectReceiver_SC_3> autoCompleteData = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shuttle_baby);

        // Must follow setContentView, because the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);

        // initView must run before the data request, since updateView writes into the adapter it
        // creates.
        initView();
        initData();
    }

    private void initView() {

        adapter = new SelectBabyAdapter(this);
        adapter.setOnSelectBabyClickListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning true consumes the click, so a class with no children neither expands
                // nor collapses; a non-empty class returns false and gets the default toggle.
                return adapter.list1.get(groupPosition).getBabyList().isEmpty();
            }
        });

    }

    private void initData() {
        // sessionId and schoolId are not declared in this class, so they are fields of the base
        // activity; getData below reads the session id from UserInfoHelper again rather than from
        // these fields.
        sessionId = UserInfoHelper.getInstance().getSessionId();
        schoolId = UserInfoHelper.getInstance().getShoolId();
        getData();
    }

    private void getData() {
        SelectBaby_CS selectBaby_CS = new SelectBaby_CS();
        selectBaby_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
        selectBaby_CS.setTeacherId(UserInfoHelper.getInstance().getUserId());
        Api.getDefault().getAllBabylist(selectBaby_CS)
                .compose(RxHelper.<List<LeaderNoticeSelectReceiver_SC_2>>handleResult())
                .subscribe(new RxObserver<List<LeaderNoticeSelectReceiver_SC_2>>(this) {
                    @Override
                    protected void _onNext(List<LeaderNoticeSelectReceiver_SC_2> leaderNoticeSelectReceiver_sc_2s) {
                        // The same list reference becomes adapter.list1 in updateView, so group
                        // and child positions reported by the adapter index directly into this
                        // field.
                        leaderNoticeSelectReceiver_SC_2 = leaderNoticeSelectReceiver_sc_2s;
                        updateView();
                    }

                    @Override
                    protected void _onError(String  message) {
                        // On failure only a toast is shown; the list stays empty and no retry is
                        // made.
                        SimplexToast.show(SelectBabyActivity.this, message);
                    }
                });
    }

    private void updateView() {
        // Runs on every successful load, replacing the suggestion adapter and re-registering it
        // with the search view.
        initViews();
        adapter.list1 = leaderNoticeSelectReceiver_SC_2;
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        autoCompleteBabyAdapter = new AutoCompleteBabyAdapter<>(this, autoCompleteData);
        autoCompleteBabyAdapter.setSelectBabyListener(this);
        mSearchView.setSearchViewListener(this);
        mSearchView.setAutoCompleteBabyAdapter(autoCompleteBabyAdapter, autoCompleteData, 1);
    }


    @OnClick({R.id.back, R.id.rl_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_search:
                mSearchRl.setVisibility(View.GONE);
                mSearchView.setVisibility(View.VISIBLE);
                mSearchView.setEtInputRequestFocus(this);
                break;
            default:
                break;
        }
    }

    /**
     * Maps list positions back to the stored data; for example, group 1 and child 0 give the first
     * child of the second class, together with that class's id and name.
     */
    @Override
    public void onChildItemClick(int groupPosition, int childPosition) {
        LeaderNoticeSelectReceiver_SC_2 leaderNoticeSelectReceiver_sc_2 = leaderNoticeSelectReceiver_SC_2.get(groupPosition);
        LeaderNoticeSelectReceiver_SC_3 leaderNoticeSelectReceiver_SC_3 = leaderNoticeSelectReceiver_sc_2.getBabyList().get(childPosition);

        ShuttleStudentInfo studentInfo = new ShuttleStudentInfo();
        studentInfo.setClassId(leaderNoticeSelectReceiver_sc_2.getId());
        studentInfo.setClassName(leaderNoticeSelectReceiver_sc_2.getName());
        studentInfo.setStudentId(leaderNoticeSelectReceiver_SC_3.getBabyId());
        studentInfo.setStudentName(leaderNoticeSelectReceiver_SC_3.getBabyName());

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller must read the result under this same key.
        bundle.putParcelable("CHECKED_BABY", studentInfo);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemSelectBabyClick(String babyid) {
        // The labelled break stops at the first match, so if a child id appears in two classes,
        // the earlier class is returned. If nothing matches, no result is set and the screen stays
        // open.
        outer:
        for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {
            LeaderNoticeSelectReceiver_SC_2 leaderNoticeSelectReceiver_sc_2 = leaderNoticeSelectReceiver_SC_2.get(i);
            List<LeaderNoticeSelectReceiver_SC_3> babyList = leaderNoticeSelectReceiver_sc_2.getBabyList();

            for (int j = 0; j < babyList.size(); j++) {
                if (babyList.get(j).getBabyId().equals(babyid)) {

                    ShuttleStudentInfo studentInfo = new ShuttleStudentInfo();
                    studentInfo.setClassId(leaderNoticeSelectReceiver_sc_2.getId());
                    studentInfo.setClassName(leaderNoticeSelectReceiver_sc_2.getName());
                    studentInfo.setStudentId(babyList.get(j).getBabyId());
                    studentInfo.setStudentName(babyList.get(j).getBabyName());

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CHECKED_BABY", studentInfo);
                    intent.putExtras(bundle);

                    setResult(RESULT_OK, intent);
                    finish();

                    break outer;
                }
            }

        }
        // This still runs after finish(), because finish() does not end the method; the keyboard
        // is hidden whether or not a match was found.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onRefreshAutoComplete(String text) {
        // The list and the no-message panel are hidden so only the suggestions show while typing.
        getAutoCompleteData(text);
        mListView.setVisibility(View.GONE);
        mNoMessageLl.setVisibility(View.GONE);
    }

    private void getAutoCompleteData(String text) {
        // Cleared first so suggestions from an earlier query do not carry over.
        autoCompleteData.clear();

        for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++) {

            List<LeaderNoticeSelectReceiver_SC_3> leaderNoticeSelectReceiver_sc_3List = leaderNoticeSelectReceiver_SC_2.get(i).getBabyList();
            for (int j = 0; j < leaderNoticeSelectReceiver_sc_3List.size(); j++) {
                String name = leaderNoticeSelectReceiver_sc_3List.get(j).getBabyName();
                // This is a case-sensitive substring test on the trimmed query; for example, "  Li
                // " becomes "Li" and matches both "Li Na" and "Ali". A blank query matches every
                // name, since contains("") is always true.
                if (name.contains(text.trim())) {
                    LeaderNoticeSelectReceiver_SC_3 leaderNoticeSelectReceiver_sc_3 = new LeaderNoticeSelectReceiver_SC_3();
                    leaderNoticeSelectReceiver_sc_3.setBabyName(leaderNoticeSelectReceiver_sc_3List.get(j).getBabyName());
                    leaderNoticeSelectReceiver_sc_3.setBabyId(leaderNoticeSelectReceiver_sc_3List.get(j).getBabyId());
                    leaderNoticeSelectReceiver_sc_3.setBabyUrl(leaderNoticeSelectReceiver_sc_3List.get(j).getBabyUrl());
                    autoCompleteData.add(leaderNoticeSelectReceiver_sc_3);
                }
            }
        }

        // A new adapter is built only if updateView has never run; otherwise the existing one is
        // flagged with setItemClick(false) and redrawn from the refilled list.
        if (autoCompleteBabyAdapter == null) {
            autoCompleteBabyAdapter = new AutoCompleteBabyAdapter<>(this, autoCompleteData);
        } else {
            autoCompleteBabyAdapter.setItemClick(false);
            autoCompleteBabyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNoHaveDataChange() {
        mNoMessageLl.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void onNoDataChange() {
        mNoMessageLl.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {
        mListView.setVisibility(View.VISIBLE);
        mSearchView.setVisibility(View.GONE);
        mSearchRl.setVisibility(View.VISIBLE);
        mSearchView.setEtInputText("");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
