/*
 * Clickable span styled like ClickAccountAddSpan, in bottom_color without an underline. A tap
 * opens the /goods/private route with a fixed url extra and isPrivate set to false. The stored
 * activity is used only to read the color resource.
 */
package com.dorbelia.commen.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dorbelia.commen.BaseActivity;
import com.dorbelia.commen.R;

public class ClickTextViewSpan extends ClickableSpan {
  private AppCompatActivity mContext;
  public ClickTextViewSpan(BaseActivity context){
        this.mContext = context;
    }

    @Override
    public void onClick(View widget) {
        ArouterUtils.withStringBoolean("/goods/private", "url", "https://h5.example/agreement?from=app","isPrivate",false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link color and underline; the lines below replace both.
        super.updateDrawState(ds);
        ds.setColor(mContext.getResources().getColor(R.color.bottom_color));
        ds.setUnderlineText(false);
    }


}
