// Stand-in for EasyFloat (com.lzf.easyfloat): a draggable floating view shown over the current activity.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * A float is its layout inside a container added to the activity's decor view, so it stays over
 * the activity's content and goes away with the activity. At most one float per tag and activity.
 */
public final class EasyFloat {
    private EasyFloat() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Whether activity shows a float with this tag. */
    public static boolean isShow(Activity activity, String tag) {
        FloatContainer container = find(activity, tag);
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /** The layout of activity's float with this tag, or null. */
    public static View getFloatView(Activity activity, String tag) {
        FloatContainer container = find(activity, tag);
        return container == null || container.getChildCount() == 0 ? null : container.getChildAt(0);
    }

    private static FloatContainer find(Activity activity, String tag) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof FloatContainer && equal(((FloatContainer) child).floatTag, tag)) {
                return (FloatContainer) child;
            }
        }
        return null;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static final class Builder {
        private final Context context;
        private int layoutId;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private OnInvokeView invokeView;
        private Class<?>[] filter = new Class<?>[0];
        private String tag;
        private boolean dragEnable = true;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** Places the float by gravity in the activity window, then moves it by the offsets (px). */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /** Gets the inflated layout before the float shows. */
        public Builder invokeView(OnInvokeView invokeView) {
            this.invokeView = invokeView;
            return this;
        }

        /** Activities over which the float is not shown. */
        public Builder setFilter(Class<?>... activities) {
            this.filter = activities;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        /**
         * show() never reads this pattern, so a float is always added to the current activity. In
         * EasyFloat the pattern can also keep a float in the foreground, in the background or at
         * all times.
         */
        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        /** Shows the float over the activity, unless it already has one with this tag or is filtered out. */
        public void show() {
            Activity activity = activityOf(context);
            if (activity == null || activity.getWindow() == null || find(activity, tag) != null) {
                return;
            }
            for (Class<?> filtered : filter) {
                if (filtered.isInstance(activity)) {
                    return;
                }
            }
            FloatContainer container = new FloatContainer(activity, tag, dragEnable, sidePattern);
            View layout = LayoutInflater.from(activity).inflate(layoutId, container, false);
            container.addView(layout);
            if (invokeView != null) {
                invokeView.invoke(layout);
            }
            container.setTranslationX(offsetX);
            container.setTranslationY(offsetY);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        }

        private static Activity activityOf(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }
    }

    /** Holds a float's layout; drags it when the touch moves, and settles it by its side pattern. */
    static final class FloatContainer extends FrameLayout {
        final String floatTag;
        private final boolean dragEnable;
        private final SidePattern sidePattern;
        private final int touchSlop;
        private float downX;
        private float downY;
        private float startTranslationX;
        private float startTranslationY;
        private boolean dragging;

        FloatContainer(Context context, String floatTag, boolean dragEnable, SidePattern sidePattern) {
            super(context);
            this.floatTag = floatTag;
            this.dragEnable = dragEnable;
            this.sidePattern = sidePattern;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!dragEnable) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startDrag(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragging = dragging || Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop;
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragEnable) {
                return super.onTouchEvent(ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startDrag(ev);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    dragging = dragging || Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop;
                    if (dragging) {
                        moveTo(startTranslationX + ev.getRawX() - downX, startTranslationY + ev.getRawY() - downY);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        settle();
                    }
                    return true;
                default:
                    return true;
            }
        }

        private void startDrag(MotionEvent ev) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            startTranslationX = getTranslationX();
            startTranslationY = getTranslationY();
            dragging = false;
        }

        /** Moves the float, keeping it inside the window. */
        private void moveTo(float translationX, float translationY) {
            View parent = (View) getParent();
            if (parent != null) {
                translationX = Math.max(-getLeft(), Math.min(parent.getWidth() - getRight(), translationX));
                translationY = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), translationY));
            }
            setTranslationX(translationX);
            setTranslationY(translationY);
        }

        private void settle() {
            View parent = (View) getParent();
            if (sidePattern != SidePattern.RESULT_HORIZONTAL || parent == null) {
                return;
            }
            float centerX = getLeft() + getTranslationX() + getWidth() / 2f;
            float targetLeft = centerX < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
            animate().translationX(targetLeft - getLeft()).setDuration(200).start();
        }
    }
}
