/*
 * Bundles the settings for one view of a common dialog. All five values are fixed in the
 * constructor and only read afterwards, so changing a view means building a new DialogParam.
 * Nothing here checks the arguments, so null text, URL or listener pass through unchanged.
 */
package com.torlanex.ibabyforteacher.model.entity;

import android.view.View;

import com.torlanex.ibabyforteacher.common.utils.MyProgressDialog;

/**
 * One view of a MyProgressDialog.showDialogCommon dialog: the view's id, its text or picture URL,
 * its click listener and its kind.
 */
public class DialogParam {

    /**
     * An Android view id, matched against the views inside the dialog.
     */
    private int resourceId;
    private String text;
    private String url;
    private View.OnClickListener onClickListener;
    /**
     * The kind chosen from MyProgressDialog.DialogViewType, stored as given.
     */
    private MyProgressDialog.DialogViewType dialogViewType;

    public DialogParam(int resourceId, String text, String url, View.OnClickListener onClickListener,
                       MyProgressDialog.DialogViewType dialogViewType) {
        this.resourceId = resourceId;
        this.text = text;
        this.url = url;
        this.onClickListener = onClickListener;
        this.dialogViewType = dialogViewType;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public MyProgressDialog.DialogViewType getDialogViewType() {
        return dialogViewType;
    }
}
