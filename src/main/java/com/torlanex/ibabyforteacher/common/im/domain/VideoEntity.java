package com.torlanex.ibabyforteacher.common.im.domain;

/**
 * Plain holder; nothing here checks or fills the fields.
 */
public class VideoEntity {
    // Video id
    public int ID;
    //视频时长
    public int duration;
    //视频大小
    public int size;
    //视频标题
    public String title;
    //视频路径
    public String filePath;

}
