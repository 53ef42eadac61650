/*
 * Loads the device's video list on a worker thread as soon as the model is built and shows it in
 * the bound grid. Tapping a cell checks the chosen video's duration. An accepted video is sent
 * back to the hosting activity as an OK result with its path and formatted duration, and the
 * activity then finishes. The lifecycle hooks are empty.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.baidu.cloud.mediaproc.sample.databinding.FragmentLocalBinding;
import com.baidu.cloud.mediaproc.sample.ui.base.BaseModel;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.adapter.VideoSelectAdapter;
import com.baidu.cloud.mediaproc.sample.util.FileUtils;
import com.baidu.cloud.mediaproc.sample.util.model.Video;

import java.util.List;

public class LocalFragmentModel extends BaseModel {

    /**
     * doInBackground runs the list query off the main thread, and onPostExecute binds the result
     * on the main thread, so the grid is only touched after loading completes.
     */
    class LocalVideoAsyncTask extends AsyncTask<Void,Void,List<Video>> {
        @Override
        protected List<Video> doInBackground(Void... params) {
            return FileUtils.getVideoList(mainActivity);
        }

        @Override
        protected void onPostExecute(List<Video> videos) {
            // A null result leaves the grid with no adapter and no click listener, so nothing can
            // be picked.
            if(videos!=null) {
                videoList = videos;
                adapter = new VideoSelectAdapter(videoList,mainActivity);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Video video= videoList.get(position);
                        // Durations are in milliseconds. A 2500 ms clip is rejected as under 3
                        // seconds, and 301000 ms or more is rejected as too long. A 60000 ms clip
                        // falls through to the result branch.
                        if(video!=null&&video.getDuration()<3000)
                        {
                            Toast.makeText(mainActivity, "请选择大于3秒钟的视频", Toast.LENGTH_SHORT).show();
                        }else if(video!=null&&video.getDuration()>=301000){
                            Toast.makeText(mainActivity, "请选择小于5分钟的视频", Toast.LENGTH_SHORT).show();
                        }else {
                            Intent intent = new Intent();
                            intent.putExtra("videoPath",video==null ? "" : video.getPath());
                            intent.putExtra("video_duration", FileUtils.getMS(video.getDuration()));
                            // The result is set before finish so that the activity that started
                            // this one receives both extras.
                            mainActivity.setResult(Activity.RESULT_OK, intent);
                            mainActivity.finish();
                        }
                    }
                });
            }
        }
    }

    private VideoSelectAdapter adapter;
    private Activity mainActivity;
    private List<Video> videoList;
    private GridView gridView;
    private String TAG = LocalFragmentModel.class.getSimpleName();

    public LocalFragmentModel(Activity activity, FragmentLocalBinding localBinding){
        mainActivity = activity;
        gridView = localBinding.gvVideoselect;
        // The load starts inside the constructor, so the binding's grid must already exist when
        // this model is created.
        new LocalVideoAsyncTask().execute();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
}
