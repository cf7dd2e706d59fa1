/*
 * Lists the replies of one FindbackBean, each row showing a title chosen by reply type, the
 * reply's creation time and its content. The bean is kept whole and its reply list is read again
 * on every count and bind, so there are zero rows until a non-null bean is set. updateData ignores
 * a null bean but redraws every row either way.
 */
package com.app.login_ky.ui.custom_new.adapter;

import app.core.util.ResourceUtil;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.login_ky.bean.FindbackBean;

import java.text.SimpleDateFormat;

public class FindBackDetailListAdapter extends RecyclerView.Adapter<FindBackDetailListAdapter.ViewHolder> {

    /**
     * Only the count method checks for null; binding relies on a zero count while it is null.
     */
    private FindbackBean findback;

    public FindBackDetailListAdapter(FindbackBean findback) {
        if (findback != null) {
            this.findback = findback;
        }
    }

    public void updateData(FindbackBean findback) {
        if (findback != null) {
            this.findback = findback;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater factory = LayoutInflater.from(parent.getContext());
        View itemView = factory.inflate(ResourceUtil.getLayoutId("findback_detail_item_layout"), parent, false);
        return new ViewHolder(itemView, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FindbackBean.Replies reply = findback.getReplies().get(position);
        // Type "1" gets one title string; any other type gets the other.
        if (reply.getType().equals("1")) {
            holder.titleView.setText(ResourceUtil.getString("ky_float_my_q_a"));
        } else {
            holder.titleView.setText(ResourceUtil.getString("ky_float_my_q_d2"));
        }

        // created_at is whole seconds as text, so "90" becomes 90000 ms; null or non-numeric text
        // makes parseLong throw.
        long createdAtMillis = Long.parseLong(reply.getCreated_at()) * 1000L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // DateFormat.format accepts a Number as epoch milliseconds; the pattern is applied in the
        // default time zone.
        holder.timeView.setText(sdf.format(createdAtMillis));
        holder.contentView.setText(reply.getContent());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        if (findback != null) {
            return findback.getReplies().size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, timeView, contentView;

        public ViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            titleView = itemView.findViewById(ResourceUtil.getId("ky_text_title"));
            timeView = itemView.findViewById(ResourceUtil.getId("ky_text_time"));
            contentView = itemView.findViewById(ResourceUtil.getId("ky_text_content"));
        }
    }
}
