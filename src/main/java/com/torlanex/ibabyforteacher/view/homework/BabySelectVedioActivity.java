/*
 * Lists video files from the device's external media store, newest first, and returns the chosen
 * file's path. The path list and the displayed name list are filled in the same cursor loop, so a
 * row position indexes both. Tapping a row and going back both end in back(), which sets the
 * result and finishes.
 */
package com.torlanex.ibabyforteacher.view.homework;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torlanex.ibabyforteacher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择手机中的视频：返回所选视频的路径（extra "path"），未选择时返回 "1"
 */
public class BabySelectVedioActivity extends Activity {

    /**
     * Full file paths, index-aligned with the file names shown in the list.
     */
    private List<String> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_select_vedio);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        List<String> names = new ArrayList<>();
        // Only the DATA column (the file path) is read; DATE_ADDED DESC puts the most recently
        // added video at position 0.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor leaves both lists empty, so the screen shows an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
                names.add(new File(cursor.getString(0)).getName());
            }
            cursor.close();
        }
        ListView listView = (ListView) findViewById(R.id.vedio_lv);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                back(RESULT_OK, mPaths.get(position));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back, including the on-screen back view, cancels with the marker path "1", so the caller
        // always receives a path extra.
        back(RESULT_CANCELED, "1");
    }

    private void back(int resultCode, String path) {
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(resultCode, intent);
        finish();
    }
}
