/*
 * Shows a protocol text page whose only control is close, with the protocol chosen by a type
 * argument. fillViewHolder inflates the layout, and initView reads the type and fills the title
 * and body from AppInfo. Type 0 shows the game protocol under the ky_user_protocol_person title;
 * any other value shows the subscription protocol. Closing dismisses the whole dialog rather than
 * returning to an earlier page.
 */
package app.login.protocol;

import app.core.util.ResourceUtil;
import app.core.util.config.AppInfo;

import app.ui.support.SupportDialog;
import app.ui.support.ViewInflater;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.base.BaseMvpActivity;

public class ProtocolTextFragment extends BaseMvpActivity implements View.OnClickListener {
    private View rootView;
    private TextView titleView;
    private ImageView closeButton;

    private TextView contentView;

    private int protocolType;

    public static ProtocolTextFragment newInstance(SupportDialog supportDialog, int type) {
        ProtocolTextFragment fragment = new ProtocolTextFragment(supportDialog);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        // Missing arguments leave the type at 0, which selects the game protocol.
        if (getArguments() != null) {
            protocolType = getArguments().getInt("type");
        }
        titleView = rootView.findViewById(ResourceUtil.getViewId("activity_protocol_text_title"));
        closeButton = rootView.findViewById(ResourceUtil.getViewId("activity_protocol_img_close"));

        contentView = rootView.findViewById(ResourceUtil.getViewId("activity_protocol_detail_text_content"));
        closeButton.setOnClickListener(this);
        if (protocolType == 0) {
            titleView.setText(ResourceUtil.getStringId("ky_user_protocol_person"));
            contentView.setText(AppInfo.getGameProtocol());
        } else {
            titleView.setText(ResourceUtil.getStringId("ky_protocol_subscribe_user_tile"));
            contentView.setText(AppInfo.getSubscribeProtocol());
        }
    }


    public ProtocolTextFragment(SupportDialog supportDialog) {
        super(supportDialog);
    }

    /**
     * Unlike the other protocol pages, no explicit width or height is passed to addView.
     */
    @Override
    public void fillViewHolder(ViewGroup container) {
        rootView = ViewInflater.getInstance().inflate(mContext, ResourceUtil.getLayoutId("ky_protocol_detail_fragment2"));
        container.addView(rootView);
        initView();
    }

    /**
     * Dismisses the host dialog; this page offers no back path.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId("activity_protocol_img_close")) {
            mSupportDialog.onDialogDismiss();
        }
    }
}
