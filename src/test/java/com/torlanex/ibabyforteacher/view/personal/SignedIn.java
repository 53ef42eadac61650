package com.torlanex.ibabyforteacher.view.personal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.torlanex.ibabyforteacher.AppTestCase;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.TeacherInfo;
import com.torlanex.ibabyforteacher.model.entity.UserBean;
import com.torlanex.ibabyforteacher.view.ViewHelper;

import java.util.List;

/** The state LoginActivity leaves after signing in, for use until the sign-in screen compiles. */
public class SignedIn {

    public static void as(String phone) throws Exception {
        Gson gson = new Gson();
        JsonObject req = new JsonObject();
        req.addProperty("userName", phone);
        req.addProperty("password", ViewHelper.encryptByPublicKey(AppTestCase.PASSWORD, LoveBabyConfig.PublicKey));
        UserBean user = gson.fromJson(object("api/auth/v2/login.json", req), UserBean.class);
        JsonObject s = new JsonObject();
        s.addProperty("sessionId", user.getSessionId());
        TeacherInfo teacher = gson.fromJson(object("api/home/homeApp.json", s), TeacherInfo.class);
        s.addProperty("schoolId", teacher.getSchoolId());
        List<ClassPageInfo> classes = gson.fromJson(object("api/classsSelect/classPageForSchool.json", s), new TypeToken<List<ClassPageInfo>>() {
        }.getType());
        LoveBabyConfig.ClassPageInfos = classes;
        UserInfoHelper.getInstance().setUserBean(user, true);
        UserInfoHelper.getInstance().setTeacherInfo(teacher, true);
        UserInfoHelper.getInstance().setClassPageInfoList(classes, true);
    }

    private static String object(String path, JsonObject req) throws Exception {
        return new JsonParser().parse(MyOkHttp.getInstance().post(LoveBabyConfig.server_url + path, req.toString())).getAsJsonObject().get("object").toString();
    }
}
