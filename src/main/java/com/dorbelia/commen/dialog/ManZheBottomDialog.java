/*
 * Bottom sheet that offers two mutually exclusive choices, a content row and a cancel row, and
 * reports which one is picked. Callers set the title, texts, starting index and listener before
 * the dialog is shown, because onCreate reads them once when it builds the views. The two row
 * listeners move the selected state between the rows. The next button passes 0 when the content
 * row is selected and 1 otherwise, then dismisses.
 */
package com.dorbelia.commen.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelia.commen.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * description:满折底部弹框
 */
public class ManZheBottomDialog extends BottomSheetDialog {

    private List<String> mList = new ArrayList<>();
    private String mTitle = "";
    private String mContent = "";
    private String mCancelStr = "";

    private OnConfirmCLick onConfirmCLick;
    /**
     * 0 preselects the content row and 1 the cancel row; any other value leaves both rows
     * unselected.
     */
    private int mIndex = 0;

    public void setIndex(int position) {
        this.mIndex = position;
    }

    public ManZheBottomDialog(Context context) {
        super(context);
    }

    public ManZheBottomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ManZheBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setData(List<String> data) {
        mList = data;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setCancel(String content) {
        mCancelStr = content;
    }

    public void setOnConfirm(OnConfirmCLick onConfirm) {
        onConfirmCLick = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_manzhe_bottom);
        ImageView ivBack = findViewById(R.id.ivBack);
        Button btNext = findViewById(R.id.btNext);
        TextView tvNoUse = findViewById(R.id.tvNoUse);
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvManZheTitle = findViewById(R.id.tvManZheTitle);
        tvTitle.setText(mTitle);
        tvManZheTitle.setText(mContent);
        // Example: with mIndex 2 neither row is selected, so tapping next straight away reports 1,
        // the same as choosing the cancel row.
        tvManZheTitle.setSelected(0 == mIndex);
        tvNoUse.setSelected(1 == mIndex);
        tvNoUse.setText(mCancelStr);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //选中是否套用满折
        tvNoUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvNoUse.setSelected(true);
                tvManZheTitle.setSelected(false);
            }
        });
        //选中是否套用满折
        tvManZheTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvNoUse.setSelected(false);
                tvManZheTitle.setSelected(true);
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmCLick != null) {
                    // The index comes from the view's selected state, not from mIndex, so it
                    // reflects the user's last tap.
                    onConfirmCLick.onclick(tvManZheTitle.isSelected() ? 0 : 1);
                }
                dismiss();
            }
        });
        // The window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clears the background of the library's bottom-sheet container, so only this layout's own
        // background is drawn.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    public interface OnConfirmCLick {
        void onclick(int index);
    }
}
