/*
 * Shows a modal two-button message dialog. Its title, body and button labels live in static fields
 * that every instance shares. newInstance reuses one cached instance, overwrites those fields and
 * returns it; the caller then registers a listener with setOnConfirmClick and calls show.
 * onCreateView reads the static fields when the view is built, so a later newInstance call
 * replaces the text an earlier caller passed. Either button reports its own label to the listener
 * and then dismisses.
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

public class SmartWithCancelBigBtnClickDialog extends DialogFragment {

    /**
     * Cached instance handed out by newInstance; once set, every later call returns this same
     * object.
     */
    public static SmartWithCancelBigBtnClickDialog agreementFragmentDialog;

    public static String mTitle;
    public static String mContent;
    public static String mConfirmStr;
    public static String mCancelStr;
    private OnConfirmClick onconfirmClick;

    /**
     * Creates the instance only on the first call. Every call overwrites the four shared strings,
     * which take effect the next time onCreateView runs.
     */
    public static SmartWithCancelBigBtnClickDialog newInstance(String mTitle, String mContent, String mConfirmStr, String mCancelStr) {
        if (agreementFragmentDialog == null)
            agreementFragmentDialog = new SmartWithCancelBigBtnClickDialog();

        SmartWithCancelBigBtnClickDialog.mTitle = mTitle;
        SmartWithCancelBigBtnClickDialog.mContent = mContent;
        SmartWithCancelBigBtnClickDialog.mConfirmStr = mConfirmStr;
        SmartWithCancelBigBtnClickDialog.mCancelStr = mCancelStr;

        return agreementFragmentDialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes this fragment from the manager before showing it again. An exception from
            // either step is printed and not rethrown, so a failed show leaves no dialog and the
            // caller is not told.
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
        View view = inflater.inflate(R.layout.dialog_smart_with_cancel_big_btn, container);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        TextView tvPart1 = view.findViewById(R.id.tv_part1);

        // Back presses and outside taps do not close the dialog; only the two buttons do.
        setCancelable(false);

        // A title or body that StringUtils.isEmpty reports as empty hides its view instead of
        // leaving a blank gap.
        tvTitle.setVisibility(StringUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        tvPart1.setVisibility(StringUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);

        tvTitle.setText(mTitle);
        tvPart1.setText(mContent);
        tv_cancel.setText(mCancelStr);
        tvConfirm.setText(mConfirmStr);
        // The listener receives the displayed label, not a fixed code, so it can tell the buttons
        // apart only by their text; two equal labels make both taps look the same.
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
     * Callback that receives the label of the tapped button.
     */
    public interface OnConfirmClick {
        void onclick(String cmd);
    }
}
