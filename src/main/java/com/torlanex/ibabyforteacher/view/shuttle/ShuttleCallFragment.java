/*
 * A dialog that lists a child's parents and starts a phone call to the one tapped, then closes.
 * actionIntance puts the parent list into a new fragment's arguments under "PARENTINFO_LIST".
 * onCreateView inflates and binds the layout only once and reuses the cached view afterwards.
 * initView reads the arguments back and fills the contact layout, and onStart sizes the window to
 * 80% of the screen width.
 */
package com.torlanex.ibabyforteacher.view.shuttle;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.view.shuttle.response.ParentInfo_SC;
import com.torlanex.ibabyforteacher.view.shuttle.widget.ContactLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 班车呼叫弹窗
 */
public class ShuttleCallFragment extends DialogFragment
        implements ContactLinearLayout.OnItemClickListener {


    private View view;
    private List<ParentInfo_SC> mParentInfos;

    @BindView(R.id.rl_parents_call)
    ContactLinearLayout rlParentsCall;

    /**
     * This is an instance method, so an existing fragment is needed to call it; it returns a
     * different, new fragment that carries the list as arguments.
     */
    public ShuttleCallFragment actionIntance(ArrayList<ParentInfo_SC> parentInfoList) {
        ShuttleCallFragment fragment = new ShuttleCallFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PARENTINFO_LIST", parentInfoList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused, so its old parent's children are removed first; a view cannot
        // be attached to two parents.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        } else {
            view = inflater.inflate(R.layout.fragment_shuttle_call_dialog, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }


    private void initView() {
        // getDialog() is already available here, since DialogFragment creates the dialog before
        // onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_write_shape);

        mParentInfos = getArguments().getParcelableArrayList("PARENTINFO_LIST");

        // With a null or empty list, the contact layout is left unfilled and no tap listener is
        // set.
        if (mParentInfos != null && mParentInfos != null && mParentInfos.size() > 0) {
            rlParentsCall.setData(mParentInfos);
            rlParentsCall.setOnItemClick(this);
        }
    }

    @Override
    public void onItemClick(int position) {
        // position is used as an index into mParentInfos, the same list passed to setData;
        // ACTION_CALL dials directly and needs the CALL_PHONE permission.
        Uri uri = Uri.parse("tel:" + mParentInfos.get(position).getPhone());
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
        dismiss();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the display, truncated; for example, a 1080-pixel-wide screen gives
            // 864 pixels, with height wrapping the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

}
