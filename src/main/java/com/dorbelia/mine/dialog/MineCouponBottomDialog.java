/*
 * Bottom sheet that lists strings as tappable rows under an optional title; tapping a row reports
 * that row's index through OnConfirmCLick and closes the sheet. setData and setTitle must come
 * before show, since onCreate reads them once, and setOnConfirm must come before any tap.
 */
package com.dorbelia.mine.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbelia.commen.R;
import com.dorbelia.commen.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class MineCouponBottomDialog extends BottomSheetDialog {
    private List<String> mList = new ArrayList<>();
    private String mTitle = "";
    private OnConfirmCLick onConfirmCLick;

    public MineCouponBottomDialog(@NonNull Context context) {
        super(context);
    }

    public MineCouponBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected MineCouponBottomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setData(List<String> list) {
        mList = list;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setOnConfirm(OnConfirmCLick onConfirmCLick) {
        this.onConfirmCLick = onConfirmCLick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_smart_bottom);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llContainer = findViewById(R.id.llContainer);
        TextView tvTitle = findViewById(R.id.tvTitle);
        // An empty title keeps whatever text the layout declares.
        if (!StringUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        // Any children the layout declares in the container are dropped, so it holds only rows
        // built from mList.
        llContainer.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            View inflate = View.inflate(getContext(), R.layout.item_bottom_dialog, null);
            TextView tvContent = inflate.findViewById(R.id.tvContent);
            // The listener captures a final copy of the loop index; tapping the third row reports
            // 2.
            final int index = i;
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss and receives the index into the list passed
                    // to setData.
                    onConfirmCLick.onclick(index);
                    dismiss();
                }
            });
            tvContent.setText(mList.get(i));
            llContainer.addView(inflate);
        }
        // The transparent sheet container lets the layout's own background show instead of the
        // default sheet colour.
        getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    public interface OnConfirmCLick {
        void onclick(int which);
    }
}
