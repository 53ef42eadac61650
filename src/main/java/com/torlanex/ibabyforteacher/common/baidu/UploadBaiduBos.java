/*
 * Uploads a local media file to a cloud video-on-demand service. getCertified asks the app server
 * for temporary credentials and a transcoding template, then builds the VOD and BOS clients
 * through initVodAndBosClient before reporting success; uploadVedio needs those clients. On a
 * background thread, uploadVedio requests a media id with a storage bucket and key, uploads the
 * file there, asks the service to process it with the template, and hands the resulting media id
 * to the callback. Failures end in a toast.
 */
package com.torlanex.ibabyforteacher.common.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.vod.FileUploadSession;
import com.baidubce.services.vod.VodClient;
import com.baidubce.services.vod.model.GenerateMediaIdResponse;
import com.baidubce.services.vod.model.InternalCreateMediaRequest;
import com.baidubce.services.vod.model.InternalCreateMediaResponse;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.requestVO.GetCertified_CS;
import com.torlanex.ibabyforteacher.model.responseVO.GetCertified_SC;
import com.torlanex.ibabyforteacher.net.Api;
import com.torlanex.ibabyforteacher.net.RxHelper;
import com.torlanex.ibabyforteacher.net.RxObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadBaiduBos {

    private Activity activity;
    /**
     * Replaced together with sk and sessionToken by getCertified; initVodAndBosClient reads
     * whichever values are current.
     */
    private String ak = "YOUR_BAIDU_ACCESS_KEY";
    private String sk = "YOUR_BAIDU_SECRET_KEY";
    private String sessionToken = "";
    private String vod_Title;
    /**
     * Default transcoding preset group, overwritten by the template returned from getCertified.
     */
    private String transcodingPresetGroupName = "vod.inbuilt.adaptive.hls";
    private String uploadedMediaId = "";
    private String vod_Description = "爱宝贝365视频,上传来自Anroid教师端";
    private VodClient vodClient;
    private BosClient bosClient;
    private OnCompelteCallBack onCompelteCallBack = null;

    public UploadBaiduBos(Activity activity) {
        this.activity = activity;
    }

    public void getCertified(final GetCertifiedCallBack callBack) {
        GetCertified_CS cs = new GetCertified_CS();
        cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        Api.getDefault().getCertified(cs)
                .compose(RxHelper.<GetCertified_SC>handleResult())
                .subscribe(new RxObserver<GetCertified_SC>(activity) {
                    @Override
                    protected void _onNext(GetCertified_SC s_sc) {
                        // Credentials and template are stored first, so the clients built next use
                        // them; the callback fires only once the clients exist.
                        ak = s_sc.getAccessKeyId();
                        sk = s_sc.getSecretAccessKey();
                        sessionToken = s_sc.getSessionToken();
                        transcodingPresetGroupName = s_sc.getTemplate();
                        initVodAndBosClient();
                        callBack.onCallBack(true);
                    }

                    @Override
                    protected void _onError(String message) {
                        // On failure the clients are not rebuilt and the callback receives false.
                        callBack.onCallBack(false);
                        SimplexToast.show(activity, message);
                    }
                });
    }

    public void initVodAndBosClient() {

        // One session credential (key pair plus token) is shared by both clients, and both point
        // at the same server endpoint.
        DefaultBceSessionCredentials stsCredentials =
                new DefaultBceSessionCredentials(ak, sk, sessionToken);

        //vod配置
        BceClientConfiguration vodConfig = new BceClientConfiguration();
        vodConfig.withCredentials(stsCredentials).withEndpoint(LoveBabyConfig.server_url);

        //bos配置
        BosClientConfiguration bosConfig = new BosClientConfiguration();
        bosConfig.setMaxConnections(15);// 设置最大连接数
        bosConfig.withCredentials(stsCredentials).withEndpoint(LoveBabyConfig.server_url);//设置安全凭证

        // Calling this again replaces both clients with ones built from the current credentials.
        vodClient = new VodClient(vodConfig);
        bosClient = new BosClient(bosConfig);
    }


    public void uploadVedio(final String filePath, final OnCompelteCallBack onCompelteCallBack) {

        if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk) || TextUtils.isEmpty(sessionToken)) {
            Log.e("ibaby", "安全认证信息不能为空");
        }

        // 音视频名称
        Date nowTime = new Date(System.currentTimeMillis());
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The title is a fixed prefix plus the current local time to the second, in the form
        // yyyy-MM-dd HH:mm:ss.
        vod_Title = "爱宝贝365视频（教师端）" + sdFormatter.format(nowTime);

        // Network calls run off the UI thread, so the completion callback is invoked on this
        // worker thread, while error messages are moved to the UI thread by toastMessage.
        new Thread() {
            @Override
            public void run() {
                try {
                    long startTimestamp = System.currentTimeMillis();
                    // 文件上传至 BOS
                    String sourceMediaPath = filePath; // 媒体源文件绝对路径
                    final File file = new File(sourceMediaPath);
                    String fileName = null;
                    // A missing file throws before any network call and is reported through the
                    // catch below.
                    if (!file.exists()) {
                        throw new FileNotFoundException("The media file " + file.getAbsolutePath() + " doesn't exist!");
                    }

                    fileName = file.getName();

                    // The extension, e.g. "mp4" for "clip.mp4", is later passed to processMedia as
                    // the source extension.
                    String sourceExtension = getFileExtension(fileName);


                    // 第一步，申请上传地址
                    GenerateMediaIdResponse generateMediaIdresponse = vodClient.applyMedia();

                    // 第二步，上传至bos
                    String bosKey = generateMediaIdresponse.getSourceKey();
                    String mediaId = generateMediaIdresponse.getMediaId();

                    String bucket = generateMediaIdresponse.getSourceBucket();
                    FileUploadSession fileUploadSession = new FileUploadSession(bosClient);


                    // A false result skips processing and shows a toast, and the callback is not
                    // called.
                    boolean success = fileUploadSession.upload(file, bucket, bosKey);
                    if (success) {
                        // 第三步，触发任务
                        InternalCreateMediaRequest request = new InternalCreateMediaRequest().withMediaId(mediaId)
                                .withTitle(vod_Title).withDescription(vod_Description)
                                .withSourceExtension(sourceExtension)
                                .withTranscodingPresetGroupName(transcodingPresetGroupName);
                        // Processing starts only after a successful upload, using the id from
                        // applyMedia; the id returned here is what the callback receives.
                        InternalCreateMediaResponse processResponse = vodClient.processMedia(request);
                        uploadedMediaId = processResponse.getMediaId();
                        long endTimestamp = System.currentTimeMillis();
                        Log.e("ibaby", "上传完成，MediaId=" + uploadedMediaId + "; 耗时：" + (endTimestamp - startTimestamp) + "ms");
                        onCompelteCallBack.onCallBack(uploadedMediaId);
                    } else {
                        toastMessage(true, "上传文件失败");
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                    toastMessage(true, "上传失败，错误信息：" + e.getMessage());

                }
            }
        }.start();
    }

    private String getFileExtension(String filename) {
        // Takes the text after the last dot: "a.tar.gz" gives "gz", "name." gives an empty string,
        // and a null name or one without a dot gives null.
        if ((filename != null) && (filename.lastIndexOf(".") != -1)) {
            return filename.substring(filename.lastIndexOf(".") + 1);
        }
        return null;
    }

    public void toastMessage(final boolean showToast, final String message) {
        // Posts to the UI thread because a Toast has to be shown there; the message is logged
        // whether or not the toast is shown.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showToast) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }

                MyUtils.LogTrace(message);
            }
        });
    }

    /**
     * 设置任务完成后回调接口
     *
     * @param mCallBacker
     */
    public <T> void setCallBacker(OnCompelteCallBack<T> mCallBacker) {
        this.onCompelteCallBack = mCallBacker;
    }

    /**
     * 任务完成回调接口
     *
     * @param <T>
     */
    public interface OnCompelteCallBack<T> {
        public void onCallBack(T t);
    }

    public interface GetCertifiedCallBack {
        void onCallBack(boolean isSuccess);
    }
}
