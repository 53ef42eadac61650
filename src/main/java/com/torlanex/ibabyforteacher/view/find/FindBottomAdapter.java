/*
 * Binds the rows of the childcare-knowledge list. convert fills in the title, category and click
 * count, and shows the summary only when it is non-empty. It loads the cover with 8-unit rounded
 * corners, or shows the default picture when there is no URL. It also decides the pinned marker
 * from typeId and the item's top flag. removeAll empties the backing list and redraws, which the
 * fragment does before it refetches from the first page.
 */
package com.torlanex.ibabyforteacher.view.find;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.imageloader.GlideClient;
import com.torlanex.ibabyforteacher.model.responseVO.FindBottom_SC;
import com.torlanex.ibabyforteacher.view.classDynamic.helper.RoundTransformation;

/**
 *育儿知识适配器
 * */

public class FindBottomAdapter extends BaseQuickAdapter<FindBottom_SC.ObjectBean,BaseViewHolder> {
    private GlideClient client;
    private Context context;
    //typeId为空时置顶标记隐藏，否则按置顶状态显示
    private String typeId;
    public FindBottomAdapter(Context context,String typeId) {
        super(R.layout.item_find_bottom,null);
        client=new GlideClient();
        this.context=context;
        this.typeId=typeId;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBottom_SC.ObjectBean item) {
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_type, item.getCategoryName())
                .setText(R.id.tv_count,item.getClickSum());
        if(!TextUtils.isEmpty(item.getSummary())){
            helper.setText(R.id.tv_content, item.getSummary()).setVisible(R.id.tv_content, true);
        }else {
            helper.setVisible(R.id.tv_content,false);
        }
        // The default picture is passed to the loader as well, so it is also what the row shows
        // while the cover loads or if it cannot be loaded.
        if (!TextUtils.isEmpty(item.getFrontCoverUrl())) {
            MyGlide.getInstance().load(context, item.getFrontCoverUrl(), (ImageView)helper.getView(R.id.iv_icon),R.mipmap.pic_default,
                    new RoundTransformation(context,8));
        } else {
            helper.setImageResource(R.id.iv_icon, R.mipmap.pic_default);
        }
        // With an empty typeId the marker is always hidden; otherwise only items whose top value
        // is "1" show it, and setGone with false removes it from the layout.
        if(!TextUtils.isEmpty(typeId)) {
            if (item.getTop().equals("1")) {
                helper.setVisible(R.id.tv_stick, true);
            } else {
                helper.setGone(R.id.tv_stick, false);
            }
        }else {
            helper.setGone(R.id.tv_stick, false);
        }

    }
    public void removeAll(){
        // The list is only cleared when it exists; notifyDataSetChanged then makes the
        // RecyclerView drop the rows that were on screen.
        if (getData() != null) getData().clear();
        notifyDataSetChanged();

    }
}
