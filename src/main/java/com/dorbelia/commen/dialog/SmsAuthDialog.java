/*
 * Shows an SMS verification dialog, styled MyMinDialogWidth, from one cached instance; newInstance
 * stores the URL in a static field. The back icon closes the dialog. The next button closes it and
 * navigates to the /user/withdrawMain route through ARouter. Tapping the countdown view starts its
 * timer. closeBtnAction is exposed with @JavascriptInterface so page script can close the dialog,
 * and a registered OnDisMiss hears every dismissal.
 */
package com.dorbelia.commen.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorbelia.commen.R;
import com.dorbelia.commen.view.SmsTextView;

public class SmsAuthDialog extends DialogFragment implements View.OnClickListener {

    private boolean mIntercept = true;
    private OnClickListener mOnclick;
    /**
     * Cached instance: newInstance creates it once and returns it afterwards, while mUrl is
     * overwritten on every call.
     */
    static SmsAuthDialog dialog;
    public static String mUrl;
    private OnDisMiss mDismiss;

    public static SmsAuthDialog newInstance(String url) {
        mUrl = url;
        if (dialog == null)
            dialog = new SmsAuthDialog();
        return dialog;
    }

    public void setOnDisMiss(OnDisMiss mDismiss) {
        this.mDismiss = mDismiss;
    }

    public void setInterceptIndex(boolean mIntercept) {
        this.mIntercept = mIntercept;
    }

    public void setOnClickListener(OnClickListener mOnclick) {
        this.mOnclick = mOnclick;
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs after the base dismissal for every path that closes the dialog, including the back
        // icon, the next button and closeBtnAction.
        if (mDismiss != null) {
            mDismiss.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyMinDialogWidth);
    }


    @JavascriptInterface
    public void closeBtnAction() {
        // JavaScript interface calls arrive off the UI thread, so dismissal is posted to it. With
        // no host activity the call does nothing.
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();

                }
            });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_sms_auth, null);
        TextView tvNext = view.findViewById(R.id.tvNext);
        ImageView iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before navigating, so the route opens with the dialog already closing.
                dismiss();
                ARouter.getInstance().build("/user/withdrawMain").navigation();
            }
        });
        SmsTextView countDown = view.findViewById(R.id.countDown);
        countDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on the countdown view starts its countdown.
                countDown.startCountDown();
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            dismiss();
        }
    }

    public interface OnDisMiss {
        void dismiss();
    }

    public interface OnClickListener {
        void onHome();
    }
}
