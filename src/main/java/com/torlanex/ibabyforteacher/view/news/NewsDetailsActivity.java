/*
 * Shows one news item as a server web page chosen by the "newsId" intent extra, and lets the user
 * share a link to that same page. initView reads the id, wires the back and share buttons, starts
 * loading the page, then requests the school logo as a bitmap. The logo, or a bundled icon when
 * the request yields null, is kept in a field that onShare passes on with the page URL, a fixed
 * title and a text built from the school name. onActivityResult hands successful share results to
 * the share SDK.
 */
package com.torlanex.ibabyforteacher.view.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.view.ViewHelper;
import com.umeng.socialize.UMShareAPI;

/**
 * 新闻详情
 */

public class NewsDetailsActivity extends Activity implements View.OnClickListener {

    private ImageView mBack;
    private WebView mWebView = null;
    private ImageButton mShare_btn;
    private Context mContext;
    private String newsId;
    /**
     * Share thumbnail, set only inside the logo download callback, so it is null until that
     * callback has run.
     */
    private Bitmap logo_bp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        initView();
    }

    private void initView() {
        mContext = this;
        // The id is appended both to the displayed URL and to the shared URL; if the extra is
        // absent, string concatenation produces "id=null".
        newsId = getIntent().getStringExtra("newsId");
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mShare_btn = (ImageButton) findViewById(R.id.share_btn);
        mShare_btn.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webView);
        // The page load starts before the logo request; neither step depends on the other.
        readHtmlFromAssets();
        //首先判断幼儿园的logo图片
        String logoURL = UserInfoHelper.getInstance().getTeacherInfo().getLogoUrl();
        MyGlide.getInstance().downLoad(mContext, logoURL, new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap bp) {
                logo_bp = bp;
                // A null bitmap means the school logo could not be obtained, so the bundled share
                // icon replaces it.
                if (bp == null) {
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });
    }

    //载入新闻html页面
    private void readHtmlFromAssets() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // 0 is a fully transparent ARGB color, so the layout behind the WebView shows through
        // while the page loads.
        mWebView.setBackgroundColor(0); // 设置背景色
        String url = LoveBabyConfig.server_url + "sharehtml/newsDetail.html?id=" + newsId;
        MyUtils.LogTrace("新闻H5的url是:" + url);
        mWebView.loadUrl(url);
        // Loading each clicked link in the same view and returning true keeps navigation inside
        // this WebView instead of passing links to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_btn:
                onShare();
                break;
            default:
                break;
        }
    }


    //新闻分享
    private void onShare() {
        String title = "爱宝贝365 家园共育互动";
        String school_name = UserInfoHelper.getInstance().getTeacherInfo().getSchoolName();
        String content = school_name + "发布新闻啦！";
        // Built the same way as the displayed URL, so people who receive the link open the
        // identical news page.
        String shareURL = LoveBabyConfig.server_url + "sharehtml/newsDetail.html?id=" + newsId;
        ViewHelper.onShare(mContext, shareURL, title, content, logo_bp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode + ",data=" + data);
        // Only results that are RESULT_OK and carry data reach the share SDK; cancelled or empty
        // results are logged and dropped.
        if (resultCode == RESULT_OK && data != null) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}
