/*
 * Contract for loading an image from a URL into an ImageView, with resource ids for the error and
 * empty fallbacks.
 */
package com.torlanex.ibabyforteacher.model.imageloader;

import android.widget.ImageView;

public interface ImageLoaderClient {

    void loadImage(ImageView imageView, String imgUrl, int errImgId, int emptyImgId);

    /**
     * Same as the four-argument form, plus a float radius.
     */
    void loadImage(ImageView imageView, String imgUrl, int errImgId, int emptyImgId,float radius);
}
