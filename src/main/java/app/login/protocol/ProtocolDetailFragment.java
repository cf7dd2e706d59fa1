/*
 * Shows the full text of one protocol inside the dialog, chosen by the type argument that
 * newInstance stores. fillViewHolder inflates the page at the dialog size, and initView reads the
 * type, fills the title and body from AppInfo and wires the buttons. The back control pops this
 * page to return to the previous one. The close control would dismiss the whole dialog but is
 * hidden.
 */
package app.login.protocol;

import app.core.util.ResourceUtil;
import app.core.util.config.AppInfo;

import app.ui.support.SupportDialog;
import app.ui.support.ViewInflater;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.base.BaseMvpActivity;

public class ProtocolDetailFragment extends BaseMvpActivity implements View.OnClickListener {
    private View rootView;
    private ImageButton closeButton;
    private ImageView backButton;
    private TextView contentView;
    private TextView titleView;
    /**
     * 0 selects the game protocol; any other value selects the user protocol.
     */
    private int protocolType;

    public static ProtocolDetailFragment newInstance(SupportDialog supportDialog, int type) {
        ProtocolDetailFragment fragment = new ProtocolDetailFragment(supportDialog);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        // Without arguments the type stays 0, so the game protocol is shown.
        if (getArguments() != null) {
            protocolType = getArguments().getInt("type");
        }
        closeButton = rootView.findViewById(ResourceUtil.getViewId("fragment_protocol_detail_img_close"));
        closeButton.setOnClickListener(this);
        // INVISIBLE hides the button but keeps its space in the layout, and an invisible view
        // receives no taps.
        closeButton.setVisibility(View.INVISIBLE);
        contentView = rootView.findViewById(ResourceUtil.getViewId("fragment_protocol_detail_text_content"));
        titleView = rootView.findViewById(ResourceUtil.getViewId("fragment_protocol_detail_text_title"));
        // This id string must match the one compared in onClick for back to work.
        backButton = rootView.findViewById(ResourceUtil.getViewId("ragment_protocol_detail_img_back"));
        backButton.setOnClickListener(this);
        if (protocolType == 0) {
            titleView.setText(ResourceUtil.getStringId("ky_prtocol_detail_game_title"));
            contentView.setText(AppInfo.getGameProtocol());
        } else {
            titleView.setText(ResourceUtil.getStringId("ky_protocol_detail_user_tile"));
            contentView.setText(AppInfo.getUserProtocol());
        }
    }


    public ProtocolDetailFragment(SupportDialog supportDialog) {
        super(supportDialog);
    }

    /**
     * Uses the same ky_dialog_width and ky_dialog_height size as the agreement page.
     */
    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenId("ky_dialog_height"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        rootView = ViewInflater.getInstance().inflate(mContext, ResourceUtil.getLayoutId("ky_fragment_protocol_detail"));
        container.addView(rootView, params);
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId("fragment_protocol_detail_img_close")) {
            mSupportDialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtil.getViewId("ragment_protocol_detail_img_back")) {
            // Goes back one page and leaves the dialog open, unlike the close branch.
            pop();
        }
    }
}
