package com.torlanex.ibabyforteacher.view.im;

import com.torlanex.ibabyforteacher.view.main.ContactsFrParents;

/**
 * 通讯录：班级家长页（与通讯录标签页的家长页相同）
 */
public class ContactListFragment_Family extends ContactsFrParents {
}
