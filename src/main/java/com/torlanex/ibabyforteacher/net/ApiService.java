package com.torlanex.ibabyforteacher.net;

import com.torlanex.ibabyforteacher.model.ClassPageInfo;
import com.torlanex.ibabyforteacher.model.TeacherInfo;
import com.torlanex.ibabyforteacher.model.entity.UserBean;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyDeleteCollect_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassDailyInsertCollect_CS;
import com.torlanex.ibabyforteacher.model.requestVO.ClassPage_T_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Contacts_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GetCertified_CS;
import com.torlanex.ibabyforteacher.model.requestVO.GrowthInsert_CS;
import com.torlanex.ibabyforteacher.model.requestVO.HomeApp_T_CS;
import com.torlanex.ibabyforteacher.model.requestVO.IM_Teacher_ContactList_CS;
import com.torlanex.ibabyforteacher.model.requestVO.LoginInfo_CS;
import com.torlanex.ibabyforteacher.model.requestVO.SelectBaby_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Contacts_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibabyforteacher.model.responseVO.GetCertified_SC;
import com.torlanex.ibabyforteacher.model.responseVO.IM_Teacher_ContactList_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.MessageResultAll_SC_2;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicCommentList_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicCommentState_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicComment_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicDetail_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicLike_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicPublish_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicState_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.requestVO.ClassDynamicsList_CS;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicCommentList_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicComment_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicDetail_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicLike_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicList_SC;
import com.torlanex.ibabyforteacher.view.shuttle.request.ParentInfo_CS;
import com.torlanex.ibabyforteacher.view.shuttle.request.RevokeShuttle_CS;
import com.torlanex.ibabyforteacher.view.shuttle.request.ShuttleDetail_CS;
import com.torlanex.ibabyforteacher.view.shuttle.request.ShuttleList_CS;
import com.torlanex.ibabyforteacher.view.shuttle.request.ShuttleRemind_CS;
import com.torlanex.ibabyforteacher.view.shuttle.request.Shuttle_CS;
import com.torlanex.ibabyforteacher.view.shuttle.response.ParentInfo_SC;
import com.torlanex.ibabyforteacher.view.shuttle.response.ShuttleDetail_SC;
import com.torlanex.ibabyforteacher.view.shuttle.response.ShuttleList_SC;
import com.torlanex.ibabyforteacher.view.shuttle.response.ShuttleRemind_SC;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 接口服务类
 */
public interface ApiService {
    //------------------------------老师相关交互--------------------------------------//
    //登录接口
    @POST("api/auth/v2/login.json")
    Observable<BaseModel<UserBean>> login(@Body LoginInfo_CS requestVO);

    // 园长班级模块-班级主页 获取班级信息
    @POST("api/classsSelect/classPageForSchool.json")
    Observable<BaseModel<List<ClassPageInfo>>> getAllClassData(@Body ClassPage_T_CS map);

    // 获取园所首页详情
    @POST("api/home/homeApp.json")
    Observable<BaseModel<TeacherInfo>> getSchoolData(@Body HomeApp_T_CS teacher_homeApp_cs);

    // 消息模块——获取班级师生
    @POST("api/teacher/classTeacherAll.json")
    Observable<BaseModel<List<IM_Teacher_ContactList_SC_2>>> getTeacherContactList(@Body IM_Teacher_ContactList_CS map);

    // 消息模块——获取班级家长
    @POST("api/parent/classParentTeacher.json")
    Observable<BaseModel<List<Contacts_SC_2>>> getParentContactList(@Body Contacts_CS map);

    // 发布成长轨迹
    @POST("api/growth/insert.json")
    Observable<BaseModel<String>> insertGrowth(@Body GrowthInsert_CS requestVO);

    // 获取成长轨迹发布时可选的所有宝宝
    @POST("api/growth/selectBaby.json")
    Observable<BaseModel<List<LeaderNoticeSelectReceiver_SC_2>>> getAllBabylist(@Body SelectBaby_CS requestVO);

