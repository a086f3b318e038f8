/*
 * Clickable text span that is drawn in bottom_color without an underline. When tapped, it shows a
 * titled confirm dialog with the sub-account security notice, and the dialog's confirm callback
 * does nothing.
 */
package com.dorbelia.commen.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorbelia.commen.BaseActivity;
import com.dorbelia.commen.R;
import com.dorbelia.commen.dialog.SmartConfirmWithTitleDialog;

public class ClickAccountAddSpan extends ClickableSpan {
  private AppCompatActivity mContext;
  /**
   * The BaseActivity is stored as an AppCompatActivity, which covers the fragment manager and
   * resources used here.
   */
  public ClickAccountAddSpan(BaseActivity context){
        this.mContext = context;
    }

    @Override
    public void onClick(View widget) {
        DialogUtils.showSmartWithTitleConfirm(mContext.getSupportFragmentManager(), "账号安全告知书",
                "请谨慎添加设置子账号及其权限，并请及时关闭和删除无关人员账号。\n" +
                        "您现在的操作将赋予子账号一定的权限，该权限的范围由您设定，设定后该子账号的所有行为将视同贵司的行为，并由贵司承担全部责任。",
                "知道了", new SmartConfirmWithTitleDialog.OnConfirmClick() {
                    @Override
                    public void onclick(String text) {

                    }
                });
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link color and underline first; both are overridden right
        // after.
        super.updateDrawState(ds);
        ds.setColor(mContext.getResources().getColor(R.color.bottom_color));
        ds.setUnderlineText(false);
    }


}
