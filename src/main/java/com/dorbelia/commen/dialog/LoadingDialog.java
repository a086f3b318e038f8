/*
 * Shows a frameless loading dialog with a GIF animation and an optional message, using one shared
 * instance kept in a static field. newInstance returns that instance, creating it on first use,
 * and records the call time. showAllowingStateLoss sets DialogFragment's private show flags by
 * reflection and adds the fragment with commitAllowingStateLoss. It skips a repeat add to the same
 * manager until onCreate clears the pending marker. setTitle may run before or after the view
 * exists, because onCreateView applies any stored title.
 */
package com.dorbelia.commen.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.dorbelia.commen.R;

import java.lang.reflect.Field;

/* 加载弹窗 */
public class LoadingDialog extends DialogFragment {
    private TextView tv_msg;
    private String mTitle;
    // The manager an add was committed to, until the add runs: a second show on it adds nothing.
    private FragmentManager mPendingManager;
    /**
     * Every newInstance caller gets this same object, so a title set by one caller stays until
     * another caller replaces it.
     */
    static LoadingDialog agreementFragmentDialog;
    //上次显示Dialog的时间
    private static long mLastShoTime;
    public static LoadingDialog newInstance() {
        if (agreementFragmentDialog == null) {
            agreementFragmentDialog = new LoadingDialog();
        }
        mLastShoTime = System.currentTimeMillis();
        return agreementFragmentDialog;
    }

    /**
     * Unlike showAllowingStateLoss, this neither sets the show flags nor checks mPendingManager.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        if (manager == mPendingManager) return;
        mPendingManager = manager;
        // Sets mDismissed to false and mShownByMe to true, as DialogFragment.show does before its
        // own add. If a field lookup fails, only a stack trace is printed and the add still goes
        // ahead.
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
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The add has run, so a later showAllowingStateLoss on the same manager may add again.
        mPendingManager = null;
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyLoadingStyle);

    }

    public void setTitle(String title) {
        // Before onCreateView runs, tv_msg is null: the title is kept for onCreateView.
        mTitle = title;
        if (tv_msg != null) {
            tv_msg.setText(title);
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the inflater and container arguments go unused.
        View view = View.inflate(getContext(), R.layout.dialog_layout, null);
        tv_msg = view.findViewById(R.id.tv_msg);
        if (mTitle != null) tv_msg.setText(mTitle);
        /* 加载动画 */
        ImageView ivLoading = view.findViewById(R.id.ivLoading);
        if (ivLoading != null) {
            // Glide.with(this) ties the GIF load to this fragment's lifecycle. A layout without
            // ivLoading just shows no animation.
            Glide.with(this).asGif().load(R.drawable.loading_gif).into(ivLoading);
        }
        return view;
    }
}
