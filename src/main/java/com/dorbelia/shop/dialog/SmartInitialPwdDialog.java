/*
 * A DialogFragment with one confirm TextView. It is built with newInstance, given a listener, and
 * shown with showAllowingStateLoss, which can add it even after the host has saved its state. The
 * listener lives only in a field, so a fragment recreated by the system has none, and then the
 * button just closes the dialog.
 */
package com.dorbelia.shop.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorbelia.shop.R;

import java.lang.reflect.Field;

/**
 * Tells a user who still has the initial password to change it. Confirm reports "去修改" to the
 * listener, then closes.
 */
public class SmartInitialPwdDialog extends DialogFragment {
    private static final String CONFIRM = "去修改";

    private OnConfirmClick onconfirmClick;

    public static SmartInitialPwdDialog newInstance() {
        return new SmartInitialPwdDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why DialogConfirmStyle
        // is applied in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogConfirmStyle);
    }

    public void setOnConfirmClick(OnConfirmClick onconfirmClick) {
        this.onconfirmClick = onconfirmClick;
    }

    /**
     * Sets DialogFragment's private shown flags as show() would, then adds it with a commit that
     * tolerates state loss.
     */
    public void showAllowingStateLoss(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // If either private field is absent from the DialogFragment in use, the exception is
            // printed and the fragment is still added below.
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.setBoolean(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.setBoolean(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the add can be
        // lost when that saved state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_smart_initial_pwd, container);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        tvConfirm.setText(CONFIRM);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the button work with no listener, in which case it only
                // closes the dialog.
                if (onconfirmClick != null) {
                    onconfirmClick.onclick(CONFIRM);
                }
                dismiss();
            }
        });
        return view;
    }

    public interface OnConfirmClick {
        void onclick(String content);
    }
}
