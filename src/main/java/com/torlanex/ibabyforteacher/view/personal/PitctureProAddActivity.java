/*
 * Lets a teacher add a picture work. The user types a title, picks one image from the gallery or
 * the camera, and saving then runs a chain of three steps. submit fetches an upload token on a
 * worker thread, and mHandler receives it as message 300 and passes it to upLoad. upLoad sends the
 * local file to Qiniu storage under a generated key, and on HTTP 200 requestData posts the title
 * and key to the insertWork endpoint. Its reply returns to mHandler as message Tag, where code "1"
 * posts an EventBus event and closes the screen.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.FileUtils;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibabyforteacher.model.requestVO.Picture_T_InfoAdd_CS;
import com.torlanex.ibabyforteacher.model.responseVO.AwardsAdd_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Awards_T_SC;
import com.torlanex.ibabyforteacher.model.responseVO.Awards_T_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibabyforteacher.view.LoveBabyCallBack;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PitctureProAddActivity extends Activity implements View.OnClickListener{

	private String TAG = getClass().getSimpleName() + "返回：";
	
	Context context;
	
	private ImageView mBack;
	
	private EditText et_picture;
	
	private ImageView img_picture;
	
	private String mReq_data = null;
	private String mRes_data = null;
	private Gson mGson = null;
	/**
	 * Request codes that let onActivityResult tell a gallery pick from a camera shot.
	 */
	private static final int REQUEST_IMAGE = 1;
	private static final int REQUEST_PHOTOGRAPH = 2;
	private String mFilePath;
	/**
	 * The what value for the final save reply; it differs from the 300 used for the token reply,
	 * so mHandler can tell the two apart.
	 */
	private final int Tag = 1;
	private String sessionId = null;
	private String teacherId = null;
	private Awards_T_SC awards_t_sc = null;
	private List<Awards_T_SC_2> awards_t_sc_2s = null;
	
	private MyProgressDialog pd;
	
	private String token = null;
	private String url = null;
    /**
     * Passed to the image selector as its preselection; it stays empty because the shown code only
     * ever clears it.
     */
    private List<String> mDatas = new ArrayList<String>();
    
	/**
	 * Local path of the chosen image, from the camera file or the gallery; it is null until one is
	 * picked, and the save button will not submit while it is null.
	 */
	private String img_Url = null;
	
	private Button add_picture_save;
	
	public static PitctureProAddActivity instance = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_add);
		// The camera output path lives in the static FileUtils.mFilePath; if the static was lost
		// while the activity was recreated, it is restored from the bundle written in
		// onSaveInstanceState, and an existing value is never overwritten.
		if (savedInstanceState != null && FileUtils.mFilePath == null) {
			FileUtils.mFilePath = savedInstanceState.getString("filePath");
		}

		initView();
		initData();
	}

	private void initView() {
		
		context = this;
		pd = new MyProgressDialog(context);
		
		mBack = (ImageView) findViewById(R.id.back3);
		mBack.setOnClickListener(this);
		
		et_picture = (EditText) findViewById(R.id.et_picture);
		MyUtils.setTitleListener(et_picture,20,this);
		
		img_picture = (ImageView) findViewById(R.id.img_picture);
		img_picture.setOnClickListener(this);

		add_picture_save = (Button) findViewById(R.id.add_picture_save);
		add_picture_save.setOnClickListener(this);
	}

	private void initData() {
		mGson = new Gson();
		// This sessionId is sent with both the token request and the save request.
		sessionId = UserInfoHelper.getInstance().getSessionId();
		teacherId = UserInfoHelper.getInstance().getUserId();
	}

	public static PitctureProAddActivity getInstance(){
		
		if (instance == null) {
			instance = new PitctureProAddActivity();
		}
		return instance;
	}
	
	LoveBabyCallBack<String> callBacker;
	public void onCallBack(LoveBabyCallBack<String> callBacker) {
		this.callBacker = callBacker;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back3:
			this.finish();
			break;

		case R.id.img_picture:
			showSelectPhoto();			
			break;

		case R.id.add_picture_save:
			// The title is checked first, so an empty title is reported even when no image has
			// been chosen yet.
			if (et_picture.getText().toString() == null || et_picture.getText().toString().length() <= 0) {
				
				SimplexToast.show(PitctureProAddActivity.this, "请输入作品标题");
				
			} else if(img_Url==null){
				
				SimplexToast.show(PitctureProAddActivity.this, "请先添加作品图片");
				
			}else{
				// 提交给服务器
				submit();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Token request JSON and the raw token reply; submit's worker thread writes mRes_data2 before
	 * sending message 300, and mHandler reads it on the main thread.
	 */
	String req_data2 = null;
	String mRes_data2 = null;
	/**
	 * This is the last step of saving. It reads key, which upLoad sets, so it must run only after
	 * the upload completes. On IOException a failure toast is posted to mHandler.
	 */
	private void requestData(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				Picture_T_InfoAdd_CS req = new Picture_T_InfoAdd_CS();
				
				req.setSessionId(sessionId);
				req.setTeacherId(UserInfoHelper.getInstance().getUserId());
				// key is the Qiniu object key built in upLoad, so the server records the storage
				// key rather than a local file path.
				req.setUrl(key);
				req.setType("0");
				req.setTitle(et_picture.getText().toString());

				mReq_data = mGson.toJson(req);
				String url = LoveBabyConfig.teacher_insertWork_url;
				MyUtils.SystemOut(TAG+"===请求的数据==="+mReq_data);
				try {
					// A blocking network call, which is why it runs off the main thread; the body
					// is left in mRes_data for mHandler to parse once the Tag message arrives.
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.SystemOut(TAG+"===请求的数据返回==="+mRes_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							SimplexToast.show(PitctureProAddActivity.this, "上传图像失败,请切换更好的网络重试");
						}
					});
				}

			}
		}).start();
	}
	
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views, toasts and the progress dialog, which the worker threads must
	 * not.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 300) {
				
				// Code "1" hands the token to upLoad; any other code ends the save here, closing
				// the progress dialog and showing the failure toast.
				GetAddUpToken_SC get_addUpToken = mGson.fromJson(mRes_data2, GetAddUpToken_SC.class);
				if (get_addUpToken.getCode().equals("1")) {
					MyUtils.SystemOut(TAG+"==获取图片的ToKen信息"+mRes_data2);
					token = get_addUpToken.getObject().getToken();
					upLoad(get_addUpToken,token);
				} else {
					pd.closeProgressDialog();
					SimplexToast.show(PitctureProAddActivity.this, "上传图像失败,请切换更好的网络重试");
				}

			} else if(msg.what==Tag){
				
				pd.closeProgressDialog();
				
				// On code "1" a String event is posted on the default EventBus for any subscriber,
				// and the activity finishes; otherwise it stays open so the user can retry.
				AwardsAdd_SC add_sc = mGson.fromJson(mRes_data, AwardsAdd_SC.class);
				if (add_sc.getCode().equals("1")) {
					
					SimplexToast.show(PitctureProAddActivity.this, "保存成功");
					EventBus.getDefault().post("添加图片成功");
					finish();
					
				} else {
					SimplexToast.show(PitctureProAddActivity.this, "上传图像失败,请切换更好的网络重试");
				}
			}
		}
	};
	
	private void showSelectPhoto() {
        
		// A dialog with three buttons: gallery, camera and cancel; each of them dismisses it.
		final Dialog dialog = new Dialog(PitctureProAddActivity.this,R.style.MyDialogTheme);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.dialog_select_img);

		Button selectImg = (Button) dialog.findViewById(R.id.dialog_select_img);
		Button photoGraph = (Button) dialog.findViewById(R.id.dialog_photograph);
		Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        
		photoGraph.setOnClickListener(new View.OnClickListener() { 	
			@RequiresApi(api = Build.VERSION_CODES.M)
			@Override
			public void onClick(View v) {
				
	            // onActivityResult later reads the photo's path from FileUtils.mFilePath under
	            // REQUEST_PHOTOGRAPH.
	            FileUtils.openCamera(PitctureProAddActivity.this,REQUEST_PHOTOGRAPH);
				dialog.dismiss();
			}
		});
		
		// 从本地选择
		selectImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Single selection with a count of 1 and no camera tile; the result comes back
				// under REQUEST_IMAGE as the "select_result" list.
				MultiImageSelector.create(context)
	            .showCamera(false)
	            .count(1)
	            .single()
	            .origin((ArrayList<String>) mDatas)
	            .start(PitctureProAddActivity.this, REQUEST_IMAGE);
				dialog.dismiss();
			}
		});
		
		// 取消
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// 让底部状态栏弹出dialog
		Window window = dialog.getWindow();
		// Pins the dialog to the bottom edge and stretches it across the full width.
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 设置宽度
		window.setAttributes(wlp);
		
		// 显示dialog
		dialog.show();
	}
	
	/**
	 * Decoded bitmap of the chosen image, kept only to read its pixel size into uploadWidth and
	 * uploadheight.
	 */
	private Bitmap bitmaps = null;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onCreate can restore the camera path if the activity is destroyed while
		// the camera is open.
		outState.putString("filePath", FileUtils.mFilePath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyUtils.SystemOut("onActivityResult");
		if (requestCode == REQUEST_PHOTOGRAPH && resultCode == Activity.RESULT_OK) {
			
            // The media scanner broadcast makes the new photo file visible to gallery apps.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(FileUtils.mFilePath);
            Uri contentUri = Uri.fromFile(f);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
			
			img_Url = FileUtils.mFilePath;
			
			int width = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
			int height = new Double(LoveBabyConfig.screenWidth * 0.4).intValue();

			MyGlide.getInstance().load(context, img_Url, img_picture, R.mipmap.pic_default);
			
			// downLoad is asynchronous, so uploadWidth and uploadheight are set only when the
			// bitmap arrives; if saving starts first, both are still 0 in the key.
			MyGlide.getInstance().downLoad(context, img_Url, new MyGlide.MyGlideCall<Bitmap>() {
				
				@Override
				public void onCallBack(Bitmap bp) {
					
					bitmaps = bp;
					uploadWidth = bitmaps.getWidth();
					uploadheight = bitmaps.getHeight();
				}
			});
			
		    MyUtils.LogTrace("返回拍照后的照片的地址:"+FileUtils.mFilePath);
		}

		// 选择本地的图片结果回调
		if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
			mDatas.clear();
			// Only the first path is used, since the selector runs in single mode.
			List<String> path = data.getStringArrayListExtra("select_result");
			MyUtils.LogTrace("====图片的路劲===="+path.get(0));
			img_Url = path.get(0);
			
			int width = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
			int height = new Double(LoveBabyConfig.screenWidth * 0.4).intValue();
			
			MyGlide.getInstance().load(context, path.get(0), img_picture, R.mipmap.pic_default);
			
			MyGlide.getInstance().downLoad(context, path.get(0), new MyGlide.MyGlideCall<Bitmap>() {
				
				@Override
				public void onCallBack(Bitmap bp) {
					
					bitmaps = bp;
					uploadWidth = bitmaps.getWidth();
					uploadheight = bitmaps.getHeight();
				}
			});
		}
	}
	
	/**
	 * str1 is formatted once, when the activity object is built, so every upload key from this
	 * screen instance carries that same yyyyMMddHHmmss stamp rather than the time of saving.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss"); // 设置日期格式
	Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
	String str1 = formatter.format(curDate);
	String urlType = "0";
	String qiniuKeyBitmap;
	private int uploadWidth, uploadheight;
	/**
	 * Storage key built in upLoad and read by requestData; it is null before the first upload.
	 */
	String key = null;
	
	private void submit() {
		// The progress dialog stays up through the token fetch and the upload; the token failure
		// paths and upLoad's completion close it.
		pd.showProgressDialog("正在保存...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				GetAddUpToken_CS getAddUpToken_CS = new GetAddUpToken_CS();
				
				getAddUpToken_CS.setSessionId(sessionId);
				getAddUpToken_CS.setType(urlType);

				req_data2 = mGson.toJson(getAddUpToken_CS);
				String url = LoveBabyConfig.fileManager_getAddUpToken_url;
				
				try {
					// On success, message 300 sends control to mHandler and then upLoad. On
					// IOException the cleanup is posted through mHandler, because the dialog and
					// the toast must be touched on the main thread.
					mRes_data2 = MyOkHttp.getInstance().post(url, req_data2);
					
					Message msg = new Message();
					msg.what = 300;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							pd.closeProgressDialog();
							SimplexToast.show(PitctureProAddActivity.this, "上传图像失败,请切换更好的网络重试");
						}
					});
				}

			}
		}).start();
	}
	
	private void upLoad(GetAddUpToken_SC get_addUpToken, String token) {
		
		// 上传图片
		if (get_addUpToken.getCode().equals("1")) {
			// 图片保存的文件名

			key = "user_"+str1+"_456789"+"_"+uploadWidth+"*"+uploadheight;
			// The key has the form "user_" + str1 + "_456789_" + width + "*" + height; for a 1080
			// by 720 image it ends in _456789_1080*720. put sends the file at img_Url with the
			// token, and the final null passes no extra upload options.
			UploadManager uploadManager = new UploadManager();
			uploadManager.put(img_Url, key, token,
					new UpCompletionHandler() {

						@Override
						public void complete(String key, ResponseInfo info,
								JSONObject res) {
							MyUtils.SystemOut("qiniu===" + key + ",\r\n== "
									+ info + ",\r\n== " + res);

							// The dialog is closed whatever the status, so the insertWork step
							// runs without it.
							pd.closeProgressDialog();
							
							// Only HTTP 200 from Qiniu goes on to requestData; any other status
							// stops the save here with a toast.
							if (info.statusCode == 200) {
								
								requestData();
							} else {
								SimplexToast.show(PitctureProAddActivity.this, "上传图像失败,请切换更好的网络重试");
							}
							qiniuKeyBitmap = key;
						}
					}, null);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
    public void onStop() { 
		super.onStop();  
    } 
}
