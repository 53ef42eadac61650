/*
 * Lists SearchBean search results as rows with a photo, a name and a sex icon. The type given at
 * construction decides what a row tap does. With type 0, the tapped person's fields are copied
 * into a SendLocationBean and returned to the hosting activity as its result, and the activity is
 * finished. With type 1, the SearchBean is passed to the SelectBabyListener registered through
 * setmSelectBabyListener, if one is set. Rows come from the overridden getView, which reads the
 * same list that was given to the parent constructor.
 */
package com.torlanex.ibabyforteacher.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.MyGlide;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.model.entity.SearchBean;
import com.torlanex.ibabyforteacher.model.responseVO.SendLocationBean;
import com.torlanex.ibabyforteacher.view.location.BabyLocationAct;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 自动补全的适配器
 */

public class AutoCompleteAdapter<T> extends BaseGridViewAdapter {

    /**
     * This is the same list instance passed to the parent; getView indexes into it by position.
     */
    private List<SearchBean> mDataList;
    /**
     * The application context, used to inflate rows and load photos. The separate activity field
     * receives the tap result and is finished.
     */
    private Context context;
    private String inputText;
    private Activity activity;//关联的活动
    private int type;//判断是定位还是移动打卡  0为定位  1为移动打卡
    /**
     * Null until setmSelectBabyListener is called. While it is null, taps in type 1 do nothing.
     */
    private SelectBabyListener mSelectBabyListener;


    /**
     * Rows are produced by the getView override below, not by this method.
     */
    @Override
    protected View getMyView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * The Activity argument is the one that receives the result. applicationContext is stored
     * apart from it for inflation and image loading.
     */
    public AutoCompleteAdapter(Activity context, List<SearchBean> dateList, Context applicationContext,int type) {
        super(context,dateList);
        this.mDataList = dateList;
        this.context=applicationContext;
        this.activity = context;
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // With no recycled row, inflate my_view3 and keep its four children in a new holder set as
        // the tag.
        if (convertView == null) {
            hodler = new ViewHodler();
            convertView = View.inflate(context, R.layout.my_view3, null);
            hodler.imageIcon = (CircleImageView) convertView.findViewById(R.id.icon);
            hodler.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            hodler.sexIv = (ImageView) convertView.findViewById(R.id.sexIv);
            hodler.item_Ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
            convertView.setTag(hodler);

        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        final SearchBean bean = mDataList.get(position);

        final String name = bean.getName();
        final String photo = bean.getPhotoUrl();
        final String userid = bean.getUserid();
        final String userkey = bean.getUserkey();
        final String terminalid = bean.getTerminalid();
        final String sex = bean.getSex();
        final String className = bean.getClassName();
        // A null or empty sex leaves the icon as it is. "0" shows the man icon, and every other
        // non-empty value, not only "1", shows the woman icon.
        if (!TextUtils.isEmpty(sex)) {
            if (sex.equals("0")) {
                hodler.sexIv.setImageResource(R.mipmap.man);
            } else {
                hodler.sexIv.setImageResource(R.mipmap.woman);

            }
        }
        // The name and photo are bound if at least one of them is non-empty. If both are empty,
        // neither the text nor the image is set here.
        if (!TextUtils.isEmpty(name) ||( !TextUtils.isEmpty(photo))) {
            hodler.nameTv.setText(name);
            MyGlide.getInstance().load(context, photo, hodler.imageIcon, R.mipmap.icon_defalt_head);
        }

        // Copied to a final local so the anonymous listener can pass this row view to
        // hideOkKeyboard.
        final View finalConvertView = convertView;
        // A new listener is attached on every bind and replaces the previous one. Its captured
        // fields therefore always belong to the row's current position.
        hodler.item_Ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {//定位
                    // Runs before the result is set and the activity is finished.
                    MyUtils.hideOkKeyboard(mContext, finalConvertView);
                    SendLocationBean locationBean = new SendLocationBean();
                    Intent intent = new Intent(activity, BabyLocationAct.class);
                    locationBean.setName(name);
                    locationBean.setPhotoUrl(photo);
                    locationBean.setTerminalid(terminalid);
                    locationBean.setUserid(userid);
                    locationBean.setUserkey(userkey);
                    locationBean.setSex(sex);
                    locationBean.setClassName(className);
                    // The bean is stored under the key "bean". putExtra only accepts it because
                    // SendLocationBean is Serializable or Parcelable. The result code sent back is
                    // 1.
                    intent.putExtra("bean", locationBean);
                    activity.setResult(1, intent);
                    activity.finish();
                }else if(type == 1){

                    // Type 1 forwards the whole SearchBean. Any type other than 0 or 1 makes a tap
                    // do nothing.
                    if(mSelectBabyListener!=null){
                        mSelectBabyListener.onSelectBabyClick(bean);
                    }

                }
            }
        });

        return convertView;
    }

    /**
     * 选中宝贝回调
     */
    public void setmSelectBabyListener(SelectBabyListener mSelectBabyListener) {
        // Replaces any earlier listener; passing null turns off tap handling in type 1.
        this.mSelectBabyListener = mSelectBabyListener;
    }

    /**
     * 选中宝贝回调
     */
    public interface SelectBabyListener{
        void onSelectBabyClick(SearchBean bean);
    }




    /**
     * Caches one row's photo, name, sex icon and clickable container, so rebinding skips
     * findViewById.
     */
    class ViewHodler {
        CircleImageView imageIcon;
        TextView nameTv;
        ImageView sexIv;
        LinearLayout item_Ll;

    }
}