    //--------------------------班级动态--------------------------------------//
    // 发表班级动态
    @POST("api/classDaily/v2/publish.json")
    Observable<BaseModel<String>> publishDynamic(@Body ClassDynamicPublish_CS map);

    // 班级动态
    @POST("api/classDaily/v2/list.json")
    Observable<BaseModel<ClassDynamicList_SC>> getDynamicList(@Body ClassDynamicsList_CS map);


    // 班级动态-删除班级日志
    @POST("api/classDaily/v2/change.json")
    Observable<BaseModel<String>> deleteDynamic(@Body ClassDynamicState_CS map);

    // 班级动态-点赞动态
    @POST("api/classDaily/v2/doLike.json")
    Observable<BaseModel<ClassDynamicLike_SC>> doLikeDynamic(@Body ClassDynamicLike_CS map);

    // 班级动态-评论动态
    @POST("api/comment/comment.json")
    Observable<BaseModel<ClassDynamicComment_SC>> commentDynamic(@Body ClassDynamicComment_CS map);

    // 班级动态-评论列表
    @POST("api/comment/list.json")
    Observable<BaseModel<ClassDynamicCommentList_SC>> getCommentList(@Body ClassDynamicCommentList_CS map);

    // 班级动态-动态详情
    @POST("api/classDaily/v2/detail.json")
    Observable<BaseModel<ClassDynamicDetail_SC>> getDynamicDetail(@Body ClassDynamicDetail_CS map);

    // 班级动态-删除 评论
    @POST("api/comment/change.json")
    Observable<BaseModel<String>> dynamicDeleteComment(@Body ClassDynamicCommentState_CS map);

    // 班级动态-取消收藏
    @POST("api/classDaily/deleteCollect.json")
    Observable<BaseModel<MessageResultAll_SC_2>> dynamicDeleteCollect(@Body ClassDailyDeleteCollect_CS map);

    // 班级动态-收藏
    @POST("api/classDaily/insertCollect.json")
    Observable<BaseModel<MessageResultAll_SC_2>> dynamicInsertCollect(@Body ClassDailyInsertCollect_CS map);

    //----------------------接送相关----------------------//
    /**
     * 获取家长接送信息列表
     */
    @POST("api/shuttleAgency/list.json")
    Observable<BaseModel<List<ShuttleList_SC>>> getShuttleList(@Body ShuttleList_CS cs);

    /**
     * 获取家长接送信息详情
     */
    @POST("api/shuttleAgency/detail.json")
    Observable<BaseModel<ShuttleDetail_SC>> getShuttleDetail(@Body ShuttleDetail_CS cs);

    /**
     * 撤销家长接送提醒
     */
    @POST("api/shuttleAgency/repeal.json")
    Observable<BaseModel<String>> revokeShuttle(@Body RevokeShuttle_CS cs);

    /**
     * 获取学生的家长信息
     */
    @POST("api/parent/parentInfoByStudent.json")
    Observable<BaseModel<List<ParentInfo_SC>>> getAllParentInfo(@Body ParentInfo_CS cs);

    /**
     * 再次提醒家长接送
     */
    @POST("api/shuttleAgency/remindAgain.json")
    Observable<BaseModel<ShuttleRemind_SC>> remindShuttleAgain(@Body ShuttleRemind_CS cs);

    /**
     * 提交接送数据
     */
    @POST("api/shuttleAgency/add.json")
    Observable<BaseModel<String>> publishShuttle(@Body Shuttle_CS cs);


    // 获取七牛Token
    @POST("api/fileManager/getAddUpToken.json")
    Observable<BaseModel<GetAddUpToken_SC.ObjectBean>> getQiniuToken(@Body GetAddUpToken_CS map);

    //获取用户实名认证信息
    @POST("api/baidu/getCertified.json")
    Observable<BaseModel<GetCertified_SC>> getCertified(@Body GetCertified_CS map);

}
