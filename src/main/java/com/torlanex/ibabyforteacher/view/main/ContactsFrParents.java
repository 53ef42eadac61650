/*
 * Shows the parents' contact list in an expandable list backed by ContactsParengtAdapter.
 * onCreateView only inflates the layout; initView binds the list, the adapter and the empty view,
 * and setUpView creates the Gson instance and starts requestData. A successful non-empty response
 * becomes the adapter's list1 and the adapter is notified. An empty or failed response attaches
 * the empty view instead. Expanding one group collapses every other group, so at most one is open.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.controller.adapter.ContactsParengtAdapter;
import com.torlanex.ibabyforteacher.model.requestVO.Contacts_CS;
import com.torlanex.ibabyforteacher.model.responseVO.Contacts_SC_2;
import com.torlanex.ibabyforteacher.net.Api;
import com.torlanex.ibabyforteacher.net.RxHelper;
import com.torlanex.ibabyforteacher.net.RxObserver;
import com.torlanex.ibabyforteacher.view.BaseFragment;

import java.util.List;

/**
 * 联系人列表页
 */
public class ContactsFrParents extends BaseFragment {
    private View view = null;

    private ContactsParengtAdapter adapter=null;//用户列表
    private View emptyView;//空页面
    /**
     * Latest server list; it stays null until the first response arrives.
     */
    private List<Contacts_SC_2> contacts;
    private ExpandableListView listView;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.contacts_parents, null);
        return view;
    }

    @Override
    protected void initView() {
        mContext = getActivity();
        emptyView = view.findViewById(R.id.empty_view);

        ((TextView)view.findViewById(R.id.tv_hint)).setText("暂无联系人");
        listView = (ExpandableListView)view.findViewById(R.id.listView);
        adapter = new ContactsParengtAdapter(getActivity(),20);
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The adapter's list1 holds the groups, so its size is the group count.
                int count = adapter.list1.size();
                // Every other group is collapsed; expanding group 2 of 4 collapses groups 0, 1 and
                // 3.
                for (int i=0;i<count;i++){
                    if (groupPosition!=i){
                        listView.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    protected void setUpView() {
       // mGson is inherited from BaseFragment.
       mGson=new Gson();
        requestData();
    }

  private void updateView(){
      // The adapter reads list1 directly, so it is replaced first and the notify call then redraws
      // the groups.
      adapter.list1=contacts;
      adapter.notifyDataSetChanged();

  }

    /**
     * 请求 家长通讯录
     */
    private void requestData() {
        // Missing teacher, school or session info skips the request, and the list stays empty.
        if (UserInfoHelper.getInstance().getTeacherInfo() == null) return;
        if (UserInfoHelper.getInstance().getShoolId() == null) return;
        if (UserInfoHelper.getInstance().getSessionId() == null) return;

        Contacts_CS entity_cs = new Contacts_CS();
        entity_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        entity_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
        Api.getDefault().getParentContactList(entity_cs)
                .compose(RxHelper.<List<Contacts_SC_2>>handleResult())
                .subscribe(new RxObserver<List<Contacts_SC_2>>(getActivity()) {
                    @Override
                    protected void _onNext(List<Contacts_SC_2> contacts_sc_2s) {
                      contacts=contacts_sc_2s;
                      // An empty response only attaches the empty view and leaves adapter.list1 as
                      // it was.
                      if (contacts_sc_2s.size()>0){
                          updateView();
                      }else{
                          listView.setEmptyView(emptyView);
                      }
                    }

                    @Override
                    protected void _onError(String msg) {
                        // A failed request also shows the empty view, along with a toast carrying
                        // the server message.
                        listView.setEmptyView(emptyView);
                        SimplexToast.show(getContext(), msg);
                    }
                });
    }


}
