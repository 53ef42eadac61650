/*
 * Builds and shows this app's dialogs on one Context. It keeps a single spinner progress dialog in
 * a field and builds a fresh Dialog on every other call: text input, confirm/cancel prompts, a sex
 * choice, layout-driven dialogs configured from DialogParam lists, and item-pick lists. Every
 * non-progress show method inflates a layout and wires its buttons so that a click first dismisses
 * the dialog and then reports to an optional listener. Most of these methods catch and print any
 * exception, so a failure leaves nothing on screen. Only the progress dialog outlives its call, so
 * closeProgressDialog, dismiss and isShowing all act on whichever one showProgressDialog created
 * last.
 */
package com.torlanex.ibabyforteacher.common.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlanex.ibabyforteacher.R;
import com.torlanex.ibabyforteacher.model.LoveBabyCache;
import com.torlanex.ibabyforteacher.model.entity.DialogParam;
import com.torlanex.ibabyforteacher.model.responseVO.Degree_SC_2;
import com.torlanex.ibabyforteacher.model.responseVO.Teacher_JobTitleSc_2;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义进度框
 */
public class MyProgressDialog {

    //===================================Fields Segment===================================
    ProgressDialog progressDialog;
    boolean isShake = false;
    /**
     * Cached answer of isShowing(). It starts false, dismiss() clears it, and isShowing()
     * recomputes it from the live progress dialog whenever one exists.
     */
    private boolean isShowing;//当前是否显示
    /**
     * Every dialog, inflater, Glide request and toast in this class is built on this Context.
     * Android can only show dialogs on a window-bearing context such as an Activity; the methods
     * that catch exceptions print that failure instead of showing anything.
     */
    Context context;

    /**
     * The two check boxes are kept in fields so that each one's checked-change listener can reach
     * the other. Each showSexDialog call overwrites both with the boxes of the dialog it builds.
     */
    CheckBox sex_man = null;
    CheckBox sex_men = null;

    //===================================Methods Segment===================================
    public MyProgressDialog(Context context) {
        super();
        // The Context is stored for the object's whole life and is never replaced.
        this.context = context;
    }

