/*
 * A search box widget that inflates its own layout and watches the text field. On each non-empty
 * edit it shows the suggestion list, attaches the autocomplete adapter if one was given, and asks
 * the listener to refresh suggestions. It then hides the list again if the shared data list is
 * still empty. Clearing the text hides the list and tells the listener there is no query. The host
 * supplies the adapter and list through setAutoCompleteAdapter and receives callbacks through
 * SearchViewListener.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.controller.adapter.AutoCompleteAdapter;
import com.torlanex.ibabyforteacher.model.entity.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private EditText etInput;
    private ImageView ivSearch;
    private ListView lvTips;

    private RelativeLayout noDataRl;

    private ArrayAdapter<String> mHintAdapter;
    private AutoCompleteAdapter<SearchBean> mAutoCompleteAdapter;
    private SearchViewListener mListener;

    /**
     * The same list object the host passes to setAutoCompleteAdapter. This view only reads its
     * size after each non-empty edit, so the host must fill or clear that list in place for the
     * empty check to see the change.
     */
    private List<SearchBean> dataList = new ArrayList();

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Passing this as root attaches the layout's children to this LinearLayout, so the
        // findViewById calls in initViews find them; initViews must therefore run after the
        // inflate.
        LayoutInflater.from(context).inflate(R.layout.item_sreach_view, this);
        initViews();
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    /**
     * 搜索框的事件回调
     */
    public interface SearchViewListener {
        void onSearch(String text);
        void onRefreshAutoComplete(String text);
        void onNoHaveDataChange();
        void onNoDataChange();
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

        // 去除ListView的点击背景
        lvTips.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 监听搜索内容的变化
        etInput.addTextChangedListener(new EditChangedListener());

        etInput.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }


    /**
     * 当外界数据源发生变化时，通过此方法通知清空搜索内容的变化
     */
    public void clearSearchData() {
        // If the trimmed text is empty, nothing is reset, so text made only of spaces stays in the
        // box. Otherwise setText("") fires the watcher's empty branch, which hides the list and
        // calls onNoDataChange.
        String searchKeyWord = etInput.getText().toString().trim();
        if(!TextUtils.isEmpty(searchKeyWord)){
            etInput.setText("");
        }
    }

    /**
     * Hides the suggestions by hand and sends the same onNoDataChange callback as clearing the
     * text does.
     */
    public void setListViewGone() {
        lvTips.setVisibility(GONE);
        if (mListener != null) {
            mListener.onNoDataChange();
        }
    }


    public void setListViewVisibility() {
        lvTips.setVisibility(VISIBLE);
    }

    /**
     * 通知监听者 进行搜索操作
     */
    private void notifyStartSearching(String text) {
        if (mListener != null) {
            mListener.onSearch(text);
        }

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

            // Any non-empty text counts as a query here, including spaces only, because the raw
            // text is compared and not the trimmed text.
            if (!"".equals(charSequence.toString())) {

                lvTips.setVisibility(VISIBLE);
                //数据刷新
                if (mAutoCompleteAdapter != null
                        && lvTips.getAdapter() != mAutoCompleteAdapter) {
                    lvTips.setAdapter(mAutoCompleteAdapter);
                }

                if (mListener != null) {
                    mListener.onRefreshAutoComplete(charSequence + "");
                }

                // The size is read after onRefreshAutoComplete returns, so a listener that fills
                // dataList synchronously keeps the list visible. An empty list hides it again and
                // calls onNoHaveDataChange.
                int size = dataList.size();
                if (size == 0) {
                    lvTips.setVisibility(GONE);
                    if (mListener != null) {
                        mListener.onNoHaveDataChange();
                    }
                }
            } else {
                // Deleting the last character lands here, so the list is hidden and the listener
                // learns the box is empty.
                lvTips.setVisibility(GONE);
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
     * Only stores the references; the adapter is attached to the list on the next non-empty edit.
     */
    public void setAutoCompleteAdapter(AutoCompleteAdapter autoCompleteAdapter, List dataList) {
        mAutoCompleteAdapter = autoCompleteAdapter;
        this.dataList = dataList;
    }



}
