/*
 * Wraps the creation and display of the app's dialogs behind static calls, in two groups. The
 * fragment dialogs are built with newInstance, given their confirm listener and shown through a
 * FragmentManager the caller supplies; some are made non-cancelable first. The bottom-sheet
 * dialogs are constructed directly on an Activity with BottomSheetStyle, given their data and
 * listener, and shown. Only after show() is the sheet's peek height set to the full display
 * height, because that step looks up the sheet view from the shown dialog. No state is kept
 * between calls.
 */
package com.dorbelia.commen.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.dorbelia.commen.R;
import com.dorbelia.commen.dialog.ChooseImageDialog;
import com.dorbelia.commen.dialog.ChooseTwoReasonDialog;
import com.dorbelia.commen.dialog.HrefConfirmDialog;
import com.dorbelia.commen.dialog.IntegralBottomDialog;
import com.dorbelia.commen.dialog.ManZheBottomDialog;
import com.dorbelia.commen.dialog.SmartBottomDialog;
import com.dorbelia.commen.dialog.SmartBottomWithSelectCloseShopDialog;
import com.dorbelia.commen.dialog.SmartBottomWithSelectDialog;
import com.dorbelia.commen.dialog.SmartConfirmDialog;
import com.dorbelia.commen.dialog.SmartConfirmWithTitleDialog;
import com.dorbelia.commen.dialog.SmartDialog;
import com.dorbelia.commen.dialog.SmartWithCancelBigBtnClickDialog;
import com.dorbelia.commen.dialog.SmartWithCancelClickDialog;
import com.dorbelia.commen.dialog.SmartWithCancelDialog;
import com.dorbelia.commen.dialog.SmartWithInputDialog;
import com.dorbelia.commen.dialog.SmsAuthDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

public class DialogUtils {

    //公共的dialog
    public static void showSmart(FragmentManager fragmentManager, String title, String content, String confirm, String cancel, SmartDialog.OnConfirmClick onConfirmClick) {
        // The listener is set only inside the isAdded() guard. show() gets an empty tag, so the
        // dialog can't be looked up later by tag.
        SmartDialog smartDialog = SmartDialog.newInstance(title, content, confirm, cancel);
        if (!smartDialog.isAdded()) {
            smartDialog.setOnConfirmClick(onConfirmClick);
            smartDialog.show(fragmentManager, "");
        }
    }

    public static void showSmartConfirm(FragmentManager fragmentManager, String title, String content, String confirm, SmartConfirmDialog.OnConfirmClick onConfirmClick) {
        // Same flow as showSmart but with no cancel label. It is shown through the dialog's own
        // showAllowingStateLoss instead of show.
        SmartConfirmDialog smartConfirmDialog = SmartConfirmDialog.newInstance(title, content, confirm);
        if (!smartConfirmDialog.isAdded()) {
            smartConfirmDialog.setOnConfirmClick(onConfirmClick);
            smartConfirmDialog.showAllowingStateLoss(fragmentManager, "");
        }
    }

    public static void showSmartWithTitleConfirm(FragmentManager fragmentManager, String title, String content, String confirm, SmartConfirmWithTitleDialog.OnConfirmClick onConfirmClick) {
        // Matches showSmartConfirm step for step; only the dialog class differs.
        SmartConfirmWithTitleDialog smartConfirmWithTitleDialog = SmartConfirmWithTitleDialog.newInstance(title, content, confirm);
        if (!smartConfirmWithTitleDialog.isAdded()) {
            smartConfirmWithTitleDialog.setOnConfirmClick(onConfirmClick);
            smartConfirmWithTitleDialog.showAllowingStateLoss(fragmentManager, "");
        }
    }

    public static void showInput(FragmentManager fragmentManager, int num, int minNum, int stocks, boolean checkStocks, SmartWithInputDialog.OnConfirmClick onConfirmClick) {
        // Configuration goes through setters after newInstance, all before show(). num, minNum and
        // stocks are forwarded as given, with no range check here.
        SmartWithInputDialog smartWithInputDialog = SmartWithInputDialog.newInstance();
        if (!smartWithInputDialog.isAdded()) {
            // Concatenating with an empty string turns the int into its decimal text, e.g. num 3
            // becomes "3".
            smartWithInputDialog.setNum("" + num);
            smartWithInputDialog.setMinNum(minNum);
            smartWithInputDialog.setStocks(stocks);
            smartWithInputDialog.setCheckStocks(checkStocks);
            smartWithInputDialog.setOnConfirmClick(onConfirmClick);
            smartWithInputDialog.show(fragmentManager, "");
        }
    }

