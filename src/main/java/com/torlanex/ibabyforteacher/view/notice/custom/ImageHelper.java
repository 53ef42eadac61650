/*
 * Builds a Glide request that loads a Uri through a stream loader and yields only
 * BitmapFactory.Options, so callers learn an image's width and height without decoding a bitmap.
 * BitmapSizeDecoder does the header-only parse, both for fresh streams and for streams read back
 * from the disk cache.
 */
package com.torlanex.ibabyforteacher.view.notice.custom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.load.model.StreamEncoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide 帮助方法。
 */
public class ImageHelper {

    /**
     * 只读出图片宽高（BitmapFactory.Options 的 outWidth/outHeight）而不解码图片的请求。
     */
    public static GenericRequestBuilder<Uri, InputStream, BitmapFactory.Options, BitmapFactory.Options> createSizeRequestBuilder(Context context) {
        // DiskCacheStrategy.SOURCE stores the raw bytes through StreamEncoder, and later loads
        // reopen that cached file as a stream through FileToStreamDecoder, which feeds the same
        // size decoder.
        return Glide.with(context)
                .using(new StreamUriLoader(context), InputStream.class)
                .from(Uri.class)
                .as(BitmapFactory.Options.class)
                .sourceEncoder(new StreamEncoder())
                .cacheDecoder(new FileToStreamDecoder<BitmapFactory.Options>(new BitmapSizeDecoder()))
                .decoder(new BitmapSizeDecoder())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE);
    }

    /**
     * 只解析图片头部得到宽高。
     */
    static class BitmapSizeDecoder implements ResourceDecoder<InputStream, BitmapFactory.Options> {
        @Override
        public Resource<BitmapFactory.Options> decode(InputStream source, int width, int height) throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth
            // and outHeight; these are -1 if decoding fails, and the width and height arguments
            // are ignored.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(source, null, options);
            return new SimpleResource<>(options);
        }

        @Override
        public String getId() {
            // The id is the class name, so it is the same for every instance of this decoder.
            return BitmapSizeDecoder.class.getName();
        }
    }
}
