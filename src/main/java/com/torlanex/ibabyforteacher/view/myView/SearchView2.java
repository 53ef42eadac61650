/*
 * A search box widget like the single-adapter version, with a delete icon, a cancel label and a
 * choice among three autocomplete adapters. The last setAutoCompleteXxxAdapter call stores the
 * adapter, the shared data list and an int type. On each non-empty edit the type picks which
 * adapter to attach: 1 for baby, 2 for teacher, and any other value for student. After that, the
 * listener refreshes suggestions and the list is hidden if the data list is empty. Clicks on
 * delete, cancel and the field itself, plus the keyboard's search action, each hide or clear the
 * suggestion list.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.AutoCompleteBabyAdapter;
import com.torlanex.ibabyforteacher.controller.adapter.AutoCompleteTeacherAdapter;
import com.torlanex.ibabyforteacher.model.responseVO.AddTeacherList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_3;
import com.torlanex.ibabyforteacher.model.responseVO.RemarkListBaby_SC_2;
import com.torlanex.ibabyforteacher.view.classDynamic.adapter.AutoCompleteStudentAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchView2 extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private EditText etInput;
    private ImageView ivSearch;
    private ListView lvTips;

    private RelativeLayout noDataRl;
    private ImageView mDelect;
    private TextView mCancel;

    private ArrayAdapter<String> mHintAdapter;
    private AutoCompleteTeacherAdapter<AddTeacherList_SC_2> mAutoCompleteTeacherAdapter;
    private AutoCompleteBabyAdapter<LeaderNoticeSelectReceiver_SC_3> mAutoCompleteBabyAdapter;
    private AutoCompleteStudentAdapter<RemarkListBaby_SC_2> mAutoCompleteStudentAdapter;
    private SearchViewListener mListener;

    /**
     * Raw list shared with the host, replaced by each adapter setter. Only its size is read, after
     * each non-empty edit, to decide whether the suggestions stay visible.
     */
    private List dataList = new ArrayList();
    /**
     * Starts at 0, so until a setter runs, edits fall to the student branch.
     */
    private int type;

    public SearchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_sreach_view2, this);
        initViews();
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    /**
     * 搜索框的事件回调
     */
    public interface SearchViewListener {
        void onRefreshAutoComplete(String text);
        void onNoHaveDataChange();
        void onNoDataChange();
        void onCancel();
    }

    /**
     * 初始化控件，并设置点击事件，及文字改变监听事件
     */
    private void initViews() {

        etInput = (EditText) findViewById(R.id.et_sreach_message);
        etInput.setFocusableInTouchMode(true);
        ivSearch = (ImageView) findViewById(R.id.search_iv);
        lvTips = (ListView) findViewById(R.id.search_lv_tips);
        noDataRl = (RelativeLayout) findViewById(R.id.nolist_rl);
        mDelect = (ImageView) findViewById(R.id.delete);
        mCancel = (TextView) findViewById(R.id.cancel);

        // 去除ListView的点击背景
        lvTips.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 监听搜索内容的变化
        etInput.addTextChangedListener(new EditChangedListener());

        etInput.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        mDelect.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        // The keyboard search key hides the suggestions. Returning true for every action id tells
        // the editor the action was handled, whichever key was pressed.
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    lvTips.setVisibility(GONE);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Clearing the text runs the watcher's empty branch, which hides the list and the
            // delete icon and calls onNoDataChange.
            case R.id.delete:
                etInput.setText("");
                break;
            // Cancel hides the suggestions but leaves the text as it is; the listener decides what
            // else to do.
            case R.id.cancel:
                lvTips.setVisibility(GONE);
                if (mListener != null) {
                    mListener.onCancel();
                }
                break;

            // Tapping the field hides the suggestions until the next edit shows them again.
            case R.id.et_sreach_message:
                lvTips.setVisibility(GONE);
                break;

            default:
        }
    }


    /**
     * 当外界数据源发生变化时，通过此方法通知清空搜索内容的变化
     */
    public void clearSearchData() {
        // Only text that is non-empty after trimming is reset, so spaces alone stay. The reset
        // itself triggers the watcher's empty branch.
        String searchKeyWord = etInput.getText().toString().trim();
        if(!TextUtils.isEmpty(searchKeyWord)){
            etInput.setText("");
        }
    }

    public void setListViewGone() {
        lvTips.setVisibility(GONE);
        if (mListener != null) {
            mListener.onNoDataChange();
        }
    }

    /**
     * Makes the field focusable and focused, then toggles the soft keyboard. Because it is a
     * toggle, calling it while the keyboard is already showing may hide it.
     */
    public void setEtInputRequestFocus(Activity activity){
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Setting text runs the watcher just like typing does. A non-empty string shows suggestions
     * and calls onRefreshAutoComplete, and an empty one calls onNoDataChange.
     */
    public void setEtInputText(String str){
        etInput.setText(str);
    }

    public void setListViewVisibility() {
        lvTips.setVisibility(VISIBLE);
    }


    /**
     * 当搜索内容改变时触发该方法
     */
    private class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // The delete icon is shown and hidden together with the list, so it appears only while
            // there is text to clear.
            if (!"".equals(charSequence.toString())) {

                lvTips.setVisibility(VISIBLE);
                mDelect.setVisibility(VISIBLE);
                //数据刷新
                if (1 == type){
                    if (mAutoCompleteBabyAdapter != null
                            && lvTips.getAdapter() != mAutoCompleteBabyAdapter) {
                        lvTips.setAdapter(mAutoCompleteBabyAdapter);
                    }
                }
                else if (2 == type){
                    if (mAutoCompleteTeacherAdapter != null
                            && lvTips.getAdapter() != mAutoCompleteTeacherAdapter) {
                        lvTips.setAdapter(mAutoCompleteTeacherAdapter);
                    }
                }
                else{
                    if (mAutoCompleteStudentAdapter != null
                            && lvTips.getAdapter() != mAutoCompleteStudentAdapter) {
                        lvTips.setAdapter(mAutoCompleteStudentAdapter);
                    }
                }

                if (mListener != null) {
                    mListener.onRefreshAutoComplete(charSequence + "");
                }

                // The check runs after onRefreshAutoComplete, so the list stays visible only if
                // the host has already added items to the shared list by the time that callback
                // returns.
                int size = dataList.size();
                if (size == 0) {
                    lvTips.setVisibility(GONE);
                    if (mListener != null) {
                        mListener.onNoHaveDataChange();
                    }
                }
            } else {
                // Empty text hides both the suggestions and the delete icon before notifying the
                // listener.
                lvTips.setVisibility(GONE);
                mDelect.setVisibility(GONE);
                if (mListener != null) {
                    mListener.onNoDataChange();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * All three setters overwrite dataList and type, so with several adapters set, the last call
     * decides which adapter edits attach and which list is counted.
     */
    public void setAutoCompleteTeacherAdapter(AutoCompleteTeacherAdapter autoCompleteAdapter, List dataList, int type) {
        mAutoCompleteTeacherAdapter = autoCompleteAdapter;
        this.dataList = dataList;
        this.type = type;
    }

    public void setAutoCompleteBabyAdapter(AutoCompleteBabyAdapter autoCompleteAdapter, List dataList, int type) {
        mAutoCompleteBabyAdapter = autoCompleteAdapter;
        this.dataList = dataList;
        this.type = type;
    }

    public void setAutoCompleteStudentAdapter(AutoCompleteStudentAdapter autoCompleteAdapter, List dataList, int type) {
        mAutoCompleteStudentAdapter = autoCompleteAdapter;
        this.dataList = dataList;
        this.type = type;
    }



}
