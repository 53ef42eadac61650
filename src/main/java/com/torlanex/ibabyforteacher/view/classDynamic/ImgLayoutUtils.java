/*
 * Fills a LinearLayout with the media of one class post. An empty list adds nothing. Exactly one
 * file becomes an inflated tile that reads urlType ("0" picture, "1" video) and, for a video, its
 * status, to show a loaded picture, a cover with the masker overlay or a placeholder. A tap on
 * that tile uses the same values to open the picture viewer, play the video or show a toast. Two
 * or more files become a stack of full-width 190dp pictures, each opening a shared multi-picture
 * viewer at its own position.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.ImageShow;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.torlanex.ibabyforteacher.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibabyforteacher.view.myView.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：班级动态图片布局的动态生成
 */
public class ImgLayoutUtils {

    /**
     * 排列图片的方式
     * @param rlLayout 存放图片的父布局
     * @param fileList 图片组
     */
    public static void layoutDetailImg(final LinearLayout rlLayout, final List<ClassDynamicFile_SC> fileList){
        // The parent's context is used for inflating and loading, and the tap handlers capture it.
        final Context context = rlLayout.getContext();
        if (fileList.size() > 0){
            if (fileList.size() <= 1){ /** 如果图片张数在1张以内 **/
                // Inflated with a null root, so the layout_ attributes on the XML root are not
                // applied; the addView below gives the tile rlLayout's default params.
                RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_vedio, null);
                final MyImageView img = (MyImageView) rl.findViewById(R.id.img);
                ImageView masker = (ImageView) rl.findViewById(R.id.masker);

                // Storing the URL on the view lets the picture tap handler read it back from the
                // clicked view instead of from the list.
                img.url = fileList.get(0).getUrl();
                rlLayout.addView(rl);

                // The tap handler captures this value, so the display and the tap branch on the
                // same type.
                final String urlType = fileList.get(0).getUrlType(); //0:图片 1:视频
                switch (urlType){
                    case "0":
                        /** MyImageView的LayoutParams为包裹内容: -2 **/
                            img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        /** 单张图片显示60%屏幕宽度 **/
                        int size = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
                        // The size is 60% of the screen width, truncated to an int: a 1080 px
                        // screen gives 648. It is passed to MyGlide together with the default
                        // picture resource.
                        MyGlide.getInstance().load(context, fileList.get(0).getUrl(), img, R.mipmap.pic_default, size);
                        break;
                    case "1":
                        String status = fileList.get(0).getStatus();
                        // A missing or empty status gets the same placeholder as a video that is
                        // still RUNNING or PROCESSING.
                        if (status == null || status.equals("")){
                            img.setBackgroundResource(R.mipmap.video_default_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)){
                            img.setBackgroundResource(R.mipmap.video_default_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }else if (status.equals(LoveBabyConfig.PUBLISHED)){
                            // Only a PUBLISHED video shows the masker overlay and loads its cover
                            // from getUrlImg rather than getUrl. Any other non-empty status gets
                            // the failure image.
                            masker.setVisibility(View.VISIBLE);
                            MyGlide.getInstance().loadVideoImage(context, fileList.get(0).getUrlImg(), img, R.mipmap.pic_default);
                        }else {
                            img.setBackgroundResource(R.mipmap.vedio_failure_1);
                            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                        break;
                    default:
                        break;
                }

                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (urlType){
                            case "0":
                                MyImageView img = (MyImageView) v;
                                ImageShow.getInstance().showImg(context, img.url);
                                break;
                            case "1":
                                // The status is read again at tap time from the list entry, so a
                                // status changed on that object after layout is used. Only
                                // PUBLISHED plays getUrl; null, RUNNING or PROCESSING show the
                                // waiting toast; any other value shows the failed-review toast.
                                String status = fileList.get(0).getStatus();
                                MyUtils.LogTrace("视频状态码："+ status);
                                if (status == null){
                                    Toast.makeText(context, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                                }else if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)){
                                    Toast.makeText(context, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
                                }else if (status.equals(LoveBabyConfig.PUBLISHED)){
                                    ViewHelper.playVOD(context, fileList.get(0).getUrl());
                                }else {
                                    Toast.makeText(context, "视频未通过审核,不能观看!", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

            }else{/** 图片张数大于1时 **/
                // The loop below fills this list, and every tap handler captures the same list.
                // Taps arrive after the loop has ended, so each handler sees all the URLs.
                final List<String> imgUrls = new ArrayList<>();
                for (int i = 0; i < fileList.size(); i++) {
                    // In this branch every entry is shown as a picture; urlType and status are not
                    // read.
                    final ImageView img = new ImageView(context);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    imgUrls.add(fileList.get(i).getUrl());
                    // The anonymous listener can only capture an effectively final local, so the
                    // index is copied here; the viewer opens at that position.
                    final int finalI = i;
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageShow.getInstance().ShowMoreImageView(context, imgUrls, finalI);
                        }
                    });

                    /** 图片间距 上部8dp **/
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MyUtils.dip2px(context, 190));
                    // Each picture is MATCH_PARENT wide and 190dp tall with an 8dp top margin, so
                    // the first picture also has a gap above it.
                    layoutParams.topMargin = MyUtils.dip2px(context, 8);
                    rlLayout.addView(img, layoutParams);

                    // The loaded URL carries a query with the screen width and the 190dp height in
                    // pixels, e.g. ".../w/1080/h/570" at density 3. The viewer still receives the
                    // plain URLs from imgUrls.
                    String url = fileList.get(i).getUrl() + "?imageView2/1/w/"+ LoveBabyConfig.screenWidth +"/h/"+ MyUtils.dip2px(context, 190);
                    MyGlide.getInstance().load(context, url, img, R.mipmap.pic_default);
                }


            }/** 结束图片张数大于1时分支 **/

        }
    }
}
