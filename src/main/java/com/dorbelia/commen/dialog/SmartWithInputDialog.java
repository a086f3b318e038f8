/*
 * Shows a modal quantity picker. Minus and plus buttons step an in-memory count, an EditText shows
 * that count and can also be typed into, and confirm passes the typed text to a listener after
 * validating it. The setters for start count, minimum order, stock and stock checking are read
 * when the buttons are tapped; mNum is copied into the field when onCreateView runs. Unlike the
 * other dialogs here, newInstance builds a fresh instance on every call and shares no text.
 */
package com.dorbelia.commen.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dorbelia.commen.R;
import com.dorbelia.commen.utils.StringUtils;
import com.dorbelia.commen.utils.ToastUtils;

public class SmartWithInputDialog extends DialogFragment {

    public static SmartWithInputDialog agreementFragmentDialog;

    private OnConfirmClick onconfirmClick;

    /**
     * Count the buttons step. Typing into etNum does not update it, so after an edit the buttons
     * resume from the last stepped value.
     */
    private int mNum = 0;
    /**
     * Null until onCreateView runs; setNum writes to it only after that.
     */
    private EditText etNum;

    private int mMinNum = 0;
    /**
     * Upper bound for plus while mCheckStocks is true. With the default of 0, every plus is
     * refused until setStocks is called.
     */
    private int mStocks = 0;
    private boolean mCheckStocks = true;

    public static SmartWithInputDialog newInstance() {
        agreementFragmentDialog = new SmartWithInputDialog();
        return agreementFragmentDialog;
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setNum(String num) {
        // parseInt throws NumberFormatException on text such as "" or "2.5"; the field and view
        // are left unchanged.
        this.mNum = Integer.parseInt(num);

        if (etNum != null)
            etNum.setText(num);
    }

    public void setMinNum(int mMinNum) {
        this.mMinNum = mMinNum;
    }

    public void setCheckStocks(boolean checkStocks) {
        mCheckStocks = checkStocks;
    }

    public void setStocks(int stocks) {
        mStocks = stocks;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnConfirmClick(OnConfirmClick onconfirmClick) {
        this.onconfirmClick = onconfirmClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_smart_with_input, container);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        RelativeLayout rlReduce = view.findViewById(R.id.rlReduce);
        RelativeLayout rlAdd = view.findViewById(R.id.rlAdd);

        rlReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus stops at 1: from 3 it goes to 2, from 1 nothing happens. This floor
                // ignores mMinNum.
                if (mNum <= 1) return;

                --mNum;
                etNum.setText(mNum + "");
            }
        });

        rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCheckStocks) {
                    // With stocks at 5 and a count of 5, plus shows a toast and leaves the count
                    // at 5.
                    if ((mNum + 1) > mStocks) {
                        ToastUtils.show("库存不足，请调整购买数量！");
                        return;
                    }
                }
                ++mNum;
                etNum.setText(mNum + "");
            }
        });


        etNum = view.findViewById(R.id.etNum);
        etNum.setText(String.valueOf(mNum));

        TextView tvConfirm = view.findViewById(R.id.tvConfirm);

        setCancelable(false);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String toNum = etNum.getText().toString();
                // Empty text or exactly "0" shows a toast and keeps the dialog open; "00" passes
                // this check and is then compared with mMinNum.
                if (StringUtils.isEmpty(toNum) || "0".equals(toNum)) {
                    ToastUtils.show("请输入购买数量");
                    return;
                }
                // With mMinNum at 10, typing 8 shows a toast and keeps the dialog open, while 12
                // passes. The listener then receives the raw text, not mNum.
                if (Integer.parseInt(toNum) < mMinNum) {
                    ToastUtils.show("商品最小起订数量为" + mMinNum);
                    return;
                }
                if (onconfirmClick != null)
                    onconfirmClick.onclick(toNum);
                dismiss();
            }
        });
        return view;
    }

    public interface OnConfirmClick {
        void onclick(String cmd);
    }
}