    /**
     * 关闭进度框
     */
    public void closeProgressDialog() {
        // cancel() closes the dialog without clearing the cached isShowing flag. The flag stays
        // correct because isShowing() re-reads it from the dialog whenever a dialog exists.
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // If no progress dialog was ever created, nothing happens and the flag keeps its old
            // value.
            isShowing = false;
        }
    }

    public boolean isShowing() {
        if (progressDialog != null) {
            // With a dialog present, the flag is reset and then set true only if the dialog is
            // really on screen. This catches a dialog that closed some other way, for example
            // through the back key. Without any dialog, the field's last value, initially false,
            // is returned.
            isShowing = false;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            isShowing = true;
        }
        return isShowing;
    }

    /**
     * 显示进度框
     */
    public void showProgressDialog(String message) {
        try {
            // A dialog already on screen is reused with the new message; otherwise a new dialog is
            // built and stored in the field, so closeProgressDialog() and dismiss() reach it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setMessage(message);
                return;
            }
            // A new ProgressDialog replaces the field each time the old one is missing or hidden.
            // Earlier hidden instances are simply dropped.
            progressDialog = new ProgressDialog(context);
            // Taps outside the dialog cannot close it. The back key still can, because cancelable
            // is left at its default.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(message);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Input dialog whose title and hint are "请输入" followed by message. Confirm passes the trimmed
     * text to the listener only when it is non-blank; otherwise it toasts and leaves the dialog
     * open. Cancel always reports false with the fixed text "取消". A null message throws at
     * equals(), which is caught, so no dialog appears.
     */
    public void showInputDialog(final String message, boolean touchClose, final DialogListener listener, String categoryDefault) {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View v = LayoutInflater.from(context).inflate(R.layout.dailog_input, null);
            TextView textLoading = (TextView) v.findViewById(R.id.msgText);
            TextView confirm = (TextView) v.findViewById(R.id.ok);
            final EditText etText = (EditText) v.findViewById(R.id.et_category);
            etText.setHint("请输入" + message);
            textLoading.setText("请输入" + message);
            // Only the "姓名" and "擅长的内容" prompts get the character filter, a length cap of 25 or
            // 200, and the setTitleListener call with 10 or 20. Any other message leaves the field
            // with the layout's own filters. setFilters replaces the field's whole filter list.
            if (message.equals("姓名")) {
                // inputFilter is an instance field initialized during construction, so it is
                // already set by the time any method here runs.
                etText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(25)});
                MyUtils.setTitleListener(etText, 10, context);
            } else if (message.equals("擅长的内容")) {
                etText.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(200)});
                MyUtils.setTitleListener(etText, 20, context);
            }
            // A non-empty categoryDefault pre-fills the field, and the cursor is placed after it.
            // Null or an empty string leaves the field blank.
            if (categoryDefault != null && categoryDefault.length() > 0) {
                etText.setText(categoryDefault);
                etText.setSelection(etText.getText().length());
            }
            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The text is trimmed before the check, so input of only spaces counts as
                    // empty. The value passed on is trimmed too: " Li " becomes "Li".
                    if (TextUtils.isEmpty(etText.getText().toString().trim())) {
                        SimplexToast.show(context, "请输入" + message);
                    } else {
                        // The dialog is closed before the listener runs, so a listener that opens
                        // another dialog does not stack it over this one.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onDialogClickListener(true, etText.getText().toString().trim());
                        }
                    }
                }
            });
            TextView cancel = (TextView) v.findViewById(R.id.no);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Cancel never passes the typed text; callers can only tell a cancel apart by
                    // isConfirm being false.
                    if (listener != null)
                        listener.onDialogClickListener(false, "取消");
                }
            });
            // When touchClose is true, an outside tap closes the dialog without calling the
            // listener, because no cancel or dismiss listener is set.
            dialog.setCanceledOnTouchOutside(touchClose);
            dialog.setContentView(v);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant of showInputDialog. It applies no character filter, caps lengths at 10 for "姓名", 15
     * for "昵称" and 20 for "擅长的内容" or "账号", tries to raise the keyboard, and reports the text
     * untrimmed. Both message and content must be non-null; content.length() is called on the
     * latter.
     */
    public void showInputDialogOldContent(final String message, String content, boolean touchClose, final DialogListener listener, String categoryDefault) {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View v = LayoutInflater.from(context).inflate(R.layout.dailog_input, null);
            TextView textLoading = (TextView) v.findViewById(R.id.msgText);
            TextView confirm = (TextView) v.findViewById(R.id.ok);
            final EditText etText = (EditText) v.findViewById(R.id.et_category);
            if (message.equals("姓名")) {
                etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                MyUtils.setTitleListener(etText, 10, context);
            } else if (message.equals("昵称")) {
                etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                MyUtils.setTitleListener(etText, 15, context);
            } else if (message.equals("擅长的内容") || message.equals("账号")) {
                etText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                MyUtils.setTitleListener(etText, 20, context);
            }
            //设置弹出input对话框 键盘 弹出
            etText.setFocusable(true);
            etText.setClickable(true);
            etText.requestFocus();
            // The soft keyboard is requested for the field while the dialog is being built, before
            // dialog.show().
            InputMethodManager imm = (InputMethodManager) etText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etText, 0);
            // content is written first, and a non-empty categoryDefault then overwrites it, so
            // categoryDefault wins when both are given. Either way the hint is the same "请输入"
            // text.
            if (content.length() > 0) {
                etText.setText(content);
                etText.setHint("请输入" + message);
                etText.setSelection(etText.getText().length());
            } else {
                etText.setHint("请输入" + message);
            }
            etText.setFocusableInTouchMode(true);
            textLoading.setText("请输入" + message);
            if (categoryDefault != null && categoryDefault.length() > 0) {
                etText.setText(categoryDefault);
                etText.setSelection(etText.getText().length());
            }
            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unlike showInputDialog, there is no trim here. "  " counts as input and is
                    // passed on exactly as typed.
                    if (TextUtils.isEmpty(etText.getText().toString())) {
                        SimplexToast.show(context, "请输入" + message);
                    } else {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onDialogClickListener(true, etText.getText().toString());
                        }
                    }
                }
            });
            TextView cancel = (TextView) v.findViewById(R.id.no);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null)
                        listener.onDialogClickListener(false, "取消");
                }
            });
            dialog.setCanceledOnTouchOutside(touchClose);
            dialog.setContentView(v);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prompt on layout dailog_comm_tip. Ok reports (true, "确定") and no reports (false, "取消"), each
     * after dismissing. This method has no try block, so inflation or show errors reach the
     * caller.
     */
    public void showTipDialog(String message, boolean touchClose, final DialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.dailog_comm_tip, null);
        TextView textLoading = (TextView) v.findViewById(R.id.msgText);
        textLoading.setText(message);
        TextView confirm = (TextView) v.findViewById(R.id.ok);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(true, "确定");
                }
            }
        });
        TextView cancel = (TextView) v.findViewById(R.id.no);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogClickListener(false, "取消");
            }
        });
        dialog.setCanceledOnTouchOutside(touchClose);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Same as showTipDialog, but uses layout dailog_comm_tip2. It too lets exceptions reach the
     * caller.
     */
    public void showTipDialog2(String message, boolean touchClose, final DialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.dailog_comm_tip2, null);
        TextView textLoading = (TextView) v.findViewById(R.id.msgText);
        textLoading.setText(message);
        TextView confirm = (TextView) v.findViewById(R.id.ok);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClickListener(true, "确定");
                }
            }
        });
        TextView cancel = (TextView) v.findViewById(R.id.no);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null)
                    listener.onDialogClickListener(false, "取消");
            }
        });
        dialog.setCanceledOnTouchOutside(touchClose);
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Confirm/cancel prompt on layout dailog_comm. The listener gets (true, "确定") or (false,
     * "取消"), and exceptions are caught and printed.
     */
    public void showDialog(String message, boolean touchClose, final DialogListener listener) {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View v = LayoutInflater.from(context).inflate(R.layout.dailog_comm, null);
            TextView textLoading = (TextView) v.findViewById(R.id.msgText);
            textLoading.setText(message);
            TextView confirm = (TextView) v.findViewById(R.id.ok);
            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogClickListener(true, "确定");
                    }
                }
            });
            TextView cancel = (TextView) v.findViewById(R.id.no);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null)
                        listener.onDialogClickListener(false, "取消");
                }
            });
            dialog.setCanceledOnTouchOutside(touchClose);
            dialog.setContentView(v);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showDialog on the same layout, except that the confirm label's text color is
     * replaced with a fixed color.
     */
    public void showDialog2(String message, boolean touchClose, final DialogListener listener) {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View v = LayoutInflater.from(context).inflate(R.layout.dailog_comm, null);
            TextView textLoading = (TextView) v.findViewById(R.id.msgText);
            textLoading.setText(message);
            TextView confirm = (TextView) v.findViewById(R.id.ok);
            // Color.parseColor throws on a malformed string. That would be caught below, and no
            // dialog would appear.
            confirm.setTextColor(Color.parseColor("#fa1646"));
            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogClickListener(true, "确定");
                    }
                }
            });
            TextView cancel = (TextView) v.findViewById(R.id.no);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null)
                        listener.onDialogClickListener(false, "取消");
                }
            });
            dialog.setCanceledOnTouchOutside(touchClose);
            dialog.setContentView(v);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prompt on layout dailog_continue. Its confirm button reports (true, "继续") instead of "确定";
     * cancel still reports (false, "取消").
     */
    public void showDialog3(String message, boolean touchClose, final DialogListener listener) {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View v = LayoutInflater.from(context).inflate(R.layout.dailog_continue, null);
            TextView textLoading = (TextView) v.findViewById(R.id.msgText);
            textLoading.setText(message);
            TextView confirm = (TextView) v.findViewById(R.id.ok);
            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogClickListener(true, "继续");
                    }
                }
            });
            TextView cancel = (TextView) v.findViewById(R.id.no);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null)
                        listener.onDialogClickListener(false, "取消");
                }
            });
            dialog.setCanceledOnTouchOutside(touchClose);
            dialog.setContentView(v);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows any layout and lets the caller set text, images and click handlers for views inside it
     * through DialogParam entries. A negative resourceId returns at once without showing anything.
     */
    public void showDialogCommon(int resourceId, boolean isCanceledOnTouchOutside, final List<DialogParam> dialogParams) {
        if (resourceId < 0) {
            return;
        }
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(resourceId, null);
            // A null or empty list still shows the layout, unchanged and without handlers. It can
            // then close only by an outside tap (when allowed) or the back key.
            if (dialogParams == null || dialogParams.size() == 0) {
            } else {
                for (int i = 0; i < dialogParams.size(); i++) {
                    // Entries whose view id is zero or negative are skipped rather than looked up.
                    if (dialogParams.get(i).getResourceId() <= 0) {
                        continue;
                    }
                    // Switching on a null view type throws a NullPointerException. The outer catch
                    // prints it and the dialog is not shown.
                    switch (dialogParams.get(i).getDialogViewType()) {
                        case TEXTVIEW://设置textview文本
                            // If the id is not in the inflated layout, findViewById gives null.
                            // Setting text or a listener then throws, which is caught, and no
                            // dialog is shown.
                            final TextView textView = (TextView) dialogView.findViewById(dialogParams.get(i).getResourceId());
                            // Empty or null text keeps whatever text the layout already defines.
                            if (!TextUtils.isEmpty(dialogParams.get(i).getText())) {
                                textView.setText(dialogParams.get(i).getText());
                            }
                            if (dialogParams.get(i).getOnClickListener() != null) {
                                // The loop index is copied because the anonymous listener can only
                                // capture an effectively final local. The entry's listener is read
                                // again at click time.
                                final int finalI = i;
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only views given a listener close the dialog when
                                        // clicked. Views without one keep the layout's own
                                        // behavior and leave the dialog open.
                                        dialog.dismiss();
                                        if (dialogParams.get(finalI).getOnClickListener() != null) {
                                            dialogParams.get(finalI).getOnClickListener().onClick(textView);
                                        }
                                    }
                                });
                            }
                            break;
                        case BUTTON:
                            final Button button = (Button) dialogView.findViewById(dialogParams.get(i).getResourceId());
                            if (!TextUtils.isEmpty(dialogParams.get(i).getText())) {
                                button.setText(dialogParams.get(i).getText());
                            }
                            if (dialogParams.get(i).getOnClickListener() != null) {
                                final int finalI = i;
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same pattern as the TextView case: dismiss first, then
                                        // forward the clicked Button to the entry's listener.
                                        dialog.dismiss();
                                        if (dialogParams.get(finalI).getOnClickListener() != null) {
                                            dialogParams.get(finalI).getOnClickListener().onClick(button);
                                        }
                                    }
                                });
                            }
                            break;
                        case IMAGEVIEW:
                            final ImageView imageView = (ImageView) dialogView.findViewById(dialogParams.get(i).getResourceId());
                            // Glide loads the URL into the ImageView asynchronously, so the image
                            // may appear after the dialog is shown. An empty URL keeps the
                            // layout's image.
                            if (!TextUtils.isEmpty(dialogParams.get(i).getUrl())) {
                                Glide.with(context).load(dialogParams.get(i).getUrl()).into(imageView);
                            }
                            if (dialogParams.get(i).getOnClickListener() != null) {
                                final int finalI = i;
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        if (dialogParams.get(finalI).getOnClickListener() != null) {
                                            dialogParams.get(finalI).getOnClickListener().onClick(imageView);
                                        }
                                    }
                                });
                            }
                            break;
                        // Any other view type is ignored.
                        default:
                            break;
                    }
                }
            }
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            dialog.setContentView(dialogView);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布失败提示弹框
     */
    public void showFailDialog() {
        try {
            // The only button just closes the dialog, and there is no listener to notify. Outside
            // taps are disabled, but the back key can still close it.
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_release_fail, null);
            TextView confirm = (TextView) v.findViewById(R.id.ok);
            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(v);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-box choice dialog. The choice is not passed to the listener; it is written to
     * LoveBabyCache.selectsetSex while boxes are ticked, and the listener only learns confirm
     * (true, "确定") or cancel (false, "取消").
     */
    public void showSexDialog(String message, boolean touchClose, final DialogListener listener) {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_sex, null);
            TextView textLoading = (TextView) v.findViewById(R.id.msgText);
            textLoading.setText(message);
            TextView confirm = (TextView) v.findViewById(R.id.ok);
            sex_man = (CheckBox) v.findViewById(R.id.sex_man);
            sex_man.setButtonDrawable(R.drawable.drawable_check_select);
            sex_men = (CheckBox) v.findViewById(R.id.sex_men);
            sex_men.setButtonDrawable(R.drawable.drawable_check_select);
            // Example: ticking sex_man stores "0" and unchecks sex_men. That fires sex_men's
            // listener with false, which does nothing, so the two listeners do not loop. Ticking
            // sex_men stores "1" the same way.
            sex_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unticking a box does not clear the stored value. The dialog also never
                    // resets it on opening, so confirming with no box ticked leaves whatever value
                    // was stored before.
                    if (isChecked) {
                        LoveBabyCache.selectsetSex = "0";
                        sex_men.setChecked(false);
                    }
                }
            });
            sex_men.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        LoveBabyCache.selectsetSex = "1";
                        sex_man.setChecked(false);
                    }
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // Callers read LoveBabyCache.selectsetSex after a confirm to get the
                        // chosen value.
                        listener.onDialogClickListener(true, "确定");
                    }
                }
            });
            TextView cancel = (TextView) v.findViewById(R.id.no);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null)
                        listener.onDialogClickListener(false, "取消");
                }
            });
            dialog.setCanceledOnTouchOutside(touchClose);
            dialog.setContentView(v);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-choice list on layout dailog_list2, filled by MyProgressDialog_Adapter2. The caller's
     * list and isDown are handed to the adapter's fields directly. A tap closes the dialog and
     * reports the tapped position together with the element at that position in the adapter's
     * list.
     */
    public void showList2(boolean isDown, List<Teacher_JobTitleSc_2> listType, boolean touchClose, final DialogJobTitleListener listener) {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            final MyProgressDialog_Adapter2 adapter = new MyProgressDialog_Adapter2(context);
            // This assigns a reference to the caller's list, not a copy, so the adapter and the
            // caller share one list.
            adapter.list = listType;
            adapter.down = isDown;
            View v = LayoutInflater.from(context).inflate(R.layout.dailog_list2, null);
            ListView listView = (ListView) v.findViewById(R.id.listView);
            listView.setAdapter(adapter);
            // 点击事件
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    if (listener != null) {
                        // The item comes from adapter.list at click time, so it is the element at
                        // that position in the list the caller passed.
                        listener.onDialogItemClickListener(position, adapter.list.get(position));
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(touchClose);
            dialog.setContentView(v);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showList2, but uses MyProgressDialog_Adapter3 with a list of Degree_SC_2. It shares
     * the dailog_list2 layout and reports the tapped item the same way.
     */
    public void showList3(boolean isDown, List<Degree_SC_2> listType, boolean touchClose, final DialogJobTitleListener listener) {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            final MyProgressDialog_Adapter3 adapter = new MyProgressDialog_Adapter3(context);
            adapter.list = listType;
            adapter.down = isDown;
            View v = LayoutInflater.from(context).inflate(R.layout.dailog_list2, null);
            ListView listView = (ListView) v.findViewById(R.id.listView);
            listView.setAdapter(adapter);
            // 点击事件
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogItemClickListener(position, adapter.list.get(position));
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(touchClose);
            dialog.setContentView(v);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showList2, but for a plain list of strings shown through MyProgressDialog_Adapter1.
     * The listener receives the tapped String as its item.
     */
    public void showList4(boolean isDown, List<String> data, boolean touchClose, final DialogJobTitleListener listener) {
        try {
            final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
            final MyProgressDialog_Adapter1 adapter = new MyProgressDialog_Adapter1(context);
            adapter.list = data;
            adapter.down = isDown;
            View v = LayoutInflater.from(context).inflate(R.layout.dailog_list2, null);
            ListView listView = (ListView) v.findViewById(R.id.listView);
            listView.setAdapter(adapter);
            // 点击事件
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onDialogItemClickListener(position, adapter.list.get(position));
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(touchClose);
            dialog.setContentView(v);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback for the button dialogs. category carries the entered text for the input dialogs and
     * a fixed label such as "确定", "继续" or "取消" for the others.
     */
    public interface DialogListener {
        void onDialogClickListener(boolean isConfirm, String category);
    }

    public interface DialogItemListener {
        void onDialogClickListener(boolean isConfirm, Object item);

        void onDialogDataAddListener(Object item);
    }

    public interface DialogOkListener {
        void onDialogOKClickListener(String area, String productName, String date);

        void onDismiss();
    }

    /**
     * Callback used by the three list dialogs. position is the tapped row, and item is the element
     * of the list given to that dialog.
     */
    public interface DialogJobTitleListener {
        void onDialogItemClickListener(int position, Object item);
    }

    public enum DialogViewType {TEXTVIEW, BUTTON, IMAGEVIEW}

    //只允许输入汉字、英文、数字和下划线
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The pattern matches any character that is not an ASCII letter, an ASCII digit, an
            // underscore, or in the range U+4E00 to U+9FA5. Space and punctuation therefore count
            // as disallowed.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");
            Matcher matcher = pattern.matcher(source);
            // The whole inserted chunk is checked at once. "ab_c" returns null and is kept as
            // typed, while pasting "ab-c" finds "-" and the entire paste is dropped by returning
            // "".
            if (!matcher.find()) {
                return null;
            }
            //含有不允许的字符，拒绝本次输入
            ToastUtils.showShortToast(context, "只能输入汉字,英文，数字");
            return "";
        }
    };
}
