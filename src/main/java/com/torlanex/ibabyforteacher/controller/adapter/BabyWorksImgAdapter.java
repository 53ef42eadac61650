/*
 * Shows a grid of picked media paths followed by one extra trailing cell, with a delete button on
 * every real item. Paths ending in .mp4 or .3gp are drawn from a video frame with a play marker
 * and the shared duration text; other paths load through MyGlide. The trailing cell shows an add
 * icon while fewer than 30 items are held and video mode is off. closeItem removes one path, or
 * everything in video mode, refreshes the grid and reports the position through the optional
 * callback.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 宝宝作品添加适配器<br/>
 */

public class BabyWorksImgAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Each instance keeps the list passed to its own constructor.
     * The caller's list is stored as is, so removals here also change it.
     */
    private List<String> datas = new ArrayList<String>();
    /**
     * Optional; only the three-argument constructor sets it, and closeItem skips the call when it
     * is null.
     */
    private LoveBabyCallBack callBack;

    public BabyWorksImgAdapter(Context context, List<String> mDatas) {
        mContext = context;
        this.datas = mDatas;
        this.mInflater = LayoutInflater.from(mContext);

    }

    public BabyWorksImgAdapter(Context context, List<String> mDatas, LoveBabyCallBack callBack) {
        mContext = context;
        this.datas = mDatas;
        this.mInflater = LayoutInflater.from(mContext);
        this.callBack = callBack;

    }


    public boolean isVedio() {
        return isVedio;
    }

    public void setVedio(boolean vedio) {
        isVedio = vedio;
    }

    /**
     * When true, deleting any item empties the whole list, and the add cell stays hidden
     * meanwhile.
     */
    private boolean isVedio = false;
    /**
     * One duration shared by every video cell; null or the value 00:00 hides the duration label.
     */
    private String textTime = "00:00";

    public void setTimeText(String textTime) {
        this.textTime = textTime;
    }

    @Override
    public int getCount() {
        // One more than the data size: with 2 paths getCount is 3, positions 0 and 1 are media and
        // position 2 is the add cell.
        return datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches each position's inflated view for the adapter's lifetime, so a position seen before
     * gets its old view back instead of the recycled convertView; after a removal, the cached view
     * for that index is rebound to the path that moved into it.
     */
    private HashMap<Integer, View> viewMap = new HashMap<>();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHloder viewHloder;
        MyUtils.LogTrace("position:" + position);
        if (viewMap.containsKey(position) && viewMap.get(position) != null) {
            convertView = viewMap.get(position);
            viewHloder = (ViewHloder) convertView.getTag();
        } else {
            viewHloder = new ViewHloder();
            convertView = mInflater.inflate(R.layout.baby_commit_img_grid_item, parent, false);

            viewHloder.itemImg = (ImageView) convertView.findViewById(R.id.item_grida_image);
            viewHloder.ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
            viewHloder.itemDelete = (Button) convertView.findViewById(R.id.item_grida_bt);
            viewHloder.tvTimeVideo = (TextView) convertView.findViewById(R.id.tv_time_video);
            convertView.setTag(viewHloder);
            viewMap.put(position, convertView);
        }


        // Every position except the last maps to datas.get(position).
        if (position != getCount() - 1) {
            if (datas.get(position).endsWith(".mp4") || datas.get(position).endsWith(".3gp")) {
                viewHloder.itemImg.setImageBitmap(MyUtils.getVideoFrame(datas.get(position)));
                viewHloder.ivVideo.setVisibility(View.VISIBLE);
                if (textTime != null && !"00:00".equals(textTime)) {
                    viewHloder.tvTimeVideo.setVisibility(View.VISIBLE);
                    viewHloder.tvTimeVideo.setText(textTime);
                } else {
                    viewHloder.tvTimeVideo.setVisibility(View.GONE);
                }
            } else {
                viewHloder.ivVideo.setVisibility(View.GONE);
                viewHloder.tvTimeVideo.setVisibility(View.GONE);

                MyGlide.getInstance().load(mContext, datas.get(position),
                        viewHloder.itemImg, R.mipmap.pic_default);
            }
            viewHloder.itemDelete.setVisibility(View.VISIBLE);
            // The listener captures this position and is set again on every bind, so it follows
            // the current index.
            viewHloder.itemDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    closeItem(position);
                }
            });

        } else {

            // The add cell stays visible up to 29 items; at 30, or in video mode, its image is
            // hidden.
            if (datas.size() < 30 && !isVedio) {
                viewHloder.itemImg.setImageResource(R.mipmap.icon_addphoto_2x);
                viewHloder.itemDelete.setVisibility(View.GONE);
            } else {
                viewHloder.itemImg.setVisibility(View.GONE);
                viewHloder.itemDelete.setVisibility(View.GONE);
            }

        }
        return convertView;
    }


    public void closeItem(int position) {

        // In video mode the list and the view cache are dropped entirely and the mode is reset, so
        // the add cell can return.
        if (isVedio) {
            datas.clear();
            viewMap.clear();
            isVedio = false;
        } else {
            //移除删掉Item的图片
            if (datas != null && datas.size() > position) {
                // An out-of-range position removes nothing, but the refresh and callback below
                // still run.
                datas.remove(position);
            }
        }

        // The refresh comes before the callback, so the listener sees the grid already updated.
        notifyDataSetChanged();

        //将修改图片的数据回调出去
        if (callBack != null) callBack.onCallBack(position);
    }


    private class ViewHloder {
        ImageView itemImg, ivVideo;
        Button itemDelete;
        TextView tvTimeVideo;
    }

}
