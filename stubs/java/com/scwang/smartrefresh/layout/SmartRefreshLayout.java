// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a layout that hosts a scrolling child, pull down to refresh, pull up or reach the end to load more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content view (from XML or addView). A header above it and a footer below it show while
 * the content is pulled: pulled down past the header from its top, it refreshes; pulled up past
 * the footer from its end, or scrolled to its end when auto load-more is on, it loads more. The
 * listeners end each with finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int INDICATOR_HEIGHT_DP = 60;
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_MS = 250;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mIndicatorHeight;
    private final int mTouchSlop;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    /** True once the content could scroll further down, so reaching its end loads more only once. */
    private boolean mAutoLoadArmed;

    private float mInitialY;
    private boolean mDragging;
    private int mDragDirection;
    private int mSpinner;
    private ValueAnimator mAnimator;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    View content = getContentView();
                    if (content == null) {
                        return;
                    }
                    if (canChildScroll(content, 1)) {
                        mAutoLoadArmed = true;
                    } else if (mAutoLoadArmed && mEnableAutoLoadmore && canChildScroll(content, -1)) {
                        mAutoLoadArmed = false;
                        autoLoadmore();
                    }
                }
            };

    private final Runnable mFinishLoadmore = new Runnable() {
        @Override
        public void run() {
            mLoading = false;
            mFooter.setText("上拉加载更多");
            if (!mRefreshing) {
                animateSpinner(0);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIndicatorHeight = (int) (INDICATOR_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = indicator(context, "下拉刷新");
        mFooter = indicator(context, "上拉加载更多");
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mIndicatorHeight, Gravity.TOP));
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mIndicatorHeight, Gravity.BOTTOM));
        moveSpinner(0);
    }

    private static TextView indicator(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    /** Whether pulling up (and reaching the end) may load more. */
    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    /** Whether scrolling the content to its end loads more without a pull. */
    public void setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
    }

    /**
     * Starts a refresh as the pull-down gesture does: shows the header and calls the refresh
     * listener. Returns false (and the content springs back) when busy or nobody listens.
     */
    public boolean autoRefresh() {
        // With no refresh listener this stub returns false and shows no header, while
        // SmartRefreshLayout still refreshes and closes the header by itself after a delay.
        if (mRefreshing || mLoading || mRefreshListener == null) {
            animateSpinner(mRefreshing ? mIndicatorHeight : mLoading ? -mIndicatorHeight : 0);
            return false;
        }
        mRefreshing = true;
        mHeader.setText("正在刷新...");
        animateSpinner(mIndicatorHeight);
        mRefreshListener.onRefresh(this);
        return true;
    }

    /**
     * Starts a load-more as the pull-up gesture does: shows the footer and calls the load-more
     * listener. Returns false (and the content springs back) when busy, disabled or nobody listens.
     */
    public boolean autoLoadmore() {
        // With no load-more listener this stub returns false and shows no footer, while
        // SmartRefreshLayout still loads and closes the footer by itself after a delay.
        if (mRefreshing || mLoading || !mEnableLoadmore || mLoadmoreListener == null) {
            animateSpinner(mRefreshing ? mIndicatorHeight : mLoading ? -mIndicatorHeight : 0);
            return false;
        }
        mLoading = true;
        mFooter.setText("正在加载...");
        animateSpinner(-mIndicatorHeight);
        mLoadmoreListener.onLoadmore(this);
        return true;
    }

    /** Ends a refresh: the header slides away. */
    public void finishRefresh() {
        mRefreshing = false;
        mHeader.setText("下拉刷新");
        if (!mLoading) {
            animateSpinner(0);
        }
    }

    @Override
    public void finishLoadmore() {
        // This stub finishes at once, while the library's no-argument finish methods wait until
        // the indicator has been shown for a minimum time.
        finishLoadmore(0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        removeCallbacks(mFinishLoadmore);
        if (delayed <= 0) {
            mFinishLoadmore.run();
        } else {
            postDelayed(mFinishLoadmore, delayed);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        removeCallbacks(mFinishLoadmore);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || mLoading) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev.getY());
                }
                if (mDragging) {
                    float pulled = (ev.getY() - mInitialY - mDragDirection * mTouchSlop) * DRAG_RATE;
                    moveSpinner(mDragDirection > 0 ? (int) Math.max(0, pulled) : (int) Math.min(0, pulled));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mDragDirection > 0 && mSpinner >= mIndicatorHeight) {
                        autoRefresh();
                    } else if (mDragDirection < 0 && -mSpinner >= mIndicatorHeight) {
                        autoLoadmore();
                    } else {
                        animateSpinner(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfPulled(float y) {
        View content = getContentView();
        float dy = y - mInitialY;
        if (dy > mTouchSlop && (content == null || !canChildScroll(content, -1))) {
            mDragging = true;
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && mEnableLoadmore && (content == null || !canChildScroll(content, 1))) {
            mDragging = true;
            mDragDirection = -1;
        }
    }

    /** The hosted view: the child that is neither header nor footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private static boolean canChildScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canChildScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** Offsets the content by spinner (down positive) and keeps header and footer at its edges. */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        if (mDragging) {
            if (mDragDirection > 0) {
                mHeader.setText(spinner >= mIndicatorHeight ? "释放立即刷新" : "下拉刷新");
            } else {
                mFooter.setText(-spinner >= mIndicatorHeight ? "释放立即加载" : "上拉加载更多");
            }
        }
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(spinner);
        }
        mHeader.setTranslationY(spinner - mIndicatorHeight);
        mFooter.setTranslationY(spinner + mIndicatorHeight);
    }
}
