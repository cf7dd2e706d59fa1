/*
 * Shows one row per question type with its name and hands the tapped QuestionType to a
 * FeedTypeClickListener. The constructor keeps the given list, or an empty one for null, and the
 * adapter has no method to change it afterwards.
 */
package com.app.login_ky.ui.custom.adapter;

import app.core.util.ResourceUtil;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.login_ky.bean.QuestionType;

import java.util.ArrayList;
import java.util.List;

public class FeedTypeListAdapter extends RecyclerView.Adapter<FeedTypeListAdapter.ViewHolder> {

    /**
     * May be null; taps are then ignored because the handler checks it.
     */
    private FeedTypeClickListener listener;
    private List<QuestionType> types = new ArrayList<>();

    public FeedTypeListAdapter(List<QuestionType> types, FeedTypeClickListener listener) {
        if (types != null) {
            this.types = types;
        }
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater factory = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the row root's own layout_ attributes are not applied.
        View itemView = factory.inflate(ResourceUtil.getLayoutId("ky_adapter_question_type_item"), null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QuestionType type = types.get(position);
        holder.nameView.setText(type.getName());

        // Set anew on every bind so a recycled row reports the type it currently shows, captured
        // at bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTypeClick(type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public LinearLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ResourceUtil.getId("question_type_tv"));
            // The result is assigned to a LinearLayout field, so the view with this id must be a
            // LinearLayout.
            itemLayout = itemView.findViewById(ResourceUtil.getId("question_type_ll"));
        }
    }

    public interface FeedTypeClickListener {
        void onTypeClick(QuestionType type);
    }
}
