/* Stand-in for Hyphenate EaseUI kit: contact list widget, a ListView of users by nick. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

public class EaseContactList extends FrameLayout {
    private final ListView listView;
    private final List<EaseUser> users = new ArrayList<>();
    private boolean adapterSet;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public EaseUser getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Shows only the nick, whereas the kit's rows also show an avatar and letter headers
            // beside a side index bar.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setPadding(24, 24, 24, 24);
            row.setText(users.get(position).getNick());
            return row;
        }
    };

    public EaseContactList(Context context) {
        this(context, null);
    }

    public EaseContactList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void init(List<EaseUser> contacts) {
        users.clear();
        users.addAll(contacts);
        if (adapterSet) {
            adapter.notifyDataSetChanged();
        } else {
            adapterSet = true;
            listView.setAdapter(adapter);
        }
    }
}
