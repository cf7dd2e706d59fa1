/*
 * Lists submitted feedback items as numbered rows of their content and hands a tapped item to a
 * FeedBackClickListener. The constructor keeps the caller's list object, or an empty list for
 * null, and replaceData and appendData both change that same object. replaceData redraws every
 * row, while appendData calls no notify method, so new rows appear only after a later notify call.
 */
package com.app.login_ky.ui.custom.adapter;

import app.core.util.ResourceUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.login_ky.bean.CheckFeedBackBean;

import java.util.ArrayList;
import java.util.List;

// 沒有使用 DiffUtil 的 recyclerView adapter
public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.ViewHolder> {

    private FeedBackClickListener listener;

    private List<CheckFeedBackBean.ItemsBean> items = new ArrayList<>();

    public FeedBackListAdapter(List<CheckFeedBackBean.ItemsBean> items, FeedBackClickListener listener) {
        if (items != null) {
            this.items = items;
        }
        this.listener = listener;
    }

    /**
     * newItems must not be null: addAll throws on null after clear has already emptied the list.
     */
    public void replaceData(List<CheckFeedBackBean.ItemsBean> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void appendData(List<CheckFeedBackBean.ItemsBean> newItems) {
        items.addAll(newItems);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater factory = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the row root's own layout_ attributes are not applied.
        View itemView = factory.inflate(ResourceUtil.getLayoutId("ky_adapter_feed_list_item"), null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckFeedBackBean.ItemsBean item = items.get(position);
        // Position 0 with content "Crash" shows "1.Crash".
        holder.titleView.setText((position + 1) + "." + item.getContent());

        // Each bind replaces the handler, so a recycled view reports the item it now shows.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFeedBackClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceUtil.getId("feed_back_title_tv"));
            itemLayout = itemView.findViewById(ResourceUtil.getId("feed_back_item_rl"));
        }
    }

    public interface FeedBackClickListener {
        void onFeedBackClick(CheckFeedBackBean.ItemsBean item);
    }
}
