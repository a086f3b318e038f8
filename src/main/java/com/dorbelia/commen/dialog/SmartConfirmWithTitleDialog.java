/*
 * Notice dialog fragment with an optional title, a message and a single button that reports its
 * own label to the listener and closes the dialog. newInstance writes the texts into static
 * fields, so every instance shows the texts from the latest newInstance call.
 * showAllowingStateLoss sets DialogFragment's private show flags by reflection and commits the add
 * while allowing state loss.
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
 * description:带标题的确认弹框
 */
public class SmartConfirmWithTitleDialog extends DialogFragment {
    /**
     * Static, so these values are shared across instances and are overwritten by any later
     * newInstance call.
     */
    public static String mTitle;
    public static String mContent;
    public static String mCancelStr;
    private OnConfirmClick onconfirmClick;

    public static SmartConfirmWithTitleDialog newInstance(String title, String content, String cancel) {
        SmartConfirmWithTitleDialog dialog = new SmartConfirmWithTitleDialog();
        mTitle = title;
        mContent = content;
        mCancelStr = cancel;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setOnConfirmClick(OnConfirmClick confirmClick) {
        onconfirmClick = confirmClick;
    }

    /**
     * Marks the fragment as not dismissed and as shown by itself, as DialogFragment.show does
     * before adding. A failed field lookup only prints a stack trace, and the add still runs.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, though the add may then be lost on restore.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_smart_with_title_confirm, container);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvPart1 = view.findViewById(R.id.tv_part1);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        // The button is the only way to close the dialog; back and outside taps are ignored.
        setCancelable(false);
        // A title that StringUtils.isEmpty judges empty hides the title view entirely.
        tvTitle.setVisibility(StringUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        tvTitle.setText(mTitle);
        tvPart1.setText(mContent);
        tv_cancel.setText(mCancelStr);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener (a recreated dialog has none), the tap only closes the dialog.
                if (onconfirmClick != null)
                    onconfirmClick.onclick(tv_cancel.getText().toString());
                dismiss();
            }
        });
        return view;
    }


    public interface OnConfirmClick {
        void onclick(String content);
    }
}
