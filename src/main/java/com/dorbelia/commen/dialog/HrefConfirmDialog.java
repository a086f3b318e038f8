/*
 * Builds a single-button notice dialog whose title, body, button text and icon flag live in static
 * fields that newInstance writes. Every instance therefore shows the latest values passed to
 * newInstance, including one recreated by the system. onCreateView inflates dialog_smart_confirm,
 * hides an empty title or body, and blocks back and outside dismissal. The one button reports its
 * own text to the listener and then dismisses.
 */
package com.dorbelia.commen.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorbelia.commen.R;
import com.dorbelia.commen.utils.SpanableUtils;
import com.dorbelia.commen.utils.StringUtils;

public class HrefConfirmDialog extends DialogFragment {

    private OnConfirmClick onconfirmClick;

    public static String mTitle;
    public static String mContent;
    public static String mCancelStr;
    public static boolean mHaveIcon = false;

    public static HrefConfirmDialog newInstance(String title, String content, String cancel) {
        HrefConfirmDialog fragment = new HrefConfirmDialog();
        mTitle = title;
        mContent = content;
        mCancelStr = cancel;
        return fragment;
    }

    /**
     * Only this overload writes mHaveIcon; the three-argument one leaves the last value, so an
     * earlier true keeps showing the icon.
     */
    public static HrefConfirmDialog newInstance(String title, String content, String cancel, boolean haveIcon) {
        HrefConfirmDialog fragment = new HrefConfirmDialog();
        mTitle = title;
        mContent = content;
        mCancelStr = cancel;
        mHaveIcon = haveIcon;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnConfirmClick(OnConfirmClick onconfirmClick) {
        this.onconfirmClick = onconfirmClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_smart_confirm, null);
        TextView tv_part1 = view.findViewById(R.id.tv_part1);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        // With this, only tv_cancel closes the dialog.
        setCancelable(false);
        tv_title.setVisibility(StringUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        // Empty content hides the body; content of 32 or more characters is passed to
        // SpanableUtils.get with the range length-32 to length-21, e.g. 8 to 19 for 40 characters.
        tv_part1.setVisibility(StringUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);

        // The icon goes on top (second argument); 0 removes any drawable.
        tv_title.setCompoundDrawablesWithIntrinsicBounds(0, mHaveIcon ? R.mipmap.sucess : 0, 0, 0);

        // Highlights a fixed range counted back from the end of the content, when it is that long.
        tv_part1.setText(mContent != null && mContent.length() >= 32 ? SpanableUtils.get(mContent, mContent.length() - 32, mContent.length() - 21) : mContent);
        tv_title.setText(mTitle);
        tv_cancel.setText(mCancelStr);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener (a recreated dialog has none), the tap only closes the dialog.
                if (onconfirmClick != null)
                    onconfirmClick.onclick(tv_cancel.getText().toString());
                HrefConfirmDialog.this.dismiss();
            }
        });
        return view;
    }

    /**
     * type receives the button's displayed text, which is mCancelStr.
     */
    public interface OnConfirmClick {
        void onclick(String type);
    }
}
