/*
 * Bottom sheet for picking a store from a list, keeping the choice as a clinic number. Display
 * names in mList and clinic numbers in mListClinicNo are parallel lists matched by index. Each row
 * tap stores that row's clinic number and rebuilds all rows through updateViews, so the check icon
 * moves. The confirm button shows a toast and does nothing else while the choice still equals the
 * clinic number saved in SpUtils. Otherwise it reports the new number and dismisses.
 */
package com.dorbelia.commen.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbelia.commen.R;
import com.dorbelia.commen.utils.SpUtils;
import com.dorbelia.commen.utils.StringUtils;
import com.dorbelia.commen.utils.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * description:选择门店底部弹框
 */
public class SmartBottomWithSelectCloseShopDialog extends BottomSheetDialog {
    private LinearLayout container;
    /**
     * Read from SpUtils when the dialog object is built, so the saved store starts out checked
     * unless setSelectedClinicNo replaces it.
     */
    private String mSelectedClinicNo = SpUtils.getClinicNo();
    private List<String> mList = new ArrayList<>();
    private List<String> mListClinicNo = new ArrayList<>();
    private String mTitle = "";


    private OnConfirmCLick onConfirmCLick;

    public SmartBottomWithSelectCloseShopDialog(Context context) {
        super(context);
    }

    public SmartBottomWithSelectCloseShopDialog(Context context, int theme) {
        super(context, theme);
    }

    protected SmartBottomWithSelectCloseShopDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    //选中
    public void setSelectedClinicNo(String clinicNo) {
        mSelectedClinicNo = clinicNo;
    }

    public void setData(List<String> data) {
        mList = data;
    }

    public void setClinicNoData(List<String> data) {
        mListClinicNo = data;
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
        setContentView(R.layout.dialog_smart_bottom_with_select);
        // Back and outside taps do not close the sheet; only the close icon or a successful
        // confirm does.
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container = findViewById(R.id.llContainer);
        Button btLogin = findViewById(R.id.btLogin);
        ImageView ivClose = findViewById(R.id.ivClose);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ivClose.setVisibility(View.VISIBLE);
        btLogin.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        if (!StringUtils.isEmpty(mTitle)) {
            //标题为空则为默认
            tvTitle.setText(mTitle);
        }

        updateViews();
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: saved number "01", rows "01" and "02". Confirming straight away shows
                // the toast, while tapping the second row first makes the confirm report "02".
                if (mSelectedClinicNo.equals(SpUtils.getClinicNo())) {
                    ToastUtils.show("请先选择门店");
                    return;
                }
                if (onConfirmCLick != null) {
                    onConfirmCLick.onclick(mSelectedClinicNo);
                }
                dismiss();
            }
        });
    }


    /**
     * container is assigned in onCreate, so this can run only after the dialog is created.
     * mListClinicNo must hold at least as many entries as mList, since each row i reads index i of
     * both lists.
     */
    public void updateViews() {
        container.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            View view = View.inflate(getContext(), R.layout.item_bottom_gravity_left_dialog, null);
            TextView tvContent = view.findViewById(R.id.tvContent);
            int finalI = i;
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedClinicNo = mListClinicNo.get(finalI);
                    // Rebuilding every row is how the old check icon is cleared and the new one
                    // drawn.
                    updateViews();
                }
            });
            //是否被选中展示选择图标
            tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, mListClinicNo.get(i).equals(mSelectedClinicNo) ? R.mipmap.mine_check_chain : 0, 0);
            tvContent.setText(mList.get(i));
            container.addView(view);
        }
    }

    public interface OnConfirmCLick {
        void onclick(String clinicNo);
    }
}
