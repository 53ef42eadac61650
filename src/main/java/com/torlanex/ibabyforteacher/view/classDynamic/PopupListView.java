/*
 * Builds a row of text items inside a PopupWindow and shows it below an anchor view, reporting the
 * tapped index and the dismissal through PopupListListener. bind() first asks the listener whether
 * to show at all, then builds the row and a new PopupWindow into mPopupWindow. Item clicks dismiss
 * that window before calling back.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 长按评论时在该条目处弹出的横向操作菜单（删除/屏蔽/取消屏蔽）
 */
public class PopupListView {

    private Context mContext;
    /**
     * Replaced on every bind; an item click dismisses whichever window this field holds when the
     * click happens.
     */
    private PopupWindow mPopupWindow;

    public interface PopupListListener {
        /**
         * Returning false cancels bind before anything is built. bind passes the anchor as both
         * views and 0 as contextPosition.
         */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        /**
         * position is the index in popupItemList; contextPosition is always 0 when called from
         * bind.
         */
        void onPopupListClick(View contextView, int contextPosition, int position);

        void onPopupDismiss();
    }

    public PopupListView(Context context) {
        mContext = context;
    }

    /**
     * 在anchorView下方弹出菜单，点击某项后回调并关闭
     */
    public void bind(final View anchorView, List<String> popupItemList, final PopupListListener listener) {
        // With a null listener the popup is always shown and no callbacks are made.
        if (listener != null && !listener.showPopupList(anchorView, anchorView, 0)) {
            return;
        }
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        // 10dp in pixels. At density 2.0 this is 20px, giving each item 20px vertical and 40px
        // horizontal padding.
        int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < popupItemList.size(); i++) {
            final int position = i;
            TextView item = new TextView(mContext);
            item.setText(popupItemList.get(i));
            item.setTextColor(Color.WHITE);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing also fires the dismiss listener, so onPopupDismiss runs for item
                    // taps as well as for outside touches.
                    mPopupWindow.dismiss();
                    if (listener != null) {
                        listener.onPopupListClick(anchorView, 0, position);
                    }
                }
            });
            layout.addView(item);
        }
        // The last argument makes the popup focusable, so it takes focus and a back press
        // dismisses it.
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable to handle outside touches, so a transparent one
        // is set.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onPopupDismiss();
                }
            }
        });
        mPopupWindow.showAsDropDown(anchorView);
    }
}
