// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends a load-more: the footer slides away. */
    void finishLoadmore();

    /** Ends a load-more after delayed milliseconds. */
    void finishLoadmore(int delayed);
}
