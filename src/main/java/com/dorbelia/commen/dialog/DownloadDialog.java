/*
 * Provides a frameless loading dialog with one message line, shared as a single static instance.
 * newInstance creates the instance on first use, returns it on every call and records the call
 * time. show adds the fragment through a state-loss-tolerant commit and skips a repeat show on the
 * manager whose add is still pending; onCreate clears that marker. showAllowingStateLoss first
 * sets DialogFragment's private mDismissed and mShownByMe through reflection, as
 * DialogFragment.show would, then adds without the repeat check. setTitle changes the text only
 * once onCreateView has created the view.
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

import java.lang.reflect.Field;

public class DownloadDialog extends DialogFragment {


    /**
     * Static, so every caller gets the same fragment, and its pending-manager marker and message
     * view carry over between uses.
     */
    static DownloadDialog agreementFragmentDialog;
    private TextView tv_msg;
    // The manager an add was committed to, until the add runs: a second show on it adds nothing.
    private FragmentManager mPendingManager;

    public static DownloadDialog newInstance() {
        if (agreementFragmentDialog == null) {
            agreementFragmentDialog = new DownloadDialog();
        }
        // Holds the millisecond time of the most recent newInstance call.
        mLastShoTime = System.currentTimeMillis();
        return agreementFragmentDialog;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // A reference comparison: the same manager before onCreate adds nothing, while a different
        // manager passes and adds again.
        if (manager == mPendingManager) return;
        mPendingManager = manager;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        try {
            // Reflection on androidx DialogFragment's private fields; if a field is absent, the
            // error is only printed and the add below still runs.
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
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    private static long mLastShoTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once the fragment is created the pending add has run, so a later show on the same
        // manager is allowed again.
        mPendingManager = null;
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyLoadingStyle);
    }

    public void setTitle(String title) {
        // Before onCreateView, or after a new view replaces the old one, the title passed here is
        // dropped rather than stored.
        if (tv_msg != null)
            tv_msg.setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.dialog_download_layout, null);
        tv_msg = view.findViewById(R.id.tv_msg);
        return view;
    }
}
