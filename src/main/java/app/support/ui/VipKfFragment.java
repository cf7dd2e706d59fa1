/*
 * Lists the entries of a VipKfBean in the support dialog and copies a tapped entry to the
 * clipboard, with a toast. newInstance builds the fragment without arguments, so setBean has to be
 * called before fillViewHolder runs. fillViewHolder inflates the layout at a fixed size and calls
 * initView, which hands the bean to the adapter. Tapping rl_black dismisses the whole dialog.
 */
package app.support.ui;

import app.core.AppContext;
import app.core.util.ResourceUtil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.support.SupportDialog;
import app.ui.support.ViewInflater;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.login_ky.ui.custom_new.adapter.VipKfListAdapter;

public class VipKfFragment  extends BaseMvpActivity implements View.OnClickListener {


    View rootView;
    RecyclerView recyclerView;
    TextView vipText1;
    TextView vipText2;
    TextView vipText3;
    /**
     * Set through setBean rather than through arguments, and null until then.
     */
    VipKfBean bean = null;

    public static VipKfFragment newInstance(SupportDialog supportDialog) {
        return new VipKfFragment(supportDialog);
    }
    public void setBean(VipKfBean bean) {
        this.bean = bean;
    }



    public void initView() {
        rootView.findViewById(ResourceUtil.getIdRes("rl_black")).setOnClickListener(this);

        recyclerView = rootView.findViewById(ResourceUtil.getIdRes("ky_vip_kf"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The listener passed here is how the adapter hands back the text of a tapped entry.
        recyclerView.setAdapter(new VipKfListAdapter(bean, new CopyListener() {
            @Override
            public void onCopy(String info) {
                // Any exception while copying or showing the toast is caught and dropped, with no
                // message shown.
                try {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", info);
                    cm.setPrimaryClip(clipData);
                    int copiedSuffixId = ResourceUtil.getStringRes("vip_copy");
                    // 0 is never a valid Android resource id. In that case the toast shows only
                    // the copied text; otherwise the vip_copy text is appended to it.
                    if (copiedSuffixId != 0) {
                        showToast(info + mContext.getString(copiedSuffixId));
                    } else {
                        showToast(info);
                    }
                } catch (Exception e) {
                }
            }
        }));

        applyTextSizes();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getIdRes("rl_black")) {
            // Closes the whole support dialog rather than going back one page.
            mSupportDialog.onDialogDismiss();
        }
    }

    private void applyTextSizes() {
        vipText1 = rootView.findViewById(ResourceUtil.getIdRes("vip_gs_1"));
        vipText2 = rootView.findViewById(ResourceUtil.getIdRes("vip_gs_2"));
        vipText3 = rootView.findViewById(ResourceUtil.getIdRes("vip_gs_3"));
        String country = AppContext.context.getString(ResourceUtil.getStringRes("ky_country"));
        // Both listed ky_country values get the same sizes; any other value keeps the sizes from
        // the layout.
        switch (country) {
            case "+971":
                vipText1.setTextSize(16);
                vipText2.setTextSize(16);
                vipText3.setTextSize(12);
                break;
            case "+84":
                vipText1.setTextSize(16);
                vipText2.setTextSize(16);
                vipText3.setTextSize(12);
                break;
        }
    }

    public VipKfFragment(SupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // Uses the VIP-specific dimension resources, not the ones VipFragment reads.
        int vWidth = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenRes("ky_dialog_width_vip"));
        int vHeight = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenRes("ky_dialog_height_vip"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(vWidth, vHeight);
        rootView = ViewInflater.getInstance().inflate(mContext, ResourceUtil.getLayoutId("ky_vip_fragment"));
        container.addView(rootView, params);
        initView();
    }

    /**
     * onCopy receives the text to place on the clipboard.
     */
    public interface CopyListener {
        void onCopy(String info);
    }
}
