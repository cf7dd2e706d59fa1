/*
 * Shows a VIP hint page in the support dialog, with an unlock button and a 7-day checkbox, and
 * forwards to VipKfFragment. newInstance stores the VipKfBean in the fragment arguments.
 * fillViewHolder inflates the layout at a fixed size and calls initView. initView reads the bean
 * back, starts VipKfFragment at once if an earlier unlock click was saved, binds the views and
 * restores the checkbox. The checkbox state lives in subChecked and in a saved expiry time in
 * milliseconds, which UserInfoOperateUtil keeps between visits.
 */
package app.support.ui;

import app.core.AppContext;
import app.core.util.ResourceUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.support.SupportDialog;
import app.ui.support.ViewInflater;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.commom_ky.entity.vip.VipKfBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.Calendar;

public class VipFragment  extends BaseMvpActivity implements View.OnClickListener {

    View rootView;
    TextView vipText1;
    TextView vipText2;
    TextView vipText3;
    TextView txtUnlock;
    TextView funTxt1;
    TextView funTxt2;
    TextView funTxt3;
    TextView funTxt4;
    ImageView subIcon;
    /**
     * Mirrors the selected state of subIcon; onClick reads it to decide between checking and
     * clearing the option.
     */
    boolean subChecked = false;

    /**
     * Read from the arguments in initView and handed to VipKfFragment on both forwarding paths.
     */
    VipKfBean bean = null;

    public static VipFragment newInstance(SupportDialog supportDialog, VipKfBean bean) {
        VipFragment fragment = new VipFragment(supportDialog);
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Stores now plus seven days as epoch milliseconds in a decimal string. Seven days are
     * 604,800,000 ms, so a click at 1,000,000 ms saves "605800000".
     */
    private void saveSevenDayVip() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 7);
        String timeStr = calendar.getTimeInMillis() + "";
        UserInfoOperateUtil.saveVipTime(timeStr);
    }

    private void bindViews() {
        vipText1 = rootView.findViewById(ResourceUtil.getIdRes("vip_gs_1"));
        vipText2 = rootView.findViewById(ResourceUtil.getIdRes("vip_gs_2"));
        vipText3 = rootView.findViewById(ResourceUtil.getIdRes("vip_gs_3"));
        txtUnlock = rootView.findViewById(ResourceUtil.getIdRes("unlock_vip"));

        funTxt1 = rootView.findViewById(ResourceUtil.getIdRes("tv_fl_1"));
        funTxt2 = rootView.findViewById(ResourceUtil.getIdRes("tv_fl_2"));
        funTxt3 = rootView.findViewById(ResourceUtil.getIdRes("tv_fl_3"));
        funTxt4 = rootView.findViewById(ResourceUtil.getIdRes("tv_fl_4"));
        String country = AppContext.context.getString(ResourceUtil.getStringRes("ky_country"));
        // Text sizes are adjusted only when the ky_country string is "+971" or "+84"; any other
        // value keeps the sizes from the layout.
        switch (country) {
            case "+971":
                vipText1.setTextSize(16);
                vipText2.setTextSize(16);
                vipText3.setTextSize(12);
                // The one-argument setTextSize takes sp units, while the padding values are in
                // pixels.
                vipText3.setPadding(0, 10, 0, 10);
                funTxt1.setTextSize(6);
                funTxt2.setTextSize(6);
                funTxt3.setTextSize(6);
                funTxt4.setTextSize(6);
                txtUnlock.setTextSize(8);
                break;
            case "+84":
                vipText1.setTextSize(13);
                vipText2.setTextSize(13);
                vipText3.setTextSize(10);
                vipText3.setPadding(0, 10, 0, 10);
                funTxt1.setTextSize(6);
                funTxt2.setTextSize(6);
                funTxt3.setTextSize(6);
                funTxt4.setTextSize(6);
                txtUnlock.setTextSize(8);
                break;
        }
    }

    public void initView() {
        if (getArguments() != null) {
            bean = (VipKfBean) getArguments().getSerializable("bean");
        }
        // A saved unlock click starts VipKfFragment at once, but the rest of initView still runs
        // for this view.
        if (UserInfoOperateUtil.getVipClick()) {
            VipKfFragment vipKFFragment = VipKfFragment.newInstance(mSupportDialog);
            vipKFFragment.setBean(bean);
            start(vipKFFragment);
        }
        rootView.findViewById(ResourceUtil.getIdRes("unlock_vip")).setOnClickListener(this);
        rootView.findViewById(ResourceUtil.getIdRes("uncheck_7day")).setOnClickListener(this);
        subIcon = rootView.findViewById(ResourceUtil.getIdRes("img_uncheck_7day"));
        subIcon.setOnClickListener(this);
        bindViews();

        // keep the 7-day option checked while the saved expiry time lies in the future
        try {
            // An empty saved time means the option was cleared. A value that fails to parse is
            // caught below, and the box then stays unchecked.
            if (!TextUtils.isEmpty(UserInfoOperateUtil.getVipTime())) {
                Long vipTime = Long.parseLong(UserInfoOperateUtil.getVipTime());
                if (System.currentTimeMillis() < vipTime) {
                    subIcon.setSelected(true);
                    subChecked = true;
                }

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getIdRes("unlock_vip")) {
            // The click is saved, so the next initView forwards to VipKfFragment straight away.
            UserInfoOperateUtil.saveVipClick(true);
            VipKfFragment vipKFFragment = VipKfFragment.newInstance(mSupportDialog);
            vipKFFragment.setBean(bean);
            start(vipKFFragment);
        } else if (view.getId() == ResourceUtil.getIdRes("uncheck_7day")) {
            // Checking saves a new expiry seven days from now. Unchecking saves an empty string,
            // which initView reads as unchecked.
            if (!subChecked) {
                subIcon.setSelected(true);
                subChecked = true;
                saveSevenDayVip();
            } else {
                subIcon.setSelected(false);
                subChecked = false;
                UserInfoOperateUtil.saveVipTime("");
            }
        }
    }

    public VipFragment(SupportDialog supportDialog) {
        super(supportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // Fixed pixel size read from dimension resources, applied to the root view as its layout
        // params.
        int vWidth = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenRes("ky_dialog_width"));
        int vHeight = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenRes("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(vWidth, vHeight);
        rootView = ViewInflater.getInstance().inflate(mContext, ResourceUtil.getLayoutId("ky_vip_hint_fragment"));
        container.addView(rootView, params);
        initView();
    }
}
