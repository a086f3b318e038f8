/*
 * Confirm/cancel dialog fragment with an optional title and a message. Texts passed to newInstance
 * go into static fields, so any instance shows the latest call's values. Cancel only dismisses;
 * confirm passes its label to the listener, then dismisses.
 */
package com.dorbelia.commen.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorbelia.commen.R;
import com.dorbelia.commen.utils.StringUtils;

/**
 * description:确认/取消弹框
 */
public class SmartDialog extends DialogFragment {
    /**
     * Shared by all instances and read in onCreateView, so a second newInstance call before the
     * first dialog draws changes the texts of both.
     */
    public static String mTitle;
    public static String mContent;
    public static String mConfirmStr;
    public static String mCancelStr;
    private OnConfirmClick onconfirmClick;

    public static SmartDialog newInstance(String title, String content, String confirm, String cancel) {
        SmartDialog dialog = new SmartDialog();
        mTitle = title;
        mContent = content;
        mConfirmStr = confirm;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the inflater and container arguments go unused.
        View view = View.inflate(getContext(), R.layout.dialog_smart, null);
        TextView tvPart1 = view.findViewById(R.id.tv_part1);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tv_agree = view.findViewById(R.id.tv_agree);
        // Back and outside taps are ignored, so the user must tap one of the two buttons.
        setCancelable(false);
        // A title that StringUtils.isEmpty judges empty hides the title view.
        tvTitle.setVisibility(StringUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        tvTitle.setText(mTitle);
        tvPart1.setText(mContent);
        tv_agree.setText(mConfirmStr);
        tvCancel.setText(mCancelStr);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling the listener.
                dismiss();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener (a recreated dialog has none), the tap only closes the dialog.
                if (onconfirmClick != null)
                    onconfirmClick.onclick(tv_agree.getText().toString());
                dismiss();
            }
        });
        return view;
    }


    public interface OnConfirmClick {
        void onclick(String content);
    }
}
