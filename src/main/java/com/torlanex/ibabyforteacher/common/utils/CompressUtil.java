/*
 * Shrinks an image file in two steps. It decodes the file with a sample size chosen from the
 * image's dimensions, then re-encodes the result as JPEG at quality 70. compress chains
 * compressSize into compressQuality.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 压缩图片的工具类
 */
public class CompressUtil {

	/**
	 * 压缩图片,先压缩尺寸再压缩质量
	 */
	public static byte[] compress(String filePath) {
		return compressQuality(compressSize(filePath));
	}

	/**
	 * 压缩图片尺寸
	 */
	public static Bitmap compressSize(String filePath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight and loads no pixels.
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, newOpts);
		newOpts.inSampleSize = computeSize(newOpts);
		newOpts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, newOpts);
	}

	public static int computeSize(BitmapFactory.Options options) {
		int srcWidth = options.outWidth;
		int srcHeight = options.outHeight;
		// Odd dimensions are rounded up to even.
		if (srcWidth % 2 == 1) {
			srcWidth = srcWidth + 1;
		}
		if (srcHeight % 2 == 1) {
			srcHeight = srcHeight + 1;
		}

		int longSide = Math.max(srcWidth, srcHeight);
		int shortSide = Math.min(srcWidth, srcHeight);

		float scale = ((float) shortSide / longSide);
		// Images with a ratio near 3:4: for 4000x3000 the scale is 0.75 and the long side is 4000,
		// so the result is 2.
		if (scale <= 1 && scale > 0.5625) {
			if (longSide >= 1664) {
				if (longSide >= 1664 && longSide < 4990) {
					return 2;
				} else if (longSide > 4990 && longSide < 10240) {
					return 4;
				} else {
					// A long side of exactly 4990 or of 10240 and more lands here: 12800 / 1280 =
					// 10.
					return longSide / 1280 == 0 ? 1 : longSide / 1280;
				}
			} else {
				return 1;
			}
		} else if (scale <= 0.5625 && scale > 0.5) {
			// For 2560x1440 the scale is exactly 0.5625, so the result is 2560 / 1280 = 2.
			return longSide / 1280 == 0 ? 1 : longSide / 1280;
		} else {
			// For 3000x1000 the scale is 0.333, giving ceil(3000 / 3840) = 1.
			return (int) Math.ceil(longSide / (1280.0 / scale));
		}
	}

	/**
	 * 以70的质量压缩图片
	 *
	 * @param bitmap 要压缩的图片
	 * @return byte
	 */
	public static byte[] compressQuality(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		// Recycles the input bitmap, so the caller must not use it after this call.
		bitmap.recycle();
		return baos.toByteArray();
	}
}
