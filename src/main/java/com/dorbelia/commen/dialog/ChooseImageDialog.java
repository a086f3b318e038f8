/*
 * Shows a full-window bottom sheet with capture, upload and cancel buttons from dialog_choose_img.
 * onCreate wires the three buttons: capture reports true and upload reports false to the listener
 * stored by setOnConfirm, and each button then dismisses. Clicks read the listener field when they
 * happen, so it can be set before or after showing. With no listener, capture and upload only
 * dismiss.
 */
package com.dorbelia.commen.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dorbelia.commen.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ChooseImageDialog extends BottomSheetDialog {
    private OnConfirmCLick onConfirmCLick;

    public ChooseImageDialog(Context context) {
        super(context);
    }

    public ChooseImageDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ChooseImageDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnConfirm(OnConfirmCLick onConfirmCLick) {
        this.onConfirmCLick = onConfirmCLick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_img);
        // MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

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
        // design_bottom_sheet is the Material sheet container that setContentView wraps the layout
        // in; clearing its background lets the layout's own background show, and this must run
        // after setContentView.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    /**
     * isCapture is true only for the tvCapture button and false for tvUpload; cancel never calls
     * it.
     */
    public interface OnConfirmCLick {
        void onclick(boolean isCapture);
    }
}
