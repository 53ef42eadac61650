/*
 * Shows a school's enrollment rules page in a WebView. onCreate binds the views and reads the
 * session and school ids, builds the Handler, then starts a worker thread, in that order, because
 * the thread uses mGson, schoolId and mHandler. The thread posts the ids as JSON, stores the reply
 * in mRes_data and sends a Tag message. The handler parses that reply on the main thread and, if
 * its object part is non-null, loads the school's rules page by URL.
 */
package com.torlanex.ibabyforteacher.view.schoolIntrudution;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.MyOkHttp;
import com.torlanex.ibabyforteacher.model.requestVO.EnrollInfo_CS;
import com.torlanex.ibabyforteacher.model.responseVO.EnrollInfo_SC;

import java.io.IOException;

public class GeneralRulesActivity extends Activity implements View.OnClickListener{
	private ImageView mBack_btn;
	private String sessionId;
	private String schoolId;
	private Gson mGson = null;
	private Handler mHandler = null;
	private String mReq_data = null;
	private String mRes_data = null;
	/**
	 * Code the worker thread puts on its message; the handler acts only when msg.what equals it.
	 */
	private final int Tag= 1;

	private WebView general_webView;
	private EnrollInfo_SC enrollInfo_sc = null;

	/** 没有数据的提示 */
	protected LinearLayout mNo_data_error;
	/** 网络加载失败的提示 */
	protected LinearLayout mNet_error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_rules);
		initView();
		messageHandler();
		initData();
	}

	private void initData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				EnrollInfo_CS enrollInfo_cs = new EnrollInfo_CS();
				enrollInfo_cs.setSchoolId(schoolId);
				enrollInfo_cs.setSessionId(sessionId);
				mReq_data = mGson.toJson(enrollInfo_cs);

				String url = LoveBabyConfig.school_enrollWord_url;
				try {
					MyUtils.LogTrace("招生信息请求："+schoolId);
					// mRes_data is assigned before the message is sent, so the handler reads the
					// finished reply. On IOException no message is sent, and the WebView stays
					// empty.
					mRes_data = MyOkHttp.getInstance().post(url,mReq_data);
					Message msg= new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void messageHandler(){
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				MyUtils.LogTrace("招生信息简章返回数据："+mRes_data);
				if(msg.what==Tag){
					enrollInfo_sc = mGson.fromJson(mRes_data, EnrollInfo_SC.class);
					// The parsed response only decides whether to load the page; the page itself
					// is fetched by URL from the school id, not built from the parsed content.
					if(enrollInfo_sc.getObject()!=null){
						readHtmlFromURL();
					}

				}
			}
		};
	}

	private void initView() {
		mBack_btn =(ImageView) findViewById(R.id.back_btn);
		mBack_btn.setOnClickListener(this);
		general_webView =  (WebView) findViewById(R.id.general_webView);
		mGson= new Gson();
		sessionId = UserInfoHelper.getInstance().getSessionId();
		schoolId = UserInfoHelper.getInstance().getShoolId();
	}

	/**
	 * 加载地址
	 */
	private void readHtmlFromURL(){
		WebSettings settings = general_webView.getSettings();
		// Single-column layout with overview mode and a wide viewport fits the page to the screen
		// width; DOM storage and JavaScript are switched on before the page loads.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setDomStorageEnabled(true); //设置是否使用DOM存储
		settings.setJavaScriptEnabled(true); //设置是否运行WebVew执行JavaScript脚本。
		general_webView.setBackgroundColor(0);//设置背景为透明
		// For a schoolId of "12" this gives server_url followed by
		// sharehtml/enrollWordnoHead.html?id=12.
		String url = LoveBabyConfig.server_url+"sharehtml/enrollWordnoHead.html"+"?id="+schoolId;
		general_webView.loadUrl(url);
	}

	/**
	 * 加载返回数据中的HTML内容
	 */
	private void readHtmlFromAssets(){
		// Renders the HTML string from the parsed response directly, with a null base URL, so
		// relative links inside it have no base to resolve against.
		general_webView.loadDataWithBaseURL(null,enrollInfo_sc.getObject().getContent(), "text/html", "UTF-8", null);
		general_webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this same view and returning true keeps link taps inside this
				// WebView instead of passing them to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				this.finish();
				break;

			default:
				break;
		}
	}

}
