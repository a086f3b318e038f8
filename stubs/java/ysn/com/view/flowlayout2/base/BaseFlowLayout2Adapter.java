// Stand-in for FlowLayout2 (ysn.com.view.flowlayout2): makes a FlowLayout2's item views from a list, one layout per item.
package ysn.com.view.flowlayout2.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFlowLayout2Adapter<T, VH extends BaseFlowLayout2ViewHolder> {
    private final int layoutId;
    private final List<T> data = new ArrayList<>();
    private Runnable observer;

    public BaseFlowLayout2Adapter(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Binds the item view of position to its item. */
    public abstract void convert(VH helper, int position, T item);

    /** Replaces the items; the layout showing this adapter rebuilds its views. */
    public void setNewData(List<T> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public int getItemCount() {
        return data.size();
    }

    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    /** Used by the layout: the item view of position, bound. */
    @SuppressWarnings("unchecked")
    public View createItemView(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        convert((VH) new BaseFlowLayout2ViewHolder(itemView), position, data.get(position));
        return itemView;
    }

    /** Used by the layout: told when the items change. */
    public void setObserver(Runnable observer) {
        this.observer = observer;
    }
}
