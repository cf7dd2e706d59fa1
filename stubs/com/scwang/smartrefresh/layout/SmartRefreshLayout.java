/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this SDK
 * calls, own code.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A vertical layout: header, the scrolling content from XML, footer. A drag of at least 48dp
 * that starts where the content can't scroll further refreshes (down, at the top) or loads more
 * (up, at the end) when released. One of them runs at a time, until its finish call.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean busy;
    private float downY;
    private final float distance;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        distance = 48 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setRefreshHeader(ClassicsHeader header) {
        removeView(this.header);
        this.header = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setRefreshFooter(ClassicsFooter footer) {
        removeView(this.footer);
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void finishRefresh() {
        busy = false;
        if (header != null) {
            header.setText(ClassicsHeader.REFRESH_HEADER_FINISH);
            // Hidden at once, so the finish text never shows; SmartRefreshLayout shows it briefly
            // and then animates the header away.
            header.setVisibility(GONE);
        }
    }

    @Override
    public void finishLoadMore(boolean success) {
        busy = false;
        if (footer != null) {
            footer.setText(success ? "" : "Load failed");
            // A failed load keeps the footer showing until the next load; SmartRefreshLayout shows
            // the failure briefly, then hides it.
            footer.setVisibility(success ? GONE : VISIBLE);
        }
    }

    // The first child that is neither header nor footer.
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = content();
        float dy = event.getY() - downY;
        boolean refresh = enableRefresh && refreshListener != null && header != null && dy > 0
                && content != null && !content.canScrollVertically(-1);
        boolean loadMore = loadMoreListener != null && dy < -distance && content != null
                && !content.canScrollVertically(1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (refresh && !busy) {
                    header.setVisibility(VISIBLE);
                    header.setText(dy < distance ? ClassicsHeader.REFRESH_HEADER_PULLING : ClassicsHeader.REFRESH_HEADER_RELEASE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (busy) {
                    break;
                }
                if (refresh && dy >= distance) {
                    busy = true;
                    header.setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
                    refreshListener.onRefresh(this);
                } else if (loadMore) {
                    busy = true;
                    if (footer != null) {
                        footer.setText(ClassicsHeader.REFRESH_HEADER_LOADING);
                        footer.setVisibility(VISIBLE);
                    }
                    loadMoreListener.onLoadMore(this);
                } else if (header != null) {
                    header.setVisibility(GONE);
                }
                break;
        }
        // Events always reach the children and nothing moves; SmartRefreshLayout takes over the
        // drag and slides the content with the header.
        return super.dispatchTouchEvent(event);
    }
}
