/* Stand-in for glide-transformations (wasabeef) for Glide 3.7.0: rounds the chosen corners of a bitmap, inset by a margin. */
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * The library's CornerType also lists the other single corners, the sides, the diagonals and the
 * OTHER_ variants, but this stub offers only ALL and TOP_RIGHT.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP_RIGHT
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = mRadius;
        // radii: top-left, top-right, bottom-right, bottom-left (x and y each)
        float[] radii = mCornerType == CornerType.TOP_RIGHT
                ? new float[]{0, 0, r, r, 0, 0, 0, 0}
                : new float[]{r, r, r, r, r, r, r, r};
        Path path = new Path();
        path.addRoundRect(new RectF(mMargin, mMargin, width - mMargin, height - mMargin), radii, Path.Direction.CW);
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + mRadius + ", margin=" + mMargin + ", cornerType=" + mCornerType.name() + ")";
    }
}
