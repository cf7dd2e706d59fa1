/*
 * Renders a feedback thread in which each ReplyBean becomes either a reply row or a footer row
 * holding a button. getItemViewType picks the row kind from the reply's type string, "3" meaning
 * footer; onCreateViewHolder inflates the matching layout and the ViewHolder finds only that
 * layout's views, leaving the others null. onBindViewHolder asks for the kind again at the same
 * position, so it only touches views that exist. Footer taps go to the listener set through
 * setReplyFooterListener.
 */
package com.app.login_ky.ui.custom.adapter;

import app.core.util.ResourceUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.login_ky.bean.ReplyBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailListAdapter extends RecyclerView.Adapter<FeedBackDetailListAdapter.ViewHolder> {

    private final static int REPLY_ITEM = 0;
    private final static int REPLY_FOOTER = 1;
    /**
     * Null until setReplyFooterListener is called; footer taps are ignored while it is null.
     */
    private ReplyFooterListener listener;
    private List<ReplyBean> replies = new ArrayList<>();

    /**
     * Keeps the given list itself; a null argument leaves an empty list and zero rows.
     */
    public FeedBackDetailListAdapter(List<ReplyBean> replies) {
        if (replies != null) {
            this.replies = replies;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater factory = LayoutInflater.from(parent.getContext());
        View itemView;
        if (viewType == REPLY_FOOTER) {
            // Passing parent with attachToRoot false applies the layout's root params without
            // adding the view, which RecyclerView does itself.
            itemView = factory.inflate(ResourceUtil.getLayoutId("feedback_reply_foot_layout"), parent, false);
            return new ViewHolder(itemView, viewType);
        }

        itemView = factory.inflate(ResourceUtil.getLayoutId("feedback_detail_item_layout"), parent, false);
        return new ViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == REPLY_ITEM) {
            ReplyBean reply = replies.get(position);
            holder.contentView.setText(reply.getContent());

            // 系統回复和用戶回复顯示不同的颜色
            if (reply.getType().equals("2")) {
                // Type "2" gets this label and colour; every other non-footer type falls to the
                // else branch.
                holder.labelView.setText(ResourceUtil.getString("ky_feed_back_my_answer"));
                holder.contentView.setTextColor(ResourceUtil.getColor("ky_color_tab_TextColor"));
            } else {
                holder.labelView.setText(ResourceUtil.getString("ky_feed_back_server"));
                holder.contentView.setTextColor(ResourceUtil.getColor("ky_color_1EC800"));
            }
        } else {
            holder.footerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFooterClick();
                    }
                }
            });
        }
    }

    /**
     * The click handler reads the field when tapped, so a listener set after binding still takes
     * effect.
     */
    public void setReplyFooterListener(ReplyFooterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getType() must not be null, since equals is called on it; types "1", "2", "3" give two
        // reply rows and then a footer, and the footer counts in getItemCount.
        if (replies.get(position).getType().equals("3")) {
            return REPLY_FOOTER;
        }
        return REPLY_ITEM;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView labelView, contentView;
        public Button footerButton;

        public ViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            if (type == REPLY_ITEM) {
                labelView = itemView.findViewById(ResourceUtil.getId("feedback_detail_item_text_lable"));
                contentView = itemView.findViewById(ResourceUtil.getId("feedback_detail_item_text_content"));
            } else if (type == REPLY_FOOTER) {
                footerButton = itemView.findViewById(ResourceUtil.getId("feedback_reply_foot_btn_contion"));
            }

        }
    }

    public interface ReplyFooterListener {
        void onFooterClick();
    }
}
