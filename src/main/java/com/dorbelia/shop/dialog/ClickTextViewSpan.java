/*
 * Clickable text span that, when tapped, routes through ArouterUtils to the "/goods/private" page
 * with a fixed policy address and the "isPrivate" flag given at construction. It draws its text in
 * the accent color with no underline.
 */
package com.dorbelia.shop.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorbelia.commen.utils.ArouterUtils;
import com.dorbelia.shop.R;

public class ClickTextViewSpan extends ClickableSpan {
    private FragmentActivity mContext;
    private boolean mPrivate;

    public ClickTextViewSpan(FragmentActivity context, boolean isPrivate) {
        mContext = context;
        mPrivate = isPrivate;
    }

    //设置点击事件
    @Override
    public void onClick(View widget) {
        ArouterUtils.withStringBoolean("/goods/private","url","https://www.shop.example/policy.html?from=app","isPrivate",mPrivate);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is read from the activity's resources, so the span needs its activity whenever
        // the text is drawn.
        ds.setColor(mContext.getResources().getColor(R.color.colorAccent));
        //设置是否有下划线
        ds.setUnderlineText(false);
    }
}
