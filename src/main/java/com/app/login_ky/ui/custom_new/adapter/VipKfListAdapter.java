/*
 * Shows each contact item of a VipKfBean as a row with an icon loaded from the item's icon value
 * and the text "title:contact". A tap on the row passes that item's contact string to the
 * CopyListener given to the constructor. The bean can only be set there; while it is null,
 * getItemCount returns zero and no row is bound.
 */
package com.app.login_ky.ui.custom_new.adapter;

import app.core.util.ResourceUtil;
import app.support.ui.VipKfFragment;
import lib.sdk.login.core.ImageLoader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.vip.VipKfBean;

public class VipKfListAdapter extends RecyclerView.Adapter<VipKfListAdapter.ViewHolder> {
    /**
     * Called on every tap without a null check, so it must be non-null whenever rows are shown.
     */
    VipKfFragment.CopyListener contactListener;
    private VipKfBean vipBean;

    public VipKfListAdapter(VipKfBean vipBean, VipKfFragment.CopyListener listener) {
        if (vipBean != null) {
            this.vipBean = vipBean;
        }
        this.contactListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater factory = LayoutInflater.from(parent.getContext());
        View itemView = factory.inflate(ResourceUtil.getLayoutId("ky_adapter_vip_item"), parent, false);

        return new ViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VipKfBean.Items item = vipBean.getItems().get(position);
        // A new ImageLoader is made for each bind and loads the icon into this row's ImageView.
        new ImageLoader().load(holder.iconView, item.getIcon());

        // Title "Phone" with contact "123" shows "Phone:123".
        holder.contentView.setText(item.getTitle() + ":" + item.getContact());
        holder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the contact part is passed, not the shown title prefix.
                contactListener.onCopy(item.getContact());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        if (vipBean != null) {
            return vipBean.getItems().size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public ImageView iconView;
        public LinearLayout contactLayout;

        public ViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            iconView = itemView.findViewById(ResourceUtil.getId("img_kf_t"));
            contentView = itemView.findViewById(ResourceUtil.getId("tv_kf_t"));
            contactLayout = itemView.findViewById(ResourceUtil.getId("ll_kf_item"));
        }
    }
}
