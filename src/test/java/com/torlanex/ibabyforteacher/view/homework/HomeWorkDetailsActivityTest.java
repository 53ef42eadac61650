package com.torlanex.ibabyforteacher.view.homework;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.BabyInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The screens a child's family uses to hand in homework, for the child LoveBabyConfig.BabyInfo_list names. */
public class HomeWorkDetailsActivityTest extends AppTestCase {

    @Before
    public void signInForLiuXiaohong() {
        signIn(TEACHER);
        LoveBabyConfig.BabyInfo_list = Collections.singletonList(new Gson().fromJson("{\"studentId\":\"b2\",\"classId\":\"c1\"}", BabyInfo.class));
        LoveBabyConfig.Baby_ID = 0;
    }

    @After
    public void forgetTheChild() {
        LoveBabyConfig.BabyInfo_list = null;
    }

    @Test
    public void aTextAnswerIsHandedInFromTheAssignment() throws Exception {
        HomeWorkDetailsActivity work = open(HomeWorkDetailsActivity.class, screen(HomeWorkDetailsActivity.class, "w1"));
        waitUntil(() -> "给爸爸妈妈讲一个故事".contentEquals(((TextView) work.findViewById(R.id.worksTitle_tv)).getText()));
        waitUntil(() -> "提交互动".contentEquals(((Button) work.findViewById(R.id.commit_btn)).getText()));
        work.findViewById(R.id.commit_btn).performClick();
        BabyWorkCommitTextActivity answer = open(BabyWorkCommitTextActivity.class, waitForStarted(work, BabyWorkCommitTextActivity.class));
        answer.findViewById(R.id.commit_btn).performClick();
        assertEquals("输入内容不能为空", latestToast());
        ((EditText) answer.findViewById(R.id.describe_edt)).setText("小红讲了三只小猪的故事");
        answer.findViewById(R.id.commit_btn).performClick();
        waitUntil(answer::isFinishing);
        JsonObject kept = records("homeworkSubmit").get(1).getAsJsonObject();
        assertEquals("b2", kept.get("studentId").getAsString());
        assertEquals("hs2", kept.get("finishedId").getAsString());
        assertEquals("小红讲了三只小猪的故事", kept.get("content").getAsString());
    }

    @Test
    public void anImageOrRecordingAnswerNeedsItsContent() {
        Intent images = screen(BabyWorkCommitImgActivity.class, "w2");
        images.putExtra("typeId", "0");
        BabyWorkCommitImgActivity img = open(BabyWorkCommitImgActivity.class, images);
        img.findViewById(R.id.commit_imgWork_btn).performClick();
        assertEquals("请选择图片或视频", latestToast());
        BabyWorkCommitRecordingActivity rec = open(BabyWorkCommitRecordingActivity.class, screen(BabyWorkCommitRecordingActivity.class, "w3"));
        rec.findViewById(R.id.commit_imgWork_btn).performClick();
        assertEquals("描述不能为空", latestToast());
        ((EditText) rec.findViewById(R.id.describe_edt)).setText("唱了小星星");
        rec.findViewById(R.id.commit_imgWork_btn).performClick();
        assertEquals("请录音后再提交", latestToast());
    }

    private static Intent screen(Class<?> cls, String workId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("id", workId);
        intent.putExtra("title", "作业");
        return intent;
    }
}
