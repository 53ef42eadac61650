/*
 * Loads a picture from a URL into an ImageView through Glide, in one of three forms: unchanged,
 * rounded by a radius, or circular. Before any Glide request starts, each form checks the URL. The
 * rounded and circular forms add the private RoundTransformation. It paints the source through a
 * shader onto a bitmap taken from Glide's pool, drawing only inside a rounded rectangle. The
 * circular form passes a radius of -1 to pick the circle case.
 */
package com.torlanex.ibabyforteacher.model.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * The ImageLoaderClient on Glide. With no URL the empty picture shows; a failed load shows the
 * error picture.
 */
public class GlideClient implements ImageLoaderClient {

    @Override
    public void loadImage(ImageView imageView, String imgUrl, int errImgId, int emptyImgId) {
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(emptyImgId);
            return;
        }
        // The empty resource also serves as the placeholder while the load runs. dontAnimate shows
        // the result at once instead of fading from the placeholder.
        Glide.with(imageView.getContext()).load(imgUrl)
                .placeholder(emptyImgId).error(errImgId).dontAnimate().into(imageView);
    }

    @Override
    public void loadImage(ImageView imageView, String imgUrl, int errImgId, int emptyImgId, float radius) {
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(emptyImgId);
            return;
        }
        Context context = imageView.getContext();
        // CenterCrop runs first, so the corners are rounded on the bitmap cropped to the view, not
        // on the whole source.
        Glide.with(context).load(imgUrl).placeholder(emptyImgId).error(errImgId).dontAnimate()
                .transform(new CenterCrop(context), new RoundTransformation(context, radius)).into(imageView);
    }

    /**
     * Loads the picture cut to a circle.
     */
    public void loadRoundImage(ImageView imageView, String imgUrl, int errImgId, int emptyImgId) {
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(emptyImgId);
            return;
        }
        Context context = imageView.getContext();
        // Only the round transformation runs here, with no CenterCrop, so the circle is cut from
        // the source's own shorter side.
        Glide.with(context).load(imgUrl).placeholder(emptyImgId).error(errImgId).dontAnimate()
                .transform(new RoundTransformation(context, -1)).into(imageView);
    }

    // Rounds the corners by radius; a negative radius cuts the largest centred circle
    private static class RoundTransformation extends BitmapTransformation {

        private final float radius;

        RoundTransformation(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int w = source.getWidth();
            int h = source.getHeight();
            float left = 0;
            float top = 0;
            float r = radius;
            // Only the circle case changes the output size. For a radius of zero or more, the
            // whole source is kept and r is used as the corner radius in pixels.
            if (radius < 0) {
                // Example: a 200x100 source gives size 100, left 50, top 0 and r 50, so the output
                // is a 100x100 circle from the middle.
                int size = Math.min(w, h);
                left = (w - size) / 2f;
                top = (h - size) / 2f;
                w = size;
                h = size;
                r = size / 2f;
            }
            // A free pooled bitmap of this size and config is reused; if the pool has none, a new
            // one is made.
            Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The shift is needed only when a square is cut from a non-square source. It moves the
            // source so that the cut square starts at the output's origin.
            if (left != 0 || top != 0) {
                android.graphics.Matrix matrix = new android.graphics.Matrix();
                matrix.setTranslate(-left, -top);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            // When r is half the side, the rounded rectangle is a full circle.
            canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id carries the radius, so Glide keeps results for different radii apart, while
            // equal radii share one key.
            return "GlideClient.RoundTransformation(" + radius + ")";
        }
    }
}
