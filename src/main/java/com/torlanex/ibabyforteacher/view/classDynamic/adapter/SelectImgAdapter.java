/*
 * Backs a grid of picked media for a post: one cell per path in the shared list, plus a trailing
 * cell that shows an add icon while fewer than 30 items are picked and video mode is off. getView
 * builds each cell once per position and keeps it in viewMap, then rebinds it on every call. A
 * cell is shown as a video frame or a loaded image depending on its file suffix. Each cell's
 * delete button calls closeItem, which edits the list, refreshes the grid and passes the position
 * to the optional callback.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.adapter;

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

public class SelectImgAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Static, so every adapter instance shares one list reference and each constructor call
	 * replaces it. Removals in closeItem change the caller's list directly.
	 */
	private static List<String> datas = new ArrayList<String>();
	private LayoutInflater mInflater;
	private LoveBabyCallBack callBack;
	private boolean isVedio = false;
	private String textTime = "00:00";

	/**
	 * Cell views are keyed by position and the grid's convertView is not used. A position keeps
	 * the view it was first given until closeItem clears the map in video mode.
	 */
	private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

	public SelectImgAdapter(Context c, List<String> mDatas) {
		mContext = c;
		datas = mDatas;
		mInflater = LayoutInflater.from(mContext);
	}

	public SelectImgAdapter(Context c, List<String> mDatas, LoveBabyCallBack callBack) {
		mContext = c;
		datas = mDatas;
		mInflater = LayoutInflater.from(mContext);
		this. callBack = callBack;
	}

	public void setTimeText(String timeText) {
		this.textTime = timeText;
	}

	public boolean isVedio() {
		return isVedio;
	}

	public void setVedio(boolean vedio) {
		isVedio = vedio;
	}

	@Override
	public int getCount() {
		// The extra slot is the trailing add cell: with 3 paths the count is 4 and position 3 is
		// that cell.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHloder viewHloder = null;
		if (viewMap.containsKey(position) && viewMap.get(position) != null) {
			convertView = viewMap.get(position);
			viewHloder = (ViewHloder) convertView.getTag();
		} else {
			viewHloder = new ViewHloder();
			convertView = mInflater.inflate(R.layout.commit_img_grid_item, parent, false);
			viewHloder.itemImg = (ImageView) convertView.findViewById(R.id.item_grida_image);
			viewHloder.ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);
			viewHloder.itemDelete = (Button) convertView.findViewById(R.id.item_grida_bt);
			viewHloder.tvTimeVideo = (TextView) convertView.findViewById(R.id.tv_time_video);
			convertView.setTag(viewHloder);
			viewMap.put(position, convertView);
		}

		if (position != getCount() - 1) {
			// A path ending in .mp4 or .3gp gets a frame from MyUtils.getVideoFrame and the
			// ivVideo overlay. The time label shows only when textTime is neither null nor 00:00.
			if (datas.get(position).endsWith(".mp4") || datas.get(position).endsWith(".3gp")) {//have video
				viewHloder.itemImg.setImageBitmap(MyUtils.getVideoFrame(datas.get(position)));

				viewHloder.ivVideo.setVisibility(View.VISIBLE);
				if (textTime == null || "00:00".equals(textTime)) {
					viewHloder.tvTimeVideo.setVisibility(View.GONE);
				} else {
					viewHloder.tvTimeVideo.setVisibility(View.VISIBLE);
					viewHloder.tvTimeVideo.setText(textTime);
				}
			} else {
				viewHloder.ivVideo.setVisibility(View.GONE);
				viewHloder.tvTimeVideo.setVisibility(View.GONE);
				MyGlide.getInstance().load(mContext, datas.get(position), viewHloder.itemImg, R.mipmap.pic_default);
			}
			// 第一个是30张 第二个是视频 第三个是删除按钮都是实时显示
			viewHloder.itemDelete.setVisibility(View.VISIBLE);
			viewHloder.itemDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeItem(position);
				}
			});
		} else {
			if (datas.size() < 30 && !isVedio) {
				viewHloder.itemImg.setImageResource(R.mipmap.image_add);
				// 第一个是30张 第二个是视频 第三个是删除按钮都是实时显示
				viewHloder.itemDelete.setVisibility(View.GONE);
			} else {
				viewHloder.itemImg.setVisibility(View.GONE);
				viewHloder.itemDelete.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public void closeItem(int position) {
		// In video mode the whole selection is dropped and the flag is reset, so the add cell
		// returns. Otherwise only an in-range position is removed. The callback fires with the
		// position either way.
		if (isVedio) {
			datas.clear();
			viewMap.clear();
			isVedio = false;
		} else {
			if (datas != null && datas.size() > position) {
				datas.remove(position);
			}
		}

		notifyDataSetChanged();
		if (callBack != null) {
			callBack.onCallBack(position);
		}
	}

	private class ViewHloder {
		ImageView itemImg;
		ImageView ivVideo;
		Button itemDelete;
		TextView tvTimeVideo;
	}
}
