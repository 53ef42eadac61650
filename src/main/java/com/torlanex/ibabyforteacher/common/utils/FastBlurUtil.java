/*
 * GetUrlBitmap decodes the downloaded picture, scales it down and hands it to doBlur. doBlur runs
 * blurPass twice: first along rows into a scratch array, then along columns back into the pixel
 * array. Together the two passes give a box blur over a square window. Shrinking first makes the
 * fixed radius cover more of the picture and leaves fewer pixels to average.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blurred backgrounds from a picture on the network. Blocks: call it off the main thread.
 */
public class FastBlurUtil {

    /**
     * Loads the picture, shrinks it by scaleRatio and blurs it; null when it cannot be loaded.
     */
    public static Bitmap GetUrlBitmap(String urlStr, int scaleRatio) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            Bitmap origin;
            // The stream closes on leaving the try, and the connection is disconnected in every
            // case, even if decoding throws.
            try (InputStream in = conn.getInputStream()) {
                origin = BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
            if (origin == null) {
                return null;
            }
            // A ratio below 1 is treated as 1, and each side keeps at least one pixel. For
            // example, 800 by 600 at ratio 4 becomes 200 by 150.
            int ratio = Math.max(1, scaleRatio);
            Bitmap small = Bitmap.createScaledBitmap(origin,
                    Math.max(1, origin.getWidth() / ratio), Math.max(1, origin.getHeight() / ratio), false);
            return doBlur(small, 8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Box blur over the given radius, horizontal then vertical
    private static Bitmap doBlur(Bitmap source, int radius) {
        // Works on a mutable ARGB_8888 copy so setPixels can write into it.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blurPass(pix, tmp, w, h, radius, true);
        blurPass(tmp, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is cut off at the edges, so n counts only the pixels inside it. With
                // r of 8, position 0 averages 9 pixels and an interior position averages 17.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0 to 255 for opaque pixels, whose sign bit
                    // is set.
                    a += (c >>> 24);
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
