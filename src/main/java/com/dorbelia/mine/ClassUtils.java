/*
 * Uses reflection to read a LoopBanner's declared mViewPager field and move it to the page whose
 * index equals the user's VIP level from SpUtils; any failure is printed, not rethrown.
 */
package com.dorbelia.mine;

import androidx.viewpager.widget.ViewPager;

import com.dorbelia.commen.utils.SpUtils;
import com.wenjian.loopbanner.LoopBanner;

import java.lang.reflect.Field;

public class ClassUtils {
    public static void invoke(LoopBanner loopbaner) throws Exception {
        try {
            Field field = loopbaner.getClass().getDeclaredField("mViewPager");
            field.setAccessible(true);
            ViewPager mViewPager = (ViewPager) field.get(loopbaner);
            mViewPager.setCurrentItem(SpUtils.getUserVipLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
