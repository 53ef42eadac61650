package com.torlanex.ibabyforteacher.view.read;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.ReadLinearLayout;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadParentsBean;
import com.torlanex.ibabyforteacher.model.responseVO.NotificationUnReadStuArrBean;

import java.util.List;

/**
 * 电话界面
 */
public class NotificationUnReadCallFragment extends DialogFragment implements ReadLinearLayout.OnItemClickListener {

    /**
     * Argument key. actionIntance writes the bean under it and initView reads it back.
     */
    private static final String STUARRBEAN = "NotificationUnReadStuArrBean";

    private NotificationUnReadStuArrBean arrBean;
    private View view;

    private List<NotificationUnReadParentsBean> parentsBeanList;
    @BindView(R.id.rl_parents_call)
    ReadLinearLayout rlParentsCall;

    /**
     * This is an instance method, and the bean goes into the new fragment's arguments, not into
     * this one's.
     */
    public NotificationUnReadCallFragment actionIntance(NotificationUnReadStuArrBean pareintsBeanList) {
        NotificationUnReadCallFragment noticeFragment = new NotificationUnReadCallFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(STUARRBEAN, pareintsBeanList);
        noticeFragment.setArguments(bundle);
        return noticeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The view is cached across onCreateView calls. Detaching it from its old parent first
        // avoids "child already has a parent" when it is returned again.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        } else {
            view = inflater.inflate(R.layout.fragment_unread_call_dialog, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    /**
     * Runs only on first inflation, so window setup and data binding happen once per fragment
     * instance.
     */
    private void initView() {
        //去掉Dialog默认的Title
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击其他界面可以取消
        this.getDialog().setCancelable(true);
        this.getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_write_shape);
        //接收
        arrBean = getArguments().getParcelable(STUARRBEAN);

        // The click listener is set only when there are parents. With none, the list stays empty
        // and onItemClick cannot fire.
        if (arrBean != null && arrBean.getParents() != null && arrBean.getParents().size() > 0) {
            rlParentsCall.setData(arrBean.getParents());
            rlParentsCall.setOnItemClick(this);
        }
    }

    /**
     * 条目点击事件
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // position indexes the same parents list that was passed to setData. ACTION_CALL needs the
        // CALL_PHONE permission.
        Uri uri = Uri.parse("tel:" + arrBean.getParents().get(position).getPhone());
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        startActivity(intent);
        this.dismiss();
    }

    /**
     * 动态设置屏幕的宽高
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the screen, e.g. 1080 px gives 864 px, and the height wraps the
            // content. This is done in onStart, when the dialog window exists.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
