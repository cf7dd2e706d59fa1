/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this SDK
 * calls, own code.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout around a scrolling view: pulling down at its top refreshes, pushing up at its end
 * loads more. The listener's work ends with the matching finish call.
 */
public interface RefreshLayout {
    /**
     * These return void; SmartRefreshLayout's return the layout, so calls chain.
     */
    void setRefreshHeader(ClassicsHeader header);

    void setRefreshFooter(ClassicsFooter footer);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setEnableRefresh(boolean enabled);

    void finishRefresh();

    void finishLoadMore(boolean success);
}
