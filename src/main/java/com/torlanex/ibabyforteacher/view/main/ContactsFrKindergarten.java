/*
 * Shows the school's teacher and principal contacts as a sorted list and opens a teacher detail
 * screen when a row is tapped. onCreateView runs initView before getContactListdata, so the map,
 * the list and the views exist before the server response arrives. The response fills
 * mContactListData with one EaseUser per record, keyed by contact id. refresh then copies the map
 * into contactList, sorts it and hands it to the EaseContactList widget, or shows the empty view
 * when the map is empty. Two DemoHelper sync listeners, registered in initView and removed in
 * onDestroy, also hide the loading view and call refresh.
 */
package com.torlanex.ibabyforteacher.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseContactList;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.common.im.DemoHelper;
import com.torlanex.ibabyforteacher.common.im.db.InviteMessgeDao;
import com.torlanex.ibabyforteacher.common.im.widget.ContactItemView;
import com.torlanex.ibabyforteacher.common.utils.MyUtils;
import com.torlanex.ibabyforteacher.common.utils.SimplexToast;
import com.torlanex.ibabyforteacher.common.utils.UserInfoHelper;
import com.torlanex.ibabyforteacher.model.requestVO.IM_Teacher_ContactList_CS;
import com.torlanex.ibabyforteacher.model.responseVO.IM_Teacher_ContactList_SC_2;
import com.torlanex.ibabyforteacher.net.Api;
import com.torlanex.ibabyforteacher.net.RxHelper;
import com.torlanex.ibabyforteacher.net.RxObserver;
import com.torlanex.ibabyforteacher.view.im.ActivityIMTeacherDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 联系人列表页
 */
public class ContactsFrKindergarten extends Fragment {

    private static final String TAG = "ContactListFragment_teachers";
    private View view;
    private EaseContactList contactListLayout;//环信联系人列表
    private FrameLayout contentContainer;
    private ListView listView;
    /**
     * Set from the long-pressed row in onCreateContextMenu, together with its username.
     */
    private EaseUser toBeProcessUser;
    private String toBeProcessUsername;
    private ContactItemView applicationItem;
    private InviteMessgeDao inviteMessgeDao;

