/*
 * Holds two placeholder views, "no data" and "network error", and puts one at index 0 of a
 * caller's container according to a result code. refresh returns true only for code 1 with a
 * positive dataSize, telling the caller to show its real content. Both views are inflated once in
 * the constructor and reused, so each call removes a view before adding it again.
 */
package com.torlanex.ibabyforteacher.view.myView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlanex.ibabyforteacher.R;

public class MyDefaultView {
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout no_data_error;
    private LinearLayout net_error;

    public interface CallBack<T> {
        public void onCallBack(T data);
    }


    public MyDefaultView(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflating with a null parent returns the layout root unattached, so refresh can add it
        // to any container later.
        net_error = (LinearLayout) inflater.inflate(R.layout.net_error_view, null);
        no_data_error = (LinearLayout) inflater.inflate(R.layout.no_data_view, null);

    }

    public boolean refresh(ViewGroup container, int code, int dataSize) {
        // If either view is null, refresh only re-inflates it and returns false without touching
        // the container, so the caller must call again.
        if (net_error == null) {
            net_error = (LinearLayout) inflater.inflate(R.layout.net_error_view, null);
        } else if (no_data_error == null) {
            no_data_error = (LinearLayout) inflater.inflate(R.layout.no_data_view, null);
        } else {
            switch (code) {
                // Code 1, for example: dataSize 0 removes both placeholders, adds "no data" and
                // returns false; dataSize 5 removes both and returns true.
                case 1:
                    removeAllView(container);

                    if (dataSize <= 0) {
                        container.addView(no_data_error, 0);
                    } else {
                        return true;
                    }
                    break;
                case 11001:
                    // Removing first matters because addView throws if the child still has a
                    // parent; any net error view already present stays in the container.
                    removeView(container, 0);
                    container.addView(no_data_error, 0);
                    no_data_error.setVisibility(View.VISIBLE);
                    break;
                case 11000:
                    // Same remove-then-add order for the network error view; any other code falls
                    // through and returns false.
                    removeView(container, 1);
                    container.addView(net_error, 0);
                    net_error.setVisibility(View.VISIBLE);
                    break;
            }

        }
        return false;
    }

    //移除此视图
    public void removeAllView(ViewGroup container) {
        // Any exception from removal is caught and ignored, so a missing child never stops the
        // caller.
        try {
            container.removeView(no_data_error);
            container.removeView(net_error);
        } catch (Exception e) {

        }
    }

    /**
     * id 0 removes the "no data" view and id 1 removes the network error view; any other id does
     * nothing.
     */
    public void removeView(ViewGroup container, int id) {
        switch (id) {
            case 0:
                try {
                    container.removeView(no_data_error);
                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    container.removeView(net_error);
                } catch (Exception e) {
                }
                break;
        }

    }

}
