/*
 * Array adapter that shows each recording as its duration, rounded to whole seconds, in an
 * item_recorder row.
 */
package com.torlanex.ibabyforteacher.view.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.entity.Recorders;

import java.util.List;

/**
 * 录音列表的适配器：每条录音显示其时长，点击播放（见 BabyWorkCommitRecordingActivity）
 */
public class RecorderAdapter extends ArrayAdapter<Recorders> {

    private LayoutInflater mInflater;

    public RecorderAdapter(Context context, List<Recorders> datas) {
        // The -1 layout resource is never used, because getView inflates its own row.
        super(context, -1, datas);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_recorder, parent, false);
        }
        TextView seconds = (TextView) convertView.findViewById(R.id.id_recorder_time);
        // Rounds the stored time and appends a double quote as the seconds mark; for example, a
        // time of 3.6 shows as 4".
        seconds.setText(Math.round(getItem(position).getTime()) + "\"");
        return convertView;
    }
}
