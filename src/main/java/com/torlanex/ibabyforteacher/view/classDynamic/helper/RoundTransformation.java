/*
 * Glide BitmapTransformation that draws the source through a scaled BitmapShader into a rounded
 * rectangle of the output size. It reuses a pooled bitmap when one is available.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换：先居中裁剪到目标大小，再把四角切成半径 radiusDp（dp）的圆角。
 */
public class RoundTransformation extends BitmapTransformation {
    private final float radius;
    private final int radiusDp;

    public RoundTransformation(Context context, int radiusDp) {
        super(context);
        this.radiusDp = radiusDp;
        // Radius in pixels: 8dp at density 3.0 gives 24px.
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A non-positive requested size falls back to the source's own dimension.
        int width = outWidth > 0 ? outWidth : toTransform.getWidth();
        int height = outHeight > 0 ? outHeight : toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The pool may hold no bitmap of this size and config, so a new one is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Taking the larger ratio makes the source cover the whole target. Example: 200x100 into
        // 100x100 gives scale 1.0 and an x shift of (100-200)/2 = -50px, so the middle 100 columns
        // show.
        float scale = Math.max((float) width / toTransform.getWidth(), (float) height / toTransform.getHeight());
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - toTransform.getWidth() * scale) / 2, (height - toTransform.getHeight() * scale) / 2);
        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The cache key includes radiusDp, so each radius is cached separately.
        return getClass().getName() + radiusDp;
    }
}
