/*
 * Shows FAQ titles as a numbered RecyclerView list and hands the Faq of a tapped row to a
 * FaqClickListener. The constructor keeps the caller's list object itself, or an empty list when
 * given null, and updateData clears and refills that same object. Each bind writes the 1-based
 * number before the title and sets a new click handler that holds that row's Faq.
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

import com.app.login_ky.bean.Faq;

import java.util.ArrayList;
import java.util.List;

// 沒有使用 DiffUtil 的 recyclerView adapter
public class FaqListAdapter extends RecyclerView.Adapter<FaqListAdapter.ViewHolder> {

    /**
     * May be null; the click handler checks it on every tap, so taps then do nothing.
     */
    private FaqClickListener listener;

    private List<Faq> faqs = new ArrayList<>();

    /**
     * No copy is made, so later updateData calls change the list the caller passed in.
     */
    public FaqListAdapter(List<Faq> faqs, FaqClickListener listener) {
        if (faqs != null) {
            this.faqs = faqs;
        }
        this.listener = listener;
    }

    /**
     * A null newFaq leaves the list empty. newFaq is copied first, so it may be the adapter's own
     * list. Every row is redrawn because no diffing is done.
     */
    public void updateData(List<Faq> newFaq) {
        List<Faq> items = newFaq != null ? new ArrayList<>(newFaq) : null;
        faqs.clear();
        if (items != null) {
            faqs.addAll(items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater factory = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the row root's own layout_ attributes are not applied.
        View itemView = factory.inflate(ResourceUtil.getLayoutId("ky_adapter_faq_list_item"), null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Faq item = faqs.get(position);
        // Position 2 with title "Login" shows "3.Login"; numbers follow adapter position, so they
        // shift when updateData changes the list.
        holder.titleView.setText((position + 1) + "." + item.getTitle());

        // A new handler replaces the recycled view's old one on each bind, so a tap reports the
        // Faq now shown.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFaqClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return faqs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RelativeLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ResourceUtil.getId("feed_back_item_rl"));
            titleView = itemView.findViewById(ResourceUtil.getId("faqtitle_tv"));
        }
    }

    public interface FaqClickListener {
        void onFaqClick(Faq faq);
    }
}
