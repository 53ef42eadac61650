/*
 * Lets a teacher pick a class from a list grouped by grade name. Which classes appear depends on
 * the menuId passed in the intent and whether the user has authority for it. updateView reduces
 * the classes to their distinct grade names, and both lists plus menuId go to
 * ListandGridViewAdapter. When the screen stops, a global flag in LoveBabyConfig is set.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.adapter.ListandGridViewAdapter;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级
 */
public class TeacherSelectClassActivity extends Activity implements View.OnClickListener {

    private Context mContext;

    private ImageView back_iv;

    private Gson mGson = null;

    private ListView listView;
    private ListandGridViewAdapter adapter;

    private String mRes_data;
    private String mReq_data;
    private final int Tag2 = 2;
    private List<ClassPageInfo> ClassPageInfos = new ArrayList<>();

    private String menuId = "";

    private List<String> gradeNameData = new ArrayList<>();
    private List<ClassPageInfo> sortClassInfo = new ArrayList<>(); // 排序班级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_class);
        initView();
    }

    private void initView() {
        mContext = this;
        mGson = new Gson();

        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);

        menuId = getIntent().getStringExtra("menuId");
        // A missing or empty menuId, or one the user lacks authority for, falls back to the
        // classes from class power; only an authorized menuId shows the full class list.
        if (TextUtils.isEmpty(menuId) || !UserInfoHelper.getInstance().isHaveAuthority(menuId)) {
            ClassPageInfos.addAll(UserInfoHelper.getInstance().getClassPageInfosOfClassPower());

        } else {
            ClassPageInfos.addAll(UserInfoHelper.getInstance().getClassPageInfoList());
        }

        // Must run before the adapter is built, because the adapter receives gradeNameData, which
        // updateView fills.
        updateView();

        adapter = new ListandGridViewAdapter(this, ClassPageInfos, gradeNameData, menuId);
        listView.setAdapter(adapter);


    }

    /**
     * Collects each grade name once, in order of first appearance; classes with grades A, B, A
     * give [A, B]. A linear search of gradeNameData does the de-duplication.
     */
    private void updateView() {
        for (int i = 0; i < ClassPageInfos.size(); i++) {
            boolean isHave = false;
            String gradeName = ClassPageInfos.get(i).getGradeName();

            for (int j = 0; j < gradeNameData.size(); j++) {
                if (gradeNameData.get(j).equals(gradeName)) {
                    isHave = true;
                    break;
                }
            }

            if (!isHave) {
                gradeNameData.add(gradeName);
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStop() {

        // Set on every stop, including when the back button finishes the activity, so the flag
        // only tells that this screen was shown.
        LoveBabyConfig.isSelectClass = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


}
