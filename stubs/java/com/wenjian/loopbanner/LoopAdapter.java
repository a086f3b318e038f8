// Stand-in for LoopBanner (com.wenjian.loopbanner): fills the banner's pages from a list, one layout per page.
package com.wenjian.loopbanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class LoopAdapter<T> extends PagerAdapter {
    private final int layoutId;
    private final List<T> data = new ArrayList<>();

    public LoopAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Binds page position, inflated from the layout, to its item. */
    public abstract void onBindView(ViewHolder viewHolder, T data, int position);

    /** Replaces the pages with one per item of data. */
    public void setNewData(List<T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is one page per item and no wrap-around, so swiping stops at the last item, unlike
        // LoopBanner's adapter, which cycles endlessly.
        return data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        onBindView(new ViewHolder(itemView), data.get(position), position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Pages are bound anew after setNewData. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
