/*
 * Binds each home-screen permission item (AclsBean) to an icon cell in a BaseQuickAdapter. It
 * shows the item's name, a red-dot marker when its state flags something new, and either its
 * remote icon or a local placeholder. removeAll empties the list and refreshes the cells.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.imageloader.GlideClient;
import com.torlanex.ibabyforteacher.model.responseVO.MainHome_SC;

public class MainHomeIconAdapter extends BaseQuickAdapter<MainHome_SC.ObjectBean.AclsBean, BaseViewHolder> {

    private GlideClient client;

    public MainHomeIconAdapter() {
        // Starts with no data. Rows are supplied later through the base adapter's data methods.
        super(R.layout.item_main_baby_icon, null);
        client = new GlideClient();
    }

    @Override
    protected void convert(BaseViewHolder helper, MainHome_SC.ObjectBean.AclsBean item) {
        helper.setText(R.id.tv_name, item.getAclName());
        // The new-item marker is shown for any non-empty state other than "0", such as "1" or "2".
        // It is hidden for an empty state or "0".
        if (!TextUtils.isEmpty(item.getReddotState()) && !item.getReddotState().equals("0")) {
            helper.setVisible(R.id.iv_new, true);
        } else {
            helper.setVisible(R.id.iv_new, false);
        }
        if (!TextUtils.isEmpty(item.getAppAclIcon())) {
            // pic_nothing serves as both the loading placeholder and the error image. An empty URL
            // skips loading and sets it directly.
            client.loadImage((ImageView) helper.getView(R.id.iv_icon), item.getAppAclIcon(), R.mipmap.pic_nothing, R.mipmap.pic_nothing);
        } else {
            helper.setImageResource(R.id.iv_icon, R.mipmap.pic_nothing);
        }
    }

    public void removeAll() {
        // When the list is already empty, the method returns without notifying.
        if (getData() == null || getData().size() <= 0) return;
        getData().clear();
        notifyDataSetChanged();
    }
}
