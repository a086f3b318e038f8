/*
 * Confirm dialog with one button. newInstance stores the title, content and button text in the
 * arguments bundle, and onCreate reads them back, so they survive when the fragment is re-created.
 * onCreateView fills the layout. A click passes the button's text to the OnConfirmClick listener,
 * if one is set, and then dismisses. The listener is a plain field and is not kept in the
 * arguments, so a re-created dialog has none until it is set again.
 */
package com.dorbelia.commen.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorbelia.commen.R;
import com.dorbelia.commen.utils.StringUtils;

import java.lang.reflect.Field;

/**
 * description:单按钮确认弹框。Callers put the message in the title; an empty title or content row
 * is hidden.
 */
public class SmartConfirmDialog extends DialogFragment {
    private String mTitle;
    private String mContent;
    private String mConfirmStr;
    private OnConfirmClick onconfirmClick;

    public static SmartConfirmDialog newInstance(String title, String content, String confirm) {
        SmartConfirmDialog dialog = new SmartConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("confirm", confirm);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        mTitle = args.getString("title");
        mContent = args.getString("content");
        mConfirmStr = args.getString("confirm");
    }

    public void setOnConfirmClick(OnConfirmClick confirmClick) {
        onconfirmClick = confirmClick;
    }

    /**
     * Sets DialogFragment's private flags as show() would, then commits allowing state loss.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // If a field lookup fails, the error is only printed and the transaction below still
            // runs, so the dialog is added either way.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss works after the host's state has been saved, where commit would
        // throw. The added dialog can then be lost when that state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_smart_confirm, container);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvPart1 = view.findViewById(R.id.tv_part1);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // Only the button closes the dialog.
        setCancelable(false);
        tvTitle.setVisibility(StringUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        tvTitle.setText(mTitle);
        tvPart1.setVisibility(StringUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
        tvPart1.setText(mContent);
        tvCancel.setText(mConfirmStr);
        tvCancel.setOnClickListener(v -> {
            if (onconfirmClick != null) {
                // The label is read back from the view, so the listener gets mConfirmStr as shown
                // on the button, or an empty string if it was null.
                onconfirmClick.onclick(tvCancel.getText().toString());
            }
            dismissAllowingStateLoss();
        });
        return view;
    }

    public interface OnConfirmClick {
        void onclick(String content);
    }
}
