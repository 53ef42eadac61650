/*
 * Shows a right-anchored, full-height sheet listing classes in a two-column grid and reports the
 * class the user taps. The userType string picks the mode: "0" groups classes under grade headers
 * using ClassPageInfo_Sec entries, "1" shows a flat list, and any other value attaches no adapter.
 * Callers construct it, register an OnSelectClassListener, show it so onCreate builds the adapter,
 * then feed it through setDatas. A tap marks one class as the only checked one, hands the whole
 * class list plus the tapped class to the listener, and closes the dialog.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.view.classDynamic.adapter.SelectClassAdapter;
import com.torlanex.ibabyforteacher.view.classDynamic.adapter.SelectClassAdapter1;

import java.util.ArrayList;
import java.util.List;

public class SelectClassDialog extends Dialog {
    private Context context;
    private String userType;
    /**
     * Empty backing list for the grouped adapter in mode "0"; setDatas later replaces the
     * adapter's data.
     */
    private List<ClassPageInfo_Sec> infoSecs = new ArrayList<>();
    /**
     * Empty backing list for the flat adapter in mode "1".
     */
    private List<ClassPageInfo> pageInfos = new ArrayList<>();

    private SelectClassAdapter1 mAdapter1;
    private SelectClassAdapter mAdapter;
    private OnSelectClassListener listener;
    private RecyclerView mRecyclerView;

    public SelectClassDialog(@NonNull Context context,String userType) {
        super(context, R.style.XSheetDialogStyle);
        this.context = context;
        this.userType = userType;
    }

    public void setOnSelectClassListener(OnSelectClassListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_class);
        initParam();
        initView();
    }

    /**
     * Sizes the window to its content width and the full screen height and pins it to the right
     * edge, so the sheet sits as a side panel; tapping outside it cancels the dialog.
     */
    private void initParam() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        params.gravity = Gravity.RIGHT;
        window.setAttributes(params);

        setCanceledOnTouchOutside(true);
    }

    /**
     * Builds only the adapter matching userType, so setDatas depends on this having run through
     * onCreate first.
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context,2));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        if ("0".equals(userType)){
            mAdapter = new SelectClassAdapter(R.layout.item_class,R.layout.item_class_head,infoSecs);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<ClassPageInfo_Sec> pageInfo_secs = mAdapter.getData();
                    ClassPageInfo_Sec infoSec = mAdapter.getData().get(position);
                    // Header rows are ignored, so tapping a grade title neither reports nor
                    // dismisses.
                    if (infoSec.isHeader){

                    } else {
                        boolean ischecked = infoSec.t.isChecked();
                        // Only an unchecked item triggers the reset, which clears every class
                        // entry and then checks the tapped one, keeping a single checked class. An
                        // already checked item skips this but is still reported below.
                        if (!ischecked){
                            for (int i = 0; i < pageInfo_secs.size(); i++) {
                                if (!pageInfo_secs.get(i).isHeader) {
                                    pageInfo_secs.get(i).t.setChecked(false);
                                }
                            }
                            infoSec.t.setChecked(true);
                            mAdapter.setNewData(pageInfo_secs);
                        }
                        // Strips the headers so the listener gets plain ClassPageInfo objects in
                        // display order.
                        List<ClassPageInfo> pageInfos = new ArrayList<>();
                        for (int i = 0; i < pageInfo_secs.size(); i++) {
                            if (!pageInfo_secs.get(i).isHeader) {
                                pageInfos.add(pageInfo_secs.get(i).t);
                            }
                        }
                        // Expects a listener to have been set before any item is tapped.
                        listener.onItemClick(pageInfos,infoSec.t);
                        SelectClassDialog.this.dismiss();
                    }
                }
            });
            mRecyclerView.setAdapter(mAdapter);
        }else if ("1".equals(userType)){
            mAdapter1 = new SelectClassAdapter1(R.layout.item_class,pageInfos);
            mAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<ClassPageInfo> pageInfos = mAdapter1.getData();
                    ClassPageInfo classPageInfo = mAdapter1.getData().get(position);
                    boolean ischecked = classPageInfo.isChecked();
                    // Same single-selection rule as the grouped mode, applied to the flat list
                    // without headers.
                    if (!ischecked){
                        for (int i = 0; i < pageInfos.size(); i++) {
                            pageInfos.get(i).setChecked(false);
                        }
                        classPageInfo.setChecked(true);
                        mAdapter1.setNewData(pageInfos);
                    }
                    listener.onItemClick(pageInfos,classPageInfo);
                    SelectClassDialog.this.dismiss();
                }
            });
            mRecyclerView.setAdapter(mAdapter1);
        }
    }

    /**
     * Sorts the input by grade, then in mode "0" builds the sectioned list that the grouped
     * adapter shows.
     */
    public void setDatas(List<ClassPageInfo> classPageInfos){
        List<ClassPageInfo> classInfos = SortList(classPageInfos);
        if ("1".equals(userType)){
            mAdapter1.setNewData(classInfos);
        } else if ("0".equals(userType)) {
            List<ClassPageInfo_Sec> pageInfoSecs = new ArrayList<>();
            // Holds the last grade name that got a header. Classes with an empty grade name get no
            // header and leave it unchanged, so they join the group above them.
            String tempGradeName = null;
            for (int i = 0; i < classInfos.size(); i++) {
                //根据年纪分组
                String gradeName = classInfos.get(i).getGradeName();
                if (!TextUtils.isEmpty(gradeName)){
                    // A header is added each time the grade name changes. For grades A, A, B this
                    // gives header A, class, class, header B, class.
                    if (!gradeName.equals(tempGradeName)){
                        ClassPageInfo_Sec secs1 = new ClassPageInfo_Sec(true,classInfos.get(i).getGradeName());
                        pageInfoSecs.add(secs1);
                        tempGradeName = classInfos.get(i).getGradeName();
                    }
                }
                ClassPageInfo_Sec pageInfo_sec = new ClassPageInfo_Sec(classInfos.get(i));
                pageInfoSecs.add(pageInfo_sec);
            }
            mAdapter.setNewData(pageInfoSecs);
        }
    }
    /**
     * 对数据进行排序
     */
    private List<ClassPageInfo> SortList(List<ClassPageInfo> classPageInfos){
        List<ClassPageInfo> classInfos = new ArrayList<>();
        for (int i = 0; i < classPageInfos.size(); i++) {
            String gradeId = classPageInfos.get(i).getGradeId();
            for (int j = i; j < classPageInfos.size(); j++) {
                ClassPageInfo classPageInfo = classPageInfos.get(j);
                if (TextUtils.isEmpty(classPageInfo.getGradeId())){
                    if (!classInfos.contains(classPageInfo)){
                        classInfos.add(classPageInfo);
                    }
                }else {
                    if (classPageInfo.getGradeId().equals(gradeId)){
                        if (!classInfos.contains(classPageInfo)){
                            classInfos.add(classPageInfo);
                        }
                    }
                }
            }
        }
        return classInfos;
    }
    /**
     * Receives every class shown, in display order, plus the one that was tapped.
     */
    public interface OnSelectClassListener{
        void onItemClick(List<ClassPageInfo> classPageInfos,ClassPageInfo info);
    }

}
