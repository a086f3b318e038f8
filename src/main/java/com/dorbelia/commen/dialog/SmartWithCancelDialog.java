/*
 * Shows a modal confirm/cancel dialog styled with DialogConfirmStyle. Its title and two button
 * labels are held in static fields that every instance shares. newInstance hands out one cached
 * instance after overwriting those fields; the caller registers a listener and then calls show or
 * showAllowingStateLoss. onCreateView builds the view from the current static values. It switches
 * the title to smaller, left-aligned plain text when the title has several lines or starts with
 * one fixed prefix.
 */
package com.dorbelia.commen.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorbelia.commen.R;
import com.dorbelia.commen.utils.StringUtils;

import java.lang.reflect.Field;

public class SmartWithCancelDialog extends DialogFragment {

    /**
     * Cached instance, created once and then returned by every newInstance call.
     */
    public static SmartWithCancelDialog agreementFragmentDialog;

    public static String mTitle;
    public static String mConfirmStr;
    public static String mCancelStr;
    private OnConfirmClick onconfirmClick;

    /**
     * Takes no body text; the layout's tv_part1 is never set here.
     */
    public static SmartWithCancelDialog newInstance(String mTitle, String mConfirmStr, String mCancelStr) {
        if (agreementFragmentDialog == null)
            agreementFragmentDialog = new SmartWithCancelDialog();

        SmartWithCancelDialog.mTitle = mTitle;
        SmartWithCancelDialog.mConfirmStr = mConfirmStr;
        SmartWithCancelDialog.mCancelStr = mCancelStr;

        return agreementFragmentDialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removes any earlier add of this instance first. Failures are printed, not thrown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds the dialog directly instead of going through DialogFragment.show, so it first sets the
     * private mDismissed and mShownByMe flags by reflection to the values show itself sets. If a
     * field is missing or cannot be written, the error is printed and the add still goes ahead.
     */
    public void showAllowingStateLoss(@NonNull FragmentManager manager, @Nullable String tag) {
        // Set DialogFragment's private shown flags by reflection, then add the
        // fragment with a commit that tolerates state loss.
        {
            Field privateField = null;
            try {
                privateField = DialogFragment.class.
                        getDeclaredField("mDismissed");

                privateField.setAccessible(true);
                privateField.setBoolean(this, false);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            try {
                privateField = DialogFragment.class.
                        getDeclaredField("mShownByMe");

                privateField.setAccessible(true);
                privateField.setBoolean(this, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }


        // commitAllowingStateLoss lets the add run even after the host has saved its state, where
        // a plain commit throws. Unlike show, this path does not remove an earlier add first.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects a dialog created afterwards, so it runs here, before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogConfirmStyle);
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

        setCancelable(false);

        tvTitle.setVisibility(StringUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);

        tvTitle.setText(mTitle);
        // The emptiness check short-circuits before startsWith and contains. For example, "A\nB"
        // gets the left-aligned, normal-weight 12sp look, while "Done" keeps the layout's own
        // styling.
        if(!StringUtils.isEmpty(mTitle)
                && (mTitle.startsWith("赠品库存提醒") || mTitle.contains("\n"))){
            tvTitle.setGravity(Gravity.START);
            tvTitle.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tvTitle.getPaint().setFakeBoldText(false);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        tv_cancel.setText(mCancelStr);
        tvConfirm.setText(mConfirmStr);
        // Cancel never reaches the listener, so callers hear only about confirm.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener (a recreated dialog has none), the tap only closes the dialog.
                if (onconfirmClick != null)
                    if (onconfirmClick != null)
                        onconfirmClick.onclick(tvConfirm.getText().toString());
                dismiss();
            }
        });
        return view;
    }

    public interface OnConfirmClick {
        void onclick(String cmd);
    }
}
