/*
 * Loads remote images and video thumbnails into ImageViews through Glide, showing a placeholder
 * while loading and again on failure, and keeping the original source data in the disk cache. The
 * size-aware overloads read the picture's width and height from a trailing "_W*H" in the URL and
 * append a server-side resize query. They size the request from the screen metrics, which requires
 * the Context to be an Activity. downLoad fetches a bitmap for a callback, synchronously for
 * thumbnail-host URLs and through an asynchronous target otherwise, and keeps the URL and callback
 * in instance fields.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

public class MyGlide {
	/**
	 * Created lazily by getInstance; the constructor is public, so separate instances with their
	 * own downLoad state can also exist.
	 */
	public static MyGlide instance;
	public static MyGlide getInstance(){
		if(instance==null) instance=new MyGlide();
		return instance;
	}
	public MyGlide(){
	}
	/**
	 * Fits the image inside the view with no fade; the placeholder resource doubles as the error
	 * image, and any exception is dropped silently.
	 */
	public void load(Context context,String url,ImageView img,int defaultIcon){
		try {
			Glide.with(context)
					.load(url)
					.placeholder(defaultIcon).error(defaultIcon)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.dontAnimate()
					.fitCenter()
					.into(img);
		} catch (Exception e) {
		}
	}

	/**
	 * CenterCrop runs first, then the caller's transformation works on the cropped bitmap.
	 */
	public void load(Context context, String url, ImageView img, int defaultIcon, BitmapTransformation transformation) {
		try {
			Glide.with(context)
					.load(url)
					.placeholder(defaultIcon)
					.error(defaultIcon)
					.transform(new CenterCrop(context),transformation)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.dontAnimate()
					.into(img);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void load(Context context, String url, ImageView img, int defaultIcon, Transformation transformation) {
		try {
			Glide.with(context)
					.load(url)
					.placeholder(defaultIcon)
					.error(defaultIcon)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.transform(transformation).dontAnimate()
					.into(new GlideDrawableImageViewTarget(img) {
						@Override
						public void onResourceReady(GlideDrawable resource, GlideAnimation animation) {
							super.onResourceReady(resource, animation);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * A viewSize of 0 selects the screen-sized video-frame path; any other value is the resize
	 * limit for loadSingle, whose parse errors on a URL without a _W*H suffix are caught here.
	 */
	public void  load(Context context,String url,ImageView imgV,int defaultIcon,int viewSize){
		try {
			if(viewSize==0){
				//其他
				loadVedioImgage(context,  url, imgV,  defaultIcon);
			}else{
				//单张图片
				loadSingle(context, url, imgV, defaultIcon, viewSize);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/*加载视屏第一帧图像*/
	public void loadVedioImgage(Context context,String url,ImageView imgV,int defaultIcon){
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		//固定长宽比
		int w=new Double(screenWidth*0.6).intValue();
		int h= w*screenHeight/screenWidth;
		Glide.with(context)
				.load(url)
				.placeholder(defaultIcon)
				.error(defaultIcon)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.override(w,h)
				.into(imgV);
	}
	public void loadVedioImgageForUri(Context context, Uri uri, ImageView imgV, int defaultIcon){
		Glide.with(context)
				.load(uri)
				.placeholder(defaultIcon)
				.into(imgV);
	}
	/*加载视屏第一帧图像*/
	public void loadVideoImage(Context context,String url,ImageView imgV,int defaultIcon){
		Glide.with(context)
				.load(url)
				.placeholder(defaultIcon)
				.error(defaultIcon)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.dontAnimate()
				.into(imgV);
	}
	/*加载单张图片*/
	private void loadSingle(Context context,String url,ImageView imgV,int defaultIcon,int viewSize){
		// For a URL ending in "_800*600", the text between the last underscore and the last star
		// gives 800 and the text after the star gives 600; other endings throw
		// NumberFormatException.
		int underscoreIndex=url.lastIndexOf("_");
		int starIndex=url.lastIndexOf("*");
		int img_w=Integer.parseInt(url.substring(underscoreIndex+1, starIndex));//图宽
		int img_h=Integer.parseInt(url.substring(starIndex+1, url.length()));//图高
		String _url = null;
		// The limit goes on the shorter side as the smaller of viewSize and that side: viewSize
		// 300 on 800x600 appends "?imageView2/2/h/300"; square pictures take the height branch.
		if(img_w>=img_h){
			 _url=url+"?imageView2/2/h/" + (viewSize<img_h?viewSize:img_h);
		}else{
			_url=url+"?imageView2/2/w/" + (viewSize<img_w?viewSize:img_w);
		}
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int w=0,h=0;
		// Here a square picture falls to the else branch; on a 1080x1920 screen landscape pictures
		// are requested at 648x1152 and others at 324 wide by 576 high.
		if(img_w>img_h){
			//以屏幕0.6宽度固定长宽比
			 w=new Double(screenWidth*0.6).intValue();
			 h= w*screenHeight/screenWidth;

		}else{
			//固定高度为将屏0.3
			h=new Double(screenHeight*0.3).intValue();
			w= h*screenWidth/screenHeight;
		}
		Glide.with(context)
				.load(_url)
				.placeholder(defaultIcon)
				.error(defaultIcon)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.override(w,h)
				.dontAnimate()
				.into(imgV);
	}

	public void load( Context context, String url, ImageView imgV,int defaultIcon, int img_w,int img_h) {
		try {
			// URLs containing this host substring skip the size parsing and use the screen-sized
			// frame request.
			if(url.indexOf("letvimg.com")!=-1){
				//其他
				loadVedioImgage(context, url, imgV, defaultIcon);
			}else{
				//单张图片
				int underscoreIndex=url.lastIndexOf("_");
				int starIndex=url.lastIndexOf("*");
				int img_oW=Integer.parseInt(url.substring(underscoreIndex+1, starIndex));//图宽
				int img_oH=Integer.parseInt(url.substring(starIndex+1, url.length()));//图高

				// The request asks the server for the caller's img_w by img_h, e.g. 200 and 150
				// append "?imageView2/1/w/200/h/150"; a URL without a _W*H suffix still fails in
				// the parsing above and is caught.
				url=url+"?imageView2/1/w/" + img_w+"/h/"+img_h;
				Glide.with(context)
						.load(url)
						.placeholder(defaultIcon)
						.error(defaultIcon)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(imgV);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * key holds the URL of the latest downLoad call, after any thumbnail suffix; callback is
	 * replaced only when a non-null one is passed.
	 */
	protected String key;
	protected MyGlideCall callback=null;
	protected Bitmap bp;
	//下载图片
	public void downLoad (final Context context, String url, MyGlideCall callback) {
		// URLs on the image host get a 100-pixel-wide thumbnail suffix and are then decoded at
		// 100x100.
		if(!TextUtils.isEmpty(url) && url.contains("http://images.example")){
			url+="?imageView2/2/w/100";
		}
		key=url;
		if(callback!=null){
			this.callback=callback;
		}
		try {
			if(!TextUtils.isEmpty(url) && url.contains("http://images.example")) {
				// get() blocks the calling thread until the bitmap is decoded; this path reports
				// to the callback argument, not the stored field, so a null argument gets no
				// result.
				Bitmap bitmap = Glide.with(context).load(url).asBitmap().into(100, 100).get();
				if(callback!=null){
					callback.onCallBack(bitmap);
				}
			}else{
				// Asynchronous. Each call gets its own target, which reports to the callback in
				// effect when this call was made.
				final MyGlideCall cb = this.callback;
				Glide.with(context) .load(url) .asBitmap() .into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
						if (cb != null) {
							cb.onCallBack(bitmap);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载回调
	 */
	public interface MyGlideCall <T>{
		/**
		 * Receives the decoded Bitmap; the asynchronous path calls it only when loading succeeds.
		 */
		public  void onCallBack(T bitmap);
	}
	
}
