/*
 * Backs a grid of attached media paths followed by one extra add tile. getView keeps one view per
 * position in viewMap and shows a video frame for .mp4 and .3gp paths, loading any other path as
 * an image through MyGlide. Each delete button removes its path from datas, refreshes the grid and
 * reports the removed position to the optional LoveBabyCallBack. The last position is the add
 * tile, which shows image_add, or nothing at all once nine or more paths are held.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeImgAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * datas is per instance, so each adapter reads the list passed to its own
     * constructor. Removals edit that caller's list directly.
     */
    private List<String> datas = new ArrayList<String>();
    /**
     * Views are cached by position and used in place of convertView, so each position keeps the
     * view it was first built with for the adapter's lifetime.
     */
    private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();
    private LoveBabyCallBack callBack;


    public NoticeImgAdapter(Context context, List<String> mDatas) {
        this.mContext = context;
        this.datas = mDatas;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public NoticeImgAdapter(Context context, List<String> mDatas, LoveBabyCallBack callBack) {
        this.mContext = context;
        this.datas = mDatas;
        this.mInflater = LayoutInflater.from(mContext);
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // The extra cell is the add tile: 3 paths give a count of 4, with position 3 as the tile.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHloder viewHloder;

        MyUtils.LogTrace("position:" + position);

        if (viewMap.containsKey(position) && viewMap.get(position) != null) {
            convertView = viewMap.get(position);
            viewHloder = (ViewHloder) convertView.getTag();
        } else {
            viewHloder = new ViewHloder();
            convertView = mInflater.inflate(R.layout.commit_img_grid_item, parent, false);
            viewHloder.itemImg = (ImageView) convertView.findViewById(R.id.item_grida_image);
            viewHloder.itemDelete = (Button) convertView.findViewById(R.id.item_grida_bt);
            convertView.setTag(viewHloder);
            viewMap.put(position, convertView);
        }

        // Every position except the last one holds a real path.
        if (position != getCount() - 1) {

            if (datas.get(position).endsWith(".mp4") || datas.get(position).endsWith(".3gp")) {
                viewHloder.itemImg.setImageBitmap(MyUtils.getVideoFrame(datas.get(position)));

            } else {
                MyGlide.getInstance().load(mContext, datas.get(position), viewHloder.itemImg, R.mipmap.pic_default);
            }

            viewHloder.itemDelete.setVisibility(View.VISIBLE);
            viewHloder.itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured for this bind. notifyDataSetChanged rebinds
                    // the cells after the removal, so later paths shift down by one and get new
                    // listeners with their new positions.
                    datas.remove(position);
                    notifyDataSetChanged();
                    if (callBack != null) {
                        callBack.onCallBack(position);
                    }
                }
            });
        } else {
            // At 9 or more paths, both the tile's image and its delete button are hidden; with 9
            // paths getCount is 10 and position 9 is this empty tile.
            if (datas.size() >= 9) {
                viewHloder.itemImg.setVisibility(View.GONE);
                viewHloder.itemDelete.setVisibility(View.GONE);
            } else {
                // Below 9 paths, the tile shows image_add and no delete button.
                viewHloder.itemImg.setImageResource(R.mipmap.image_add);
                viewHloder.itemDelete.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    private class ViewHloder {
        ImageView itemImg;
        Button itemDelete;
    }

}
