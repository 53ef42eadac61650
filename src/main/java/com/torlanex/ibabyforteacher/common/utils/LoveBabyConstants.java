package com.torlanex.ibabyforteacher.common.utils;

/**
 * 存放consts常量
 */

public class LoveBabyConstants {

    //接送状态：
    //已确认
    public final static String SHUTTLE_HAVE_AGREED="2";

    //未确认
    public final static String SHUTTLE_NOT_CONFIRM="1";

    //已拒绝
    public final static String SHUTTLE_HAVE_REFUSED="3";

    //已撤销
    public final static String SHUTTLE_HAVE_REVOKED="4";

    //已过期
    public final static String SHUTTLE_HAVE_EXPIRED="5";




    /**
     * 权限
     */
    //官方网站
    public final static String AUTH_VALUE_OFFICIAL_WEBSITE="41";
    //新闻
    public final static String AUTH_VALUE_NEWS="42";
    //通知中心
    public final static String AUTH_VALUE_NOTICE_CENTER="70";
    //信箱
    public final static String AUTH_VALUE_MAILBOX="63";
    //课表
    public final static String AUTH_VALUE_CLASS_SCHEDULE="72";
    //宝宝动态
    public final static String AUTH_VALUE_BABY_COMMENT="71";
    //育儿锦囊
    public final static String AUTH_VALUE_CHILD_REARING="96";
    //宝宝活动
    public final static String AUTH_VALUE_ACTIVITY="69";
    //家长任务
    public final static String AUTH_VALUE_PARENT_CHILD_TASK="68";
    //成长记录
    public final static String AUTH_VALUE_GROWTH_RECORD="73";
    //班级动态 老师评语
    public final static String AUTH_VALUE_CLASS_DYNAMICS="74";
    //食谱
    public final static String AUTH_VALUE_COOKBOOK="75";
    //使用统计
    public final static String AUTH_VALUE_USE_STATISTICS="106";
    //宝宝请假
    public final static String AUTH_VALUE_BABYVACATE="119";
    //教职工请假
    public final static String AUTH_VALUE_TEACHERVACATE="120";
    //老师主动预约约课
    public final static String AUTH_VALUE_BABYORDERAFFAIRS="118";
    //宝宝位置
    public final static String AUTH_VALUE_BABYLOCATION="666";
    //代接送
    public final static String AUTH_VALUE_REPLACE_SHUTTLE="1241";
    //晨午检
    public final static String AUTH_VALUE_MORNING_NOON_CHECK="1130";
    //宝贝考勤
    public final static String AUTH_VALUE_BABY_ATTENDANCE="1120";
    //教职工考勤
    public final static String AUTH_VALUE_TEACHERS_ATTENDANCE="1121";
    //宝贝在线
    public final static String AUTH_VALUE_BABY_ONLINE="1141";







}