    public static void showSmartWithCancel(FragmentManager fragmentManager, String title, String content, String confirm,
                                           SmartWithCancelDialog.OnConfirmClick onConfirmClick) {
        SmartWithCancelDialog smartWithCancelDialog = SmartWithCancelDialog.newInstance(title, content, confirm);
        // setCancelable(false) on a DialogFragment stops the back key and outside touches from
        // dismissing it, so the user must press a button. It is applied before the isAdded()
        // check, so it runs even when the show is skipped.
        smartWithCancelDialog.setCancelable(false);
        if (!smartWithCancelDialog.isAdded()) {
            smartWithCancelDialog.setOnConfirmClick(onConfirmClick);
            // All three cancel-variant helpers register under this same tag.
            // FragmentManager.findFragmentByTag("SmartWithCancelDialog") therefore returns
            // whichever one it finds, not a specific variant.
            smartWithCancelDialog.show(fragmentManager, "SmartWithCancelDialog");
        }
    }

    public static void showSmartWithCancelClick(FragmentManager fragmentManager, String title, String content, String confirm, String cancel,
                                                SmartWithCancelClickDialog.OnConfirmClick onConfirmClick) {
        // Like showSmartWithCancel, but it also takes a cancel button label.
        SmartWithCancelClickDialog smartWithCancelDialog = SmartWithCancelClickDialog.newInstance(title, content, confirm, cancel);
        smartWithCancelDialog.setCancelable(false);
        if (!smartWithCancelDialog.isAdded()) {
            smartWithCancelDialog.setOnConfirmClick(onConfirmClick);
            smartWithCancelDialog.show(fragmentManager, "SmartWithCancelDialog");
        }
    }

    public static void showSmartWithCancelBigBtnClick(FragmentManager fragmentManager,
                                                      String title, String content,
                                                      String confirm, String cancel,
                                                      SmartWithCancelBigBtnClickDialog.OnConfirmClick onConfirmClick) {
        // Same sequence as showSmartWithCancelClick, using the big-button dialog class.
        SmartWithCancelBigBtnClickDialog smartWithCancelDialog = SmartWithCancelBigBtnClickDialog.newInstance(title, content, confirm, cancel);
        smartWithCancelDialog.setCancelable(false);
        if (!smartWithCancelDialog.isAdded()) {
            smartWithCancelDialog.setOnConfirmClick(onConfirmClick);
            smartWithCancelDialog.show(fragmentManager, "SmartWithCancelDialog");
        }
    }

    public static void showHref(FragmentManager fragmentManager, String title, String content, String confirm, boolean haveIcon, HrefConfirmDialog.OnConfirmClick onConfirmClick) {
        // haveIcon is passed through unchanged to the dialog.
        HrefConfirmDialog hrefConfirmDialog = HrefConfirmDialog.newInstance(title, content, confirm, haveIcon);
        if (!hrefConfirmDialog.isAdded()) {
            hrefConfirmDialog.setOnConfirmClick(onConfirmClick);
            hrefConfirmDialog.show(fragmentManager, "");
        }
    }

    public static void showSmsAuth(FragmentManager fragmentManager, String phone) {
        // Only the phone number is passed, and no listener is attached here.
        SmsAuthDialog smsAuthDialog = SmsAuthDialog.newInstance(phone);
        if (!smsAuthDialog.isAdded()) {
            smsAuthDialog.show(fragmentManager, "");
        }
    }

    //自定义底部dialog
    public static void showSmartBottom(Activity activity, SmartBottomDialog.OnConfirmCLick onConfirmCLick, String title, List<String> data) {
        // The dialog is bound to the Activity and BottomSheetStyle. Listener, data and title are
        // all set before show().
        SmartBottomDialog dialog = new SmartBottomDialog(activity, R.style.BottomSheetStyle);
        dialog.setOnConfirm(onConfirmCLick);
        dialog.setData(data);
        dialog.setTitle(title);
        dialog.show();
        //设置弹窗的高度
        int dm = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The sheet container is found by design_bottom_sheet through the dialog's delegate, after
        // show(). BottomSheetBehavior.from throws IllegalArgumentException if that view carries no
        // BottomSheetBehavior.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        // Peek height is the whole display height in pixels: a 1920-pixel display gives a peek of
        // 1920, so the sheet opens at its full content height instead of a partial peek.
        // Multiplying by 1.0 and casting back leaves the value unchanged.
        mDialogBehavior.setPeekHeight((int) (dm * 1.0));
    }

