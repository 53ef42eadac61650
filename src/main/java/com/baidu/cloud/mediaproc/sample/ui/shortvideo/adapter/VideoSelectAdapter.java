/*
 * Fills a grid of videos, showing each video's thumbnail and its duration text. The list and the
 * activity both come from the caller.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.cloud.mediaproc.sample.util.FileUtils;
import com.baidu.cloud.mediaproc.sample.util.model.Video;
import com.bumptech.glide.Glide;
import com.torlanex.ibabyforteacher.R;

import java.io.File;
import java.util.List;

/**
 * The grid of videos to choose from: a frame of each video and its length.
 */
public class VideoSelectAdapter extends BaseAdapter {

    private final List<Video> videos;
    private final Activity activity;

    public VideoSelectAdapter(List<Video> videos, Activity activity) {
        this.videos = videos;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Video getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a cell only when there is no recycled view; otherwise the old view is reused
        // and overwritten.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_video_select, parent, false);
        }
        Video video = videos.get(position);
        ImageView thumb = (ImageView) convertView.findViewById(R.id.iv_video_thumb);
        // Glide loads the image from the video file off the main thread and puts it in thumb. The
        // image comes from the video path itself, not from a separate thumbnail file.
        Glide.with(activity).load(Uri.fromFile(new File(video.getPath()))).into(thumb);
        ((TextView) convertView.findViewById(R.id.tv_video_duration)).setText(FileUtils.getMS(video.getDuration()));
        return convertView;
    }
}
