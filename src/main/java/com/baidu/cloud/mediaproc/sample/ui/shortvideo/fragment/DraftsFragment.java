/*
 * Lists the videos in the drafts directory in a grid and returns the one tapped to the calling
 * activity. The result uses the same extras CaptureActivity reads from a local pick. onCreateView
 * scans the directory and reads each file's duration on the calling thread before building the
 * adapter. The click listener reads the same list the adapter shows, so a position maps directly
 * to a video.
 */
package com.baidu.cloud.mediaproc.sample.ui.shortvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.cloud.mediaproc.sample.databinding.FragmentDraftsBinding;
import com.baidu.cloud.mediaproc.sample.ui.shortvideo.adapter.VideoSelectAdapter;
import com.baidu.cloud.mediaproc.sample.util.FileUtils;
import com.baidu.cloud.mediaproc.sample.util.model.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The page of drafts: videos that ProcessActivity saved. A chosen one goes back to the caller as
 * a local video does.
 */
public class DraftsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDraftsBinding binding = FragmentDraftsBinding.inflate(inflater, container, false);
        // Final so the click listener can read it. The adapter and the listener share this one
        // list.
        final List<Video> drafts = new ArrayList<>();
        // listFiles returns null when the directory doesn't exist or can't be read, and the order
        // of entries is not guaranteed.
        File[] files = FileUtils.getDraftsDir(getActivity()).listFiles();
        if (files != null) {
            for (File file : files) {
                // Each file found becomes one entry, with its duration read from the file's
                // metadata.
                drafts.add(new Video(file.getAbsolutePath(), file.getName(), duration(file)));
            }
        }
        binding.gvDrafts.setAdapter(new VideoSelectAdapter(drafts, getActivity()));
        binding.gvDrafts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list and the grid use the same indexes, because the adapter was built from
                // this list.
                Video video = drafts.get(position);
                Intent intent = new Intent();
                intent.putExtra("videoPath", video.getPath());
                // Sends a formatted duration under "video_duration", the key CaptureActivity
                // reads.
                intent.putExtra("video_duration", FileUtils.getMS(video.getDuration()));
                // The result is set before finish, so the caller receives RESULT_OK with these
                // extras.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        return binding.getRoot();
    }

    /**
     * Returns the duration in milliseconds from the file's metadata, or 0 if it is missing or
     * can't be read. For example, a file that isn't media makes setDataSource throw, and the
     * result is 0.
     */
    private long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A non-numeric value makes parseLong throw NumberFormatException, a RuntimeException,
            // and the catch below returns 0.
            return ms == null ? 0 : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Always releases the retriever. Errors from release are swallowed, so the value
                // already returned stands.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