    //自定义底部dialog
    public static void showSmartBottomWithSelect(Activity activity, SmartBottomWithSelectDialog.OnConfirmCLick onConfirmCLick,
                                                 String title, List<String> data, List<String> clinicData) {
        // Same as showSmartBottom, plus a second list passed to setClinicNoData.
        SmartBottomWithSelectDialog dialog = new SmartBottomWithSelectDialog(activity, R.style.BottomSheetStyle);
        dialog.setOnConfirm(onConfirmCLick);
        dialog.setData(data);
        dialog.setClinicNoData(clinicData);
        dialog.setTitle(title);
        dialog.show();
        //设置弹窗的高度
        int dm = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Same lookup and peek-height step as in showSmartBottom.
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        mDialogBehavior.setPeekHeight((int) (dm * 1.0));
    }

    //自定义底部dialog
    public static void showSmartBottomWithSelectCloseShop(Activity activity, SmartBottomWithSelectCloseShopDialog.OnConfirmCLick onConfirmCLick,
                                                          String title, List<String> data, List<String> clinicData) {
        // Identical steps to showSmartBottomWithSelect, using the close-shop dialog class.
        SmartBottomWithSelectCloseShopDialog dialog = new SmartBottomWithSelectCloseShopDialog(activity, R.style.BottomSheetStyle);
        dialog.setOnConfirm(onConfirmCLick);
        dialog.setData(data);
        dialog.setClinicNoData(clinicData);
        dialog.setTitle(title);
        dialog.show();
        //设置弹窗的高度
        int dm = activity.getWindowManager().getDefaultDisplay().getHeight();
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        mDialogBehavior.setPeekHeight((int) (dm * 1.0));
    }

    /**
     * 满折dialog
     */
    public static void showManZheBottom(Activity activity, ManZheBottomDialog.OnConfirmCLick onConfirmCLick, String title, String content, String cancel, int type) {
        ManZheBottomDialog dialog = new ManZheBottomDialog(activity, R.style.BottomSheetStyle);
        dialog.setOnConfirm(onConfirmCLick);
        //满折标题
        dialog.setTitle(title);
        //多少
        dialog.setContent(content);
        //取消按钮
        dialog.setCancel(cancel);
        // type is handed to setIndex unchanged.
        dialog.setIndex(type);
        dialog.show();
        //设置弹窗的高度
        int dm = activity.getWindowManager().getDefaultDisplay().getHeight();
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        mDialogBehavior.setPeekHeight((int) (dm * 1.0));
    }

    public static void showIntegralBottom(Activity activity, IntegralBottomDialog.OnConfirmCLick onConfirmCLick, int integral, int ratio, int index, double totalAmount, int minPointUnit) {
        // The Activity is passed both to the constructor and to setActivity. Integral, ratio,
        // amount and minimum unit are forwarded unchanged, with no validation here.
        IntegralBottomDialog dialog = new IntegralBottomDialog(activity, R.style.BottomSheetStyle);
        dialog.setOnConfirm(onConfirmCLick);
        dialog.setIndex(index);
        dialog.setAvailableIntegral(integral);
        dialog.setActivity(activity);
        dialog.setRatio(ratio);
        dialog.setGoodsAmountWithoutIntegral(totalAmount);
        //最小积分使用单位
        dialog.setMinPointUnit(minPointUnit);
        dialog.show();
        //设置弹窗的高度
        int dm = activity.getWindowManager().getDefaultDisplay().getHeight();
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        mDialogBehavior.setPeekHeight((int) (dm * 1.0));
    }

    /**
     * Only a listener is set; no content goes in before show().
     */
    public static void showChooseImg(Activity activity, ChooseImageDialog.OnConfirmCLick onConfirmCLick) {
        ChooseImageDialog dialog = new ChooseImageDialog(activity, R.style.BottomSheetStyle);
        dialog.setOnConfirm(onConfirmCLick);
        dialog.show();
        //设置弹窗的高度
        int dm = activity.getWindowManager().getDefaultDisplay().getHeight();
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        mDialogBehavior.setPeekHeight((int) (dm * 1.0));
    }

    public static void showChooseTwoReason(Activity activity, ChooseTwoReasonDialog.OnConfirmCLick onConfirmCLick, String first, String second) {
        ChooseTwoReasonDialog dialog = new ChooseTwoReasonDialog(activity, R.style.BottomSheetStyle);
        dialog.setOnConfirm(onConfirmCLick);
        // Both reason strings go in through one setContent call, first and then second.
        dialog.setContent(first, second);
        dialog.show();
        //设置弹窗的高度
        int dm = activity.getWindowManager().getDefaultDisplay().getHeight();
        BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from(dialog.getDelegate().findViewById(R.id.design_bottom_sheet));
        mDialogBehavior.setPeekHeight((int) (dm * 1.0));
    }
}
