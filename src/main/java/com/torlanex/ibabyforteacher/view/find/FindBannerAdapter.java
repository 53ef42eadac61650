/*
 * Supplies the pages of a ConvenientBanner. createView inflates the banner layout and creates the
 * image loader, and UpdateUI then loads the item's image URL into that layout's ImageView, or
 * shows the bundled banner image when the URL is empty. Both methods share the single stored view,
 * so createView has to run before UpdateUI on the same holder.
 */
package com.torlanex.ibabyforteacher.view.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.imageloader.GlideClient;
import com.torlanex.ibabyforteacher.model.responseVO.FindBanner_SC;

public class FindBannerAdapter implements Holder<FindBanner_SC.ObjectBean> {
    private View view;
    private GlideClient glideClient;
    @Override
    public View createView(Context context) {
        view= LayoutInflater.from(context).inflate(R.layout.layout_banner, null, false);
        glideClient=new GlideClient();
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, FindBanner_SC.ObjectBean data) {
        // The ImageView is looked up on the view kept by createView, so a holder that never had
        // createView called would have no view to search.
        ImageView  ivBanner= (ImageView) view.findViewById(R.id.iv_banner);
        if(!TextUtils.isEmpty(data.getImageUrl())) {
            glideClient.loadImage(ivBanner, data.getImageUrl(), R.mipmap.banne_01, R.mipmap.banne_01);
        }else {
            ivBanner.setImageResource(R.mipmap.banne_01);
        }
    }
}
