/*
 * Builds a seven-column GridView holding one cell per entry of FACES followed by a final delete
 * cell. It adds the grid to toolView, which must be a ViewGroup because it is cast to one. A click
 * on a face is turned into its EmojiParser code and wrapped by ParseEmojiMsgUtil before it reaches
 * the listener, so callers receive text that sends as a code but displays as the character. Clicks
 * are ignored until a listener is set.
 */
package com.torlanex.ibabyforteacher.common.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：在传入的面板布局（ViewGroup）里放一格表情网格，最后一格是删除键。
 * 选中表情回调 onFaceSelected（带表情显示的代码），点删除回调 onFaceDeleted。
 */
public class SelectFaceHelper {
    private static final int[] FACES = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F60E, 0x1F60F, 0x1F612, 0x1F613, 0x1F614, 0x1F616,
            0x1F61E, 0x1F622, 0x1F62D, 0x1F620, 0x1F621, 0x1F631, 0x1F633, 0x1F637, 0x1F44D, 0x1F44F,
            0x1F64F, 0x1F4AA, 0x2764, 0x1F339, 0x1F382
    };
    private static final String DELETE = "\u232B";

    private Context context;
    private OnFaceOprateListener mListener;

    public SelectFaceHelper(Context context, View toolView) {
        this.context = context;
        final List<String> items = new ArrayList<>();
        for (int face : FACES) {
            items.add(new String(Character.toChars(face)));
        }
        // The delete entry is appended last, so its position equals FACES.length; the 35 faces
        // plus this cell fill five full rows of seven and one extra cell.
        items.add(DELETE);

        GridView gridView = new GridView(context);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(24);
                return tv;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener == null) {
                    return;
                }
                // Any other position indexes FACES directly, because the items list was built in
                // the same order.
                if (position == FACES.length) {
                    mListener.onFaceDeleted();
                } else {
                    String code = EmojiParser.toCode(FACES[position]);
                    // The SpannableString's text is the code itself, so inserting it into an input
                    // stores the code while showing the character.
                    mListener.onFaceSelected(ParseEmojiMsgUtil.getExpression(SelectFaceHelper.this.context, code));
                }
            }
        });
        ((ViewGroup) toolView).addView(gridView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        mListener = listener;
    }

    public interface OnFaceOprateListener {
        void onFaceSelected(SpannableString spanEmojiStr);

        void onFaceDeleted();
    }
}
