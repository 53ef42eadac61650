/*
 * Supplies list rows for video works, each showing a title and a picture chosen from the item's
 * status and from the display mode fixed at construction. Callers fill the public list
 * prodution_t_sc_2s directly; count, items and ids are all read from it, and the position doubles
 * as the id. getView reuses rows through a ViewHandler kept in each row's tag, clears the previous
 * picture state, then shows placeholder, loaded cover or failure artwork depending on the status.
 */
package com.torlanex.ibabyforteacher.view.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.LoveBabyConfig;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.model.responseVO.Prodution_T_SC_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：视频适配器
 */

public class ProdutionVideoAdapter extends BaseAdapter{


    private Context mContext;
    /**
     * Starts empty, so a new adapter shows zero rows until callers add items to this public list.
     */
    public List<Prodution_T_SC_2> prodution_t_sc_2s = new ArrayList<Prodution_T_SC_2>();
    /**
     * Scratch value overwritten on every getView call with the status of the row being bound; it
     * carries nothing from one row to the next.
     */
    private String status;
    /**
     * Only the value 1 (displayMode_Horizontal) selects the wide artwork; any other value,
     * displayMode_Square included, gets the square artwork.
     */
    private int displayMode;///1表示横图，其他表示方图
    /**
     *  横图：
     */
    public final static int displayMode_Horizontal = 1;
    /**
     * 方图：
     */
    public final static int displayMode_Square = 2;
    public ProdutionVideoAdapter(Context context,int displayMode){
        this.mContext = context;
        this.displayMode = displayMode;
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
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        // Views are inflated and looked up only for a fresh row; a recycled row gets its cached
        // holder back from the tag.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_prodution_video, null);
            viewHandler = new ViewHandler();
            viewHandler.imageView = (ImageView) convertView.findViewById(R.id.img_picture);
            viewHandler.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHandler.img_marks = (ImageView) convertView.findViewById(R.id.img_marks);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        status = prodution_t_sc_2s.get(position).getStatus();
        // Reset the mark and the foreground drawable first, because a recycled row may still show
        // the previous item's published mark or loaded cover.
        viewHandler.img_marks.setVisibility(View.GONE);
        viewHandler.imageView.setImageDrawable(null);
        // A null or empty status skips to the final else branch and is drawn with the same default
        // artwork as a running item.
        if (status != null && !status.equals("")){
            // RUNNING or PROCESSING shows the default artwork as the background, wide or square by
            // mode, centred without being scaled up.
            if (status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)){
                if(displayMode == displayMode_Horizontal){
                    viewHandler.imageView.setBackgroundResource(R.mipmap.video_default_1);
                }else{
                    viewHandler.imageView.setBackgroundResource(R.mipmap.video_default);
                }
                viewHandler.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }else if (status.equals(LoveBabyConfig.PUBLISHED)){
                viewHandler.img_marks.setVisibility(View.VISIBLE);
                viewHandler.imageView.setBackgroundResource(0);
                MyGlide.getInstance().load(mContext, prodution_t_sc_2s.get(position).getUrlImg(), viewHandler.imageView, R.mipmap.pic_default, 0);
            }else{
                if(displayMode == displayMode_Horizontal){
                    viewHandler.imageView.setBackgroundResource(R.mipmap.vedio_failure_1);
                }else{
                    viewHandler.imageView.setBackgroundResource(R.mipmap.vedio_failure);
                }
                viewHandler.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }else{
            if(displayMode == displayMode_Horizontal){
                viewHandler.imageView.setBackgroundResource(R.mipmap.video_default_1);
            }else{
                viewHandler.imageView.setBackgroundResource(R.mipmap.video_default);
            }
            viewHandler.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        viewHandler.title.setText(prodution_t_sc_2s.get(position).getTitle());
        return convertView;
    }

    /**
     * Holder stored in each row's tag so the three findViewById lookups run once per inflated row.
     */
    public class ViewHandler {
        ImageView imageView, img_marks;
        TextView  title;
    }




}
