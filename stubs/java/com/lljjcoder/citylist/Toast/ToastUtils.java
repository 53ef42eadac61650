/* Stand-in for CityPicker (lljjcoder): its short-toast helper. */
package com.lljjcoder.citylist.Toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
