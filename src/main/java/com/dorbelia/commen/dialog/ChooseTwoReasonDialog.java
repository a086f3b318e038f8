/*
 * Builds a bottom sheet from the same dialog_choose_img layout as the image chooser, with two of
 * its labels replaceable. onCreate sets the content, fills the window and wires the buttons:
 * tvCapture reports true, tvUpload reports false, and tv_cancel only dismisses. setContent
 * relabels tvCapture and tv_cancel and leaves tvUpload with its layout text. The listener is read
 * at click time, so it may be set at any point before the tap.
 */
package com.dorbelia.commen.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbelia.commen.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ChooseTwoReasonDialog extends BottomSheetDialog {
    private OnConfirmCLick onConfirmCLick;

    public ChooseTwoReasonDialog(Context context) {
        super(context);
    }

    public ChooseTwoReasonDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ChooseTwoReasonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnConfirm(OnConfirmCLick onConfirmCLick) {
        this.onConfirmCLick = onConfirmCLick;
    }

    /**
     * Call only after the dialog has been shown, because the views exist only once onCreate has
     * set the content; earlier lookups find nothing.
     */
    public void setContent(String first, String second) {
        TextView tvCapture = findViewById(R.id.tvCapture);
        tvCapture.setText(first);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        // The tv_cancel click only dismisses, so second labels a button that never reaches the
        // listener.
        tv_cancel.setText(second);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_img);
        // MATCH_PARENT, so the window fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Reports true for the first option, whose label setContent sets, then dismisses whether
        // or not a listener is set.
        findViewById(R.id.tvCapture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmCLick != null)
                    onConfirmCLick.onclick(true);
                dismiss();
            }
        });
        findViewById(R.id.tvUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmCLick != null)
                    onConfirmCLick.onclick(false);
                dismiss();
            }
        });
        // Must follow setContentView, which creates the design_bottom_sheet container that is made
        // transparent here.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    /**
     * isCapture distinguishes tvCapture (true) from tvUpload (false).
     */
    public interface OnConfirmCLick {
        void onclick(boolean isCapture);
    }
}
