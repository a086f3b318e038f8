/*
 * Provides a bottom sheet that lets a buyer spend points against an order: none, the maximum
 * allowed, or a typed count. All setters must run before the dialog is shown, because onCreate
 * reads them once to compute the maximum (secondUseMoney) and its label. The option views move
 * mIndex between 1 (maximum), 2 (custom, the only state where input takes focus) and 3 (none; 0
 * also starts there). A text watcher caps the typed count. btNext converts the choice to whole
 * money units, keeps the dialog open if it would leave under 1 to pay, and otherwise hands mIndex
 * and the amount to the listener and dismisses.
 */
package com.dorbelia.commen.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbelia.commen.R;
import com.dorbelia.commen.utils.ArouterUtils;
import com.dorbelia.commen.utils.KeyBoardUtils;
import com.dorbelia.commen.utils.StringUtils;
import com.dorbelia.commen.utils.ToastUtils;
import com.dorbelia.commen.view.SimpleStringTextWatcher;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class IntegralBottomDialog extends BottomSheetDialog {
    /**
     * Selected option: 0 or 3 mean none, 1 the maximum, 2 custom.
     */
    private int mIndex = 0;
    private int mAvailableIntegral = 0;
    /**
     * Points per money unit and the divisor of every conversion, so it must be nonzero before
     * onCreate runs.
     */
    private int mRation = 0;
    private Activity mActivity;
    /**
     * Order amount before points; each deduction is checked to leave at least 1 of it to pay.
     */
    private double mGoodsAmountWithoutIntegral = 0;
    /**
     * Custom counts must be a multiple of this; it must be nonzero because it is the modulus of
     * that check.
     */
    private int mMinPointUnit = 0;
    private OnConfirmCLick onConfirmCLick;
    /**
     * Money deducted by the maximum option, fixed in onCreate and sent unchanged by btNext.
     */
    private int secondUseMoney = 0;

    public IntegralBottomDialog(Context context) {
        super(context);
    }

    public IntegralBottomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected IntegralBottomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setIndex(int type) {
        mIndex = type;
    }

    public void setAvailableIntegral(int availableIntegral) {
        mAvailableIntegral = availableIntegral;
    }


    public void setRatio(int ratio) {
        mRation = ratio;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setGoodsAmountWithoutIntegral(double goodsAmountWithoutIntegral) {
        mGoodsAmountWithoutIntegral = goodsAmountWithoutIntegral;
    }

    public void setMinPointUnit(int minPointUnit) {
        mMinPointUnit = minPointUnit;
    }

    public void setOnConfirm(OnConfirmCLick onConfirmCLick) {
        this.onConfirmCLick = onConfirmCLick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_integral_bottom);
        ImageView ivBack = findViewById(R.id.ivBack);
        Button btNext = findViewById(R.id.btNext);
        TextView tvNoUse = findViewById(R.id.tvNoUse);
        TextView tvUse = findViewById(R.id.tvUse);
        TextView tvCustomUse = findViewById(R.id.tvCustomUse);
        TextView tvMoney = findViewById(R.id.tvMoney);
        TextView tvDeduction = findViewById(R.id.tvDeduction);
        TextView tvRule = findViewById(R.id.tvRule);
        EditText input = findViewById(R.id.input);

        // Only 0, 1 and 2 select a view; 3 leaves none selected.
        tvNoUse.setSelected(mIndex == 0);
        tvUse.setSelected(mIndex == 1);
        tvCustomUse.setSelected(mIndex == 2);

        tvMoney.setText("剩余" + mAvailableIntegral);


        // This uses integer division, so 1050 points at ratio 100 cover 10. When that would leave
        // under 1 to pay, the maximum stops one below the amount's floor so at least 1 is left to
        // pay: an amount of 8.5 gives 7, or 700 points; 10.5 with 10 covered gives 9.
        // Otherwise every whole unit is offered, e.g. 10 (1000 points).
        if (mGoodsAmountWithoutIntegral - mAvailableIntegral / mRation < 1) {
            secondUseMoney = (int) (Math.floor(mGoodsAmountWithoutIntegral) - 1);
            // Math.floor returns a double, so this label reads 7.0 and 700.0 for an amount of 8.5
            // at ratio 100.
            tvUse.setText("抵扣¥" + (Math.floor(mGoodsAmountWithoutIntegral) - 1) + "最高可使用" + (Math.floor(mGoodsAmountWithoutIntegral) - 1) * mRation + "哒哒币");
        } else {
            secondUseMoney = mAvailableIntegral / mRation;
            // 1050 points at ratio 100 are labelled 10 and 1000; the 50 left over are never
            // offered.
            tvUse.setText("抵扣¥" + (mAvailableIntegral / mRation) + "最高可使用" + (mAvailableIntegral / mRation) * mRation + "哒哒币");
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // parseLong throws NumberFormatException on text that is not a whole number; the preview
        // uses whole units, e.g. 250 at ratio 100 shows 2.
        input.addTextChangedListener(new SimpleStringTextWatcher() {
            @Override
            public void onTextChange(String s) {
                if (StringUtils.isEmpty(s)) {
                    tvDeduction.setText("哒哒币抵扣¥0.00");
                } else {
                    tvDeduction.setText("哒哒币抵扣¥" + Long.parseLong(s) / mRation);
                    if (mGoodsAmountWithoutIntegral - mAvailableIntegral / mRation < 1) {
                        // Caps the count at the maximum option's points, e.g. 700 for 8.5 at ratio
                        // 100; setText calls this watcher again with the capped text.
                        if (Long.parseLong(s) > (Math.floor(mGoodsAmountWithoutIntegral) - 1) * mRation) {
                            input.setText((((int) Math.floor(mGoodsAmountWithoutIntegral) - 1) * mRation) + "");
                            // Puts the cursor back at the end after the text is replaced.
                            input.setSelection(input.getText().toString().length());
                        }

                    }
                    // Uses the original s even after the first cap, so both caps can run, and the
                    // later setText decides the final text.
                    if (Long.parseLong(s) > mAvailableIntegral) {
                        input.setText(mAvailableIntegral + "");
                        input.setSelection(input.getText().toString().length());
                    }

                }
            }
        });

        // Focus is allowed only in custom mode, so the field accepts typing only there.
        input.setFocusable(mIndex == 2 ? true : false);
        input.setFocusableInTouchMode(mIndex == 2 ? true : false);
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIndex = 1;
                tvNoUse.setSelected(false);
                tvCustomUse.setSelected(false);
                tvUse.setSelected(true);
                input.setFocusable(false);
                input.setFocusableInTouchMode(false);
            }
        });
        tvCustomUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIndex = 2;
                tvNoUse.setSelected(false);
                tvCustomUse.setSelected(true);
                tvUse.setSelected(false);
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
            }
        });
        tvNoUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No points are used here, as with the initial 0: btNext then deducts nothing.
                mIndex = 3;
                tvNoUse.setSelected(true);
                tvCustomUse.setSelected(false);
                tvUse.setSelected(false);
                input.setFocusable(false);
                input.setFocusableInTouchMode(false);
            }
        });
        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArouterUtils.withString("/goods/list", "url", "https://h5.shop.example/integralRule?from=app&type=1");
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onConfirmCLick != null) {
                    long usePrivilege = 0;
                    // Empty input keeps the dialog open with a prompt.
                    if (mIndex == 2) {
                        if (StringUtils.isEmpty(input.getText().toString())) {
                            ToastUtils.show("请输入哒哒币数量");
                            return;
                        }
                        // Rejects input outside the int range
                        Integer.parseInt(input.getText().toString());
                        // With a unit of 100, 250 is rejected and 300 passes.
                        if (Long.parseLong(input.getText().toString()) % mMinPointUnit != 0) {
                            ToastUtils.show("输入的内容必须为" + mMinPointUnit + "的整数倍");
                            return;
                        }
                        // Integer division drops any fraction: 350 points at ratio 100 deduct 3.
                        usePrivilege = Long.parseLong(input.getText().toString()) / mRation;
                        if (mActivity != null)
                            KeyBoardUtils.hideDelay(mActivity);
                    }

                    if (mIndex == 1) {
                        usePrivilege = secondUseMoney;
                    }
                    // Any choice that leaves under 1 to pay keeps the dialog open, e.g. an amount
                    // of 3.5 with 3 deducted leaves 0.5.
                    if ((mGoodsAmountWithoutIntegral - usePrivilege) < 1) {
                        ToastUtils.show("下单实付金额至少为1元");
                        return;
                    }
                    // The none options pass 0; custom passes the converted amount, not the typed
                    // point count.
                    onConfirmCLick.onclick(mIndex, usePrivilege);
                }
                // Also reached with no listener, in which case the dialog simply closes.
                dismiss();
            }
        });
        // -1 is MATCH_PARENT for both width and height.
        getWindow().setLayout(-1, -1);
        getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    public interface OnConfirmCLick {
        void onclick(int type, long usePrivilege);
    }
}
