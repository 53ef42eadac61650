/*
 * Re-encodes a video file with FFmpeg into a fixed output file and reports the result through a
 * callback. The constructor gets the shared FFmpeg instance and creates the output folder on
 * external storage, or under the system root directory when no storage is mounted. compressor then
 * builds the argument array, deletes any old output, loads the binary and starts the command.
 * Success passes the output path to the callback, and failure passes null. Because every call
 * writes the same file, each new compression replaces the previous result.
 */
package com.torlanex.ibabyforteacher.common.FFmpegAndroid;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;

import java.io.File;

public class VedioCompressor {
    /**
     * Generic result callback; compressor takes it as a raw type and passes it a String path or
     * null.
     */
    public interface IcallBack<T>
    {
        void onCallBack(T t);
    }

    /**
     * Subfolder appended to the storage root; its leading and trailing slashes let getFilePath and
     * fileName be joined by plain concatenation.
     */
    private String folder="/videokit/";
    private String fileName="output.mp4";
    private String inputPath;
    private String outputVideoPath;

    private IcallBack icallBack;

    private Context context;
    private FFmpeg ffmpeg;

    public  VedioCompressor(Context context)
    {
        this.context=context;
        ffmpeg=FFmpeg.getInstance(context);

        File dir = new File(getFilePath());
        if(!dir.exists()) {
            dir.mkdirs();
        }
        // Example: if the storage directory is /sdcard, this gives /sdcard/videokit/output.mp4.
        outputVideoPath=getFilePath()+fileName;

        Log.e("ibaby","视频压缩输出路径："+outputVideoPath);
    }

    //用ffmpeg以x264/aac重新编码，-crf 质量等级为 0~51（0可认为无损）
    public void compressor(String inputPath,IcallBack icallBack)
    {
        this.inputPath=inputPath;
        this.icallBack=icallBack;
        // The input path is passed as one argument; the rest of the command is split on single spaces.
        // With crf 28 on the 0–51 scale, audio comes out as 44100 Hz stereo at 96 kbit/s.
        String cmd="-strict -2 -vcodec libx264 -preset ultrafast "+
                "-crf 28 -acodec aac -ar 44100 -ac 2 -b:a 96k " + outputVideoPath;

        String[] rest = cmd.split(" ");
        // The first three slots hold -y (overwrite without asking), -i and the input path, so the
        // input path stays one element even if it contains spaces.
        String[] command = new String[rest.length + 3];
        command[0] = "-y";
        command[1] = "-i";
        command[2] = inputPath;
        System.arraycopy(rest, 0, command, 3, rest.length);

        // Removes the previous output before FFmpeg writes the new one.
        File file=new File(outputVideoPath);
        if(file.exists())
            file.delete();

        loadFFMpegBinary();
        execFFmpegBinary(command);
    }

    private void loadFFMpegBinary() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    MyUtils.LogTrace("onFailure");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            MyUtils.LogTrace("FFmpegNotSupportedException:"+e);
        }
    }

    private void execFFmpegBinary(final String[] command) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String s) {
                    MyUtils.LogTrace("FAILED with output : "+s);

                    // On failure the callback receives null, so callers must check the result
                    // before using it as a path.
                    icallBack.onCallBack(null);
                }

                @Override
                public void onSuccess(String s) {
                    MyUtils.LogTrace("SUCCESS with output : "+s);

                    icallBack.onCallBack(outputVideoPath);
                }

                @Override
                public void onProgress(String s) {
                    Log.e("ibaby","视频正在压缩...");
                }

                @Override
                public void onStart() {
                    MyUtils.LogTrace("Started command : ffmpeg "+command);
                    Log.e("ibaby","Started command : ffmpeg："+command);
                }

                @Override
                public void onFinish() {
                    MyUtils.LogTrace("Finished command : ffmpeg "+command);
                    Log.e("ibaby","Finished command : ffmpeg："+command);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
        }
    }


    /**
     * 判断是否拥有SD卡
     */
    private boolean isHaveSDCard() {

        return (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()));
    }

    /**
     * 获取文件的对应路径
     */
    private String getFilePath() {
        // Chooses external storage when its state equals MEDIA_MOUNTED, otherwise the system root
        // directory; both get folder appended.
        String filepath = isHaveSDCard() ? Environment
                .getExternalStorageDirectory()
                + folder: Environment.getRootDirectory()
                + folder;
        return filepath;
    }
}
