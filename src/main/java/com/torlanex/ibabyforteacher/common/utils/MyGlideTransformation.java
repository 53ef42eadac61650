/*
 * Shrinks a decoded bitmap to a share of the screen and then crops it, as a Glide bitmap
 * transformation. The Context must be an Activity, because the screen size is read from its window
 * on each transform, and the requested outWidth and outHeight are ignored.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class MyGlideTransformation extends BitmapTransformation {
	/**
	 * Target shares of the screen width for landscape images and of the screen height for the
	 * rest.
	 */
	private float rateW=0.6f;
	private float rateH=0.5f;
	private Activity activity = null;
	public MyGlideTransformation(Context context) {
		super(context);
		activity = (Activity) context;
	}
	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		return transformCrop(pool,toTransform);
	}

	private Bitmap transformCrop(BitmapPool pool,Bitmap source) {
		if (source == null) return null;
		int width = 0;
		int height = 0;

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		int img_w = source.getWidth();
		int img_h = source.getHeight();
		// On a 1080x1920 screen a 2000x1000 picture is scaled to 648x324, keeping its ratio; a
		// long side under the 60% or 50% threshold keeps the original size, and square pictures
		// take the height branch.
		if(img_w>img_h){
			if(img_w>=screenWidth){
				width= new Double(screenWidth*rateW).intValue();
				height= img_h*width/img_w;
			}else if(img_w>=(new Double(screenWidth*rateW).intValue())){
				width = new Double(screenWidth*rateW).intValue();
				height = img_h*width/img_w;
			}else{
				width=img_w;
				height=img_h;
			}
		}else{
			if(img_h>=screenHeight){
				height = new Double(screenHeight*rateH).intValue();
				width = img_w*height/img_h;
			}else if(img_h>=(new Double(screenHeight*rateH).intValue())){
				height= new Double(screenHeight*rateH).intValue();
				width = img_w*height/img_h;
			}else{
				width=img_w;
				height=img_h;
			}
		}
		Bitmap scaled=Bitmap.createScaledBitmap(source, width, height, false);

		int x =0,y=0,w=0,h=0;
		// Both crops start 10% in from the top-left; landscape keeps 90% of each side, e.g.
		// 648x324 crops to 583x291 at (64,32), while other shapes keep 60%.
		if(width>height){//横屏固定大小
			x = new Double(width * 0.1).intValue();
			y = new Double(height * 0.1).intValue();
			w = new Double(width * 0.9).intValue();
			h = new Double(height * 0.9).intValue();
		}else{
			x = new Double(width * 0.1).intValue();
			y = new Double(height * 0.1).intValue();
			w = new Double(width * 0.6).intValue();
			h = new Double(height * 0.6).intValue();
		}
		Bitmap cropped = Bitmap.createBitmap(scaled, x, y, w, h);
		// createScaledBitmap can return the source itself when the size is unchanged, so only a
		// separate intermediate bitmap is recycled and the source is left to Glide.
		if (scaled != cropped && scaled != source) {
			scaled.recycle();
		}
		return cropped;
	}

	/**
	 * The cache key is the class name, so every instance shares cached results regardless of its
	 * activity.
	 */
	@Override
	public String getId() {
		return getClass().getName();
	}

}
