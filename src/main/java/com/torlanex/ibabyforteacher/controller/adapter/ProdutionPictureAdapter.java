/*
 * Lists Prodution_T_SC_2 works as cells from item_prodution_picture, each with a title and a
 * picture loaded through MyGlide, with pic_default as the placeholder. The items live in the
 * public prodution_t_sc_2s list, which callers fill directly. getCount, getItem and getView all
 * read that list, so changes appear only after notifyDataSetChanged. The constructor also works
 * out a half-width value from the display.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品列表
 */
public class ProdutionPictureAdapter extends BaseAdapter {
    private Context mContext;
    public List<Prodution_T_SC_2> prodution_t_sc_2s = new ArrayList<>();
    /**
     * Half of the display width after subtracting 15dp. With a 1080px display and dip2px returning
     * 45, it is (1080 - 45) / 2 = 517 by integer division.
     */
    int wPic;
    public ProdutionPictureAdapter(Context context) {
        mContext = context;
        WindowManager wm = (WindowManager)context
                .getSystemService(context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        final int w = display.getWidth() - MyUtils.dip2px(context,15);
        wPic = w / 2;
    }

    @Override
    public int getCount() {
        return prodution_t_sc_2s.size();
    }

    @Override
    public Object getItem(int position) {
        return prodution_t_sc_2s.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        // A cell and its ViewHandler are built only when the list passes in no recycled view.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_prodution_picture,null);
            viewHandler = new ViewHandler();
            viewHandler.imageView = (ImageView) convertView.findViewById(R.id.img_picture);
            viewHandler.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHandler);
        }else{
            viewHandler = (ViewHandler) convertView.getTag();
        }
        MyGlide.getInstance().load(mContext, prodution_t_sc_2s.get(position).getUrl(), viewHandler.imageView,R.mipmap.pic_default);
        viewHandler.title.setText(prodution_t_sc_2s.get(position).getTitle());
        return convertView;
    }

    public class ViewHandler {
        ImageView imageView;
        TextView title;
    }
}
