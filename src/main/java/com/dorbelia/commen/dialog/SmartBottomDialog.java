/*
 * Bottom sheet that lists one tappable row for each string from setData, under an optional title.
 * Tapping a row passes its position to the listener and dismisses the sheet. Data, title and
 * listener are read in onCreate, so they must be set before the dialog is shown.
 */
package com.dorbelia.commen.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelia.commen.R;
import com.dorbelia.commen.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * description:底部弹框
 */
public class SmartBottomDialog extends BottomSheetDialog {

    private List<String> mList = new ArrayList<>();
    private String mTitle = "";

    private OnConfirmCLick onConfirmCLick;

    public SmartBottomDialog(Context context) {
        super(context);
    }

    public SmartBottomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected SmartBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setData(List<String> data) {
        mList = data;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setOnConfirm(OnConfirmCLick onConfirm) {
        onConfirmCLick = onConfirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_smart_bottom);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout container = findViewById(R.id.llContainer);
        TextView tvTitle = findViewById(R.id.tvTitle);
        // StringUtils.isEmpty decides; when it reports the title as empty, the layout's default
        // title text stays.
        if (!StringUtils.isEmpty(mTitle)) {
            //标题为空则为默认
            tvTitle.setText(mTitle);
        }
        // Clears any rows left from an earlier onCreate before adding the current list.
        container.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            View view = View.inflate(getContext(), R.layout.item_bottom_dialog, null);
            TextView tvContent = view.findViewById(R.id.tvContent);
            // Copies the loop index into an effectively final local for the anonymous listener.
            // With data ["A","B"], tapping the second row calls onclick(1).
            int finalI = i;
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmCLick.onclick(finalI);
                    dismiss();
                }
            });
            tvContent.setText(mList.get(i));
            container.addView(view);
        }
        // Makes the library's bottom-sheet container transparent so the layout's own background
        // shows.
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    public interface OnConfirmCLick {
        void onclick(int index);
    }
}