    // 联系人列表
    private List<EaseUser> contactList;
    //刷新界面
    private ContactInfoSyncListener contactInfoSyncListener;
    /**
     * Added over the content container in initView; it stays visible until DemoHelper reports the
     * contacts as synced or a sync listener fires.
     */
    private View loadingView;
    private ContactSyncListener contactSyncListener;
    private Context context;
    /**
     * Keyed by server contact id, so a repeated id keeps only the last record. Hashtable rejects
     * null keys and values, so a record with a null id throws here.
     */
    private Map<String,EaseUser> mContactListData = null;//通讯录数据


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_contact_list, null);
        // Must run first: the response handler and refresh use the map, the list and the views
        // that initView creates.
        initView();
        getContactListdata();
        return view;
    }

    protected void initView() {
        context = getActivity();
        mContactListData = new Hashtable<String, EaseUser>();
        contactList = new ArrayList<EaseUser>();
        contentContainer = (FrameLayout) view.findViewById(R.id.content_container);
        contactListLayout = (EaseContactList) view.findViewById(R.id.contact_list);

        // Declared further down with the other fields; refresh toggles it against the list.
        emptyView = view.findViewById(R.id.empty_view);
        ((TextView)view.findViewById(R.id.tv_hint)).setText("暂无联系人");

        // The header added below takes position 0, so the positions the listeners receive count
        // the header row; that is why rows are looked up with getItemAtPosition instead of
        // indexing contactList.
        listView = contactListLayout.getListView();

        // 头部（申请项隐藏）
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.contacts_header, null);
        applicationItem = (ContactItemView) headerView.findViewById(R.id.application_item);
        // The application entry is hidden, but the header is still added, so it keeps its position
        // in the list.
        applicationItem.setVisibility(View.GONE);
        listView.addHeaderView(headerView);

        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.em_layout_loading_data, null);
        contentContainer.addView(loadingView);

        //设置item点击事件listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取当前获得的EaseUser对象
                EaseUser user = (EaseUser) listView.getItemAtPosition(position);
                String userID = user.getUserID();
                Intent intent = new Intent(getActivity(), ActivityIMTeacherDetails.class);
                Bundle bundle = new Bundle();
                // The boolean flag is put straight on the intent, while the user id travels in the
                // bundle; both end up among the intent's extras.
                intent.putExtra("permiss", true);
                bundle.putString("userID", userID);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // 监听联系人的变化
        contactSyncListener = new ContactSyncListener();
        DemoHelper.getInstance().addSyncContactListener(contactSyncListener);

        contactInfoSyncListener = new ContactInfoSyncListener();
        DemoHelper.getInstance().getUserProfileManager().addSyncContactInfoListener(contactInfoSyncListener);

        // If the contacts are neither synced nor syncing, the loading view keeps its inflated
        // visibility until a listener callback hides it.
        if (DemoHelper.getInstance().isContactsSyncedWithServer()) {
            loadingView.setVisibility(View.GONE);
        } else if (DemoHelper.getInstance().isSyncingContactsWithServer()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  获取老师/园长 通讯录 数据
     */
    private void getContactListdata() {
        // A missing teacher, school or session ends the method with no request, so no data ever
        // reaches the list.
        if (UserInfoHelper.getInstance().getTeacherInfo() == null) return;
        if (UserInfoHelper.getInstance().getShoolId() == null) return;
        if (UserInfoHelper.getInstance().getSessionId() == null) return;

        IM_Teacher_ContactList_CS entity_cs = new IM_Teacher_ContactList_CS();
        entity_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        entity_cs.setSchoolId(UserInfoHelper.getInstance().getShoolId());
        Api.getDefault().getTeacherContactList(entity_cs)
                .compose(RxHelper.<List<IM_Teacher_ContactList_SC_2>>handleResult())
                .subscribe(new RxObserver<List<IM_Teacher_ContactList_SC_2>>(getActivity()) {
                    @Override
                    protected void _onNext(List<IM_Teacher_ContactList_SC_2> contactLists) {
                        // Clearing first makes the map mirror only the latest response, so
                        // contacts that were removed on the server disappear.
                        mContactListData.clear();

                    for (int i=0;i<contactLists.size();i++){
                        // The display name is used as the EaseUser username, while the server id
                        // is stored separately as the user ID.
                        EaseUser easeUser = new EaseUser(contactLists.get(i).getName());
                        String titleName = contactLists.get(i).getTitleName();
                        // With a title the nick becomes name plus the title in brackets, e.g. name
                        // "A" and title "B" give "A (B)"; without one it is just the name.
                        if (titleName == null) {
                            easeUser.setNick(contactLists.get(i).getName());
                        } else {
                            easeUser.setNick(contactLists.get(i).getName()+" ("+titleName+")");
                        }
                        easeUser.setAvatar(contactLists.get(i).getPhotoUrl());
                        easeUser.setUserID(contactLists.get(i).getId());
                        mContactListData.put(contactLists.get(i).getId(),easeUser);
                    }
                  refresh();
            }

                    @Override
                    protected void _onError(String msg) {
                        // On failure only a toast is shown; the map and the list keep their
                        // previous contents.
                        SimplexToast.show(context,msg);
                    }
        });
    }


    private void refresh() {
        // The list is rebuilt from the map on every call, so map order never survives; the sort
        // below fixes the order.
        contactList.clear();

        if (mContactListData.size() == 0){
            contactListLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else {
            contactListLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Locks the Hashtable's own monitor, so its synchronized put and clear calls cannot
            // run while the entries are being copied.
            synchronized (mContactListData) {
                Iterator<Map.Entry<String, EaseUser>> iterator = mContactListData.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, EaseUser> entry = iterator.next();
                    EaseUser user = entry.getValue();
                    // Computes the initial letter that the comparator below relies on, so it must
                    // happen before sorting.
                    EaseCommonUtils.setUserInitialLetter(user);
                    contactList.add(user);
                }
            }

            //排序
            Collections.sort(contactList, new Comparator<EaseUser>() {

                @Override
                public int compare(EaseUser lhs, EaseUser rhs) {
                    // Same initial: order by nick. Otherwise "#" sorts after every letter, and
                    // other initials compare as strings; initials B, #, A end up as A, B, #.
                    if(lhs.getInitialLetter().equals(rhs.getInitialLetter())){
                        return lhs.getNick().compareTo(rhs.getNick());
                    }else{
                        if("#".equals(lhs.getInitialLetter())){
                            return 1;
                        }else if("#".equals(rhs.getInitialLetter())){
                            return -1;
                        }
                        return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                    }

                }
            });

            // 通知listView刷新
            contactListLayout.init(contactList);

            // Created lazily, once, the first time a non-empty list is shown.
            if(inviteMessgeDao == null){
                inviteMessgeDao = new InviteMessgeDao(getActivity());
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops DemoHelper from holding this fragment and calling into it after it
        // is destroyed.
        if(contactSyncListener != null){
            DemoHelper.getInstance().removeSyncContactListener(contactSyncListener);
            contactSyncListener = null;
        }

        if(contactInfoSyncListener != null){
            DemoHelper.getInstance().getUserProfileManager().removeSyncContactInfoListener(contactInfoSyncListener);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu position counts the header row, like the click positions.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = info.position;
        toBeProcessUser = (EaseUser) listView.getItemAtPosition(position);
        toBeProcessUsername = toBeProcessUser.getUsername();
        getActivity().getMenuInflater().inflate(R.menu.em_context_contact_list, menu);
    }


    private View emptyView;
    /**
     * 通讯录数据同步响应
     */
    class ContactSyncListener implements DemoHelper.DataSyncListener{
        @Override
        public void onSyncComplete(final boolean success) {
            MyUtils.LogTrace("ContactListFragment_teacherson contact list sync success:" + success);
            // The sync callback can arrive off the main thread, so view changes are posted to the
            // UI thread.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The loading view is hidden either way; only a successful sync
                            // rebuilds the list, and a failure shows a toast.
                            if(success){
                                loadingView.setVisibility(View.GONE);
                                refresh();
                            }else{
                                String s = getResources().getString(R.string.get_failed_please_check);
                                Toast.makeText(getActivity(), s, Toast.LENGTH_LONG).show();
                                loadingView.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * 联系人信息同步响应
     * */
    class ContactInfoSyncListener implements DemoHelper.DataSyncListener {
        @Override
        public void onSyncComplete(final boolean success) {
            MyUtils.LogTrace("ContactListFragment_teacherson contactinfo list sync success:" + success);
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Hides the loading view whatever the result, but rebuilds the list only after
                    // a successful profile sync.
                    loadingView.setVisibility(View.GONE);
                    if(success){
                        refresh();
                    }
                }
            });
        }

    }

}
