/*
 * Shows a modal two-button dialog with an optional title and body, inflated from the
 * dialog_smart_with_cancel layout. Its text comes from static fields that every instance shares.
 * newInstance reuses one cached instance and overwrites those fields; setOnConfirmClick and then
 * show must follow. The view reads the fields only when it is built, so the latest newInstance
 * call wins. Both buttons report their label to the listener before dismissing.
 */
package com.dorbelia.commen.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dorbelia.commen.R;
import com.dorbelia.commen.utils.StringUtils;

public class SmartWithCancelClickDialog extends DialogFragment {

    /**
     * Cached instance; created on the first newInstance call and returned by every later one.
     */
    public static SmartWithCancelClickDialog agreementFragmentDialog;

    public static String mTitle;
    public static String mContent;
    public static String mConfirmStr;
    public static String mCancelStr;
    private OnConfirmClick onconfirmClick;

    /**
     * Only the shared strings change between calls; the instance and its listener carry over until
     * setOnConfirmClick replaces it.
     */
    public static SmartWithCancelClickDialog newInstance(String mTitle, String mContent, String mConfirmStr, String mCancelStr) {
        if (agreementFragmentDialog == null)
            agreementFragmentDialog = new SmartWithCancelClickDialog();

        SmartWithCancelClickDialog.mTitle = mTitle;
        SmartWithCancelClickDialog.mContent = mContent;
        SmartWithCancelClickDialog.mConfirmStr = mConfirmStr;
        SmartWithCancelClickDialog.mCancelStr = mCancelStr;

        return agreementFragmentDialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Detaches any earlier showing of this instance before adding it again. Errors are
            // printed and swallowed.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnConfirmClick(OnConfirmClick onconfirmClick) {
        this.onconfirmClick = onconfirmClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_smart_with_cancel, container);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        TextView tvPart1 = view.findViewById(R.id.tv_part1);

        // Only the buttons can close the dialog; back and outside taps are ignored.
        setCancelable(false);

        // Empty title or body collapses its view with GONE rather than INVISIBLE, so it takes no
        // space.
        tvTitle.setVisibility(StringUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        tvPart1.setVisibility(StringUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);

        tvTitle.setText(mTitle);
        tvPart1.setText(mContent);
        tv_cancel.setText(mCancelStr);
        tvConfirm.setText(mConfirmStr);
        // The cancel label is sent as the command string, so the listener decides between actions
        // by comparing text.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener (a recreated dialog has none), the tap only closes the dialog.
                if (onconfirmClick != null)
                    onconfirmClick.onclick(tv_cancel.getText().toString());
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onconfirmClick != null)
                    onconfirmClick.onclick(tvConfirm.getText().toString());
                dismiss();
            }
        });
        return view;
    }

    /**
     * Callback that receives the tapped button's label.
     */
    public interface OnConfirmClick {
        void onclick(String cmd);
    }
}
