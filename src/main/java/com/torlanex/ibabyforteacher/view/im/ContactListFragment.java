package com.torlanex.ibabyforteacher.view.im;

import com.torlanex.ibabyforteacher.view.main.ContactsFrKindergarten;

/**
 * 通讯录：幼儿园老师页（与通讯录标签页的老师页相同）
 */
public class ContactListFragment extends ContactsFrKindergarten {
}
