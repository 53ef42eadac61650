/*
 * Binds each FindBottom_SC.ObjectBean to an item_find_childcare_knowledge row through
 * BaseQuickAdapter, starting from a null data list. convert fills the title, summary, category and
 * click count, loads the cover with corners rounded at radius 8, and shows the pin label for
 * pinned items. removeAll empties the list and redraws.
 */
package com.torlanex.ibabyforteacher.view.find;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.FindBottom_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;

public class FindChildcareKnowledgeAdapter extends BaseQuickAdapter<FindBottom_SC.ObjectBean, BaseViewHolder> {
    /**
     * Used for image loading and for building the rounded-corner transformation.
     */
    private Context context = null;

    public FindChildcareKnowledgeAdapter(Context context) {
        super(R.layout.item_find_childcare_knowledge, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBottom_SC.ObjectBean item) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_content, item.getSummary())
                .setText(R.id.tv_type, item.getCategoryName())
                .setText(R.id.tv_count, item.getClickSum());
        // An empty or null cover URL skips loading and sets the default picture directly;
        // otherwise pic_default is the placeholder while the image loads.
        if (!TextUtils.isEmpty(item.getFrontCoverUrl())) {
            MyGlide.getInstance().load(context, item.getFrontCoverUrl(), (ImageView) helper.getView(R.id.iv_icon), R.mipmap.pic_default,
                    new RoundTransformation(context, 8));
        } else {
            helper.setImageResource(R.id.iv_icon, R.mipmap.pic_default);
        }
        // Only a top value of "1" shows the label; the else branch resets it so a recycled row
        // does not keep a label from an earlier pinned item.
        if (item.getTop().equals("1")) helper.setVisible(R.id.tv_stick, true);
        else helper.setGone(R.id.tv_stick, false);
    }

    public void removeAll() {
        // The null check covers the case where no data was ever set.
        if (getData() != null) getData().clear();
        notifyDataSetChanged();
    }
}
