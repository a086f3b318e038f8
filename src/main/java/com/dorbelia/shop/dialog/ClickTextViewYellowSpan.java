/*
 * Yellow, non-underlined clickable span whose tap opens the "/goods/private" route with one of two
 * addresses. A false flag opens the user agreement page and true opens the privacy policy page,
 * and the same flag is passed on as "isPrivate".
 */
package com.dorbelia.shop.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorbelia.commen.utils.ArouterUtils;
import com.dorbelia.shop.R;

public class ClickTextViewYellowSpan extends ClickableSpan {
    private FragmentActivity mContext;
    private boolean mPrivate;

    public ClickTextViewYellowSpan(FragmentActivity context, boolean isPrivate) {
        mContext = context;
        mPrivate = isPrivate;
    }

    //设置点击事件
    @Override
    public void onClick(View widget) {
        // Example: the first dialog text links its agreement title with false, so a tap there
        // opens the agreement address.
        if (!mPrivate) {
            ArouterUtils.withStringBoolean("/goods/private", "url", "https://h5.shop.example/agreement?from=app", "isPrivate", false);
        } else {
            ArouterUtils.withStringBoolean("/goods/private", "url", "https://www.shop.example/policy.html?from=app", "isPrivate", true);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(mContext.getResources().getColor(R.color.yellow));
        //设置是否有下划线
        ds.setUnderlineText(false);
    }
}
