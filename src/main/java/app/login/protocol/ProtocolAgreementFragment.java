/*
 * Shows the game and user protocol agreement page inside a SupportDialog and lets the user
 * continue only once both checkboxes are ticked. fillViewHolder inflates the page and wires the
 * views. onCheckedChanged mirrors each box into a boolean field, and onClick reads those fields. A
 * protocol title opens a ProtocolDetailFragment. Cancel calls the login callback's exitGame and
 * dismisses. Confirm, with both boxes ticked, dismisses, stores the agreement flag and opens a
 * follow-up dialog on the top activity.
 */
package app.login.protocol;

import app.core.util.ResourceUtil;
import app.core.util.ActivityStack;
import app.core.util.LogUtil;
import app.core.config.ConfigStore;

import app.session.ui.DialogFactory;
import app.ui.support.SupportDialog;
import app.ui.support.ViewInflater;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;

public class ProtocolAgreementFragment extends BaseMvpActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private View rootView;
    private TextView gameProtocolText;
    private TextView userProtocolText;

    private CheckBox gameCheck;
    private CheckBox userCheck;

    private Button cancelButton;
    private Button confirmButton;

    /**
     * Checkbox states are kept outside the views so they survive re-inflation; both start false,
     * so confirm is refused until each box is ticked.
     */
    private boolean gameChecked;
    private boolean userChecked;

    /**
     * Passes an empty argument bundle; this page reads nothing from it.
     */
    public static ProtocolAgreementFragment newInstance(SupportDialog supportDialog) {
        ProtocolAgreementFragment fragment = new ProtocolAgreementFragment(supportDialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after fillViewHolder sets rootView, since every lookup goes through it.
     */
    private void initView() {
        gameProtocolText = rootView.findViewById(ResourceUtil.getViewId("protocol_fragment_text_game_protocol"));
        userProtocolText = rootView.findViewById(ResourceUtil.getViewId("protocol_fragment_text_user_protocol"));

        gameCheck = rootView.findViewById(ResourceUtil.getViewId("protocol_fragment_check_game"));
        // The id strings used here must stay identical to the ones compared in onCheckedChanged
        // and onClick, or ticks and taps are silently ignored.
        userCheck = rootView.findViewById(ResourceUtil.getViewId("protocol_fragent_check_user"));
        // The page is inflated again when a detail page pops back to it; the boxes keep their state.
        gameCheck.setChecked(gameChecked);
        userCheck.setChecked(userChecked);

        cancelButton = rootView.findViewById(ResourceUtil.getViewId("protocol_fragent_btn_cancel"));
        confirmButton = rootView.findViewById(ResourceUtil.getViewId("protocol_fragent_btn_confirm"));

        gameProtocolText.setOnClickListener(this);
        userProtocolText.setOnClickListener(this);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        gameCheck.setOnCheckedChangeListener(this);
        userCheck.setOnCheckedChangeListener(this);
    }


    public ProtocolAgreementFragment(SupportDialog supportDialog) {
        super(supportDialog);
    }

    /**
     * Sizes the page from the ky_dialog_width and ky_dialog_height dimensions and adds it to the
     * container supplied by the host.
     */
    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenId("ky_dialog_height"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        rootView = ViewInflater.getInstance().inflate(mContext, ResourceUtil.getLayoutId("ky_fragment_protocol"));
        container.addView(rootView, params);
        initView();
    }

    /**
     * Records a box's new state by matching its view id; any other button is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == ResourceUtil.getViewId("protocol_fragment_check_game")) {
            gameChecked = isChecked;
        } else if (buttonView.getId() == ResourceUtil.getViewId("protocol_fragent_check_user")) {
            userChecked = isChecked;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId("protocol_fragment_text_game_protocol")) {
            // Type 0 opens the game protocol text and type 1 the user protocol text on the detail
            // page.
            start(ProtocolDetailFragment.newInstance(mSupportDialog, 0));
        } else if (v.getId() == ResourceUtil.getViewId("protocol_fragment_text_user_protocol")) {
            start(ProtocolDetailFragment.newInstance(mSupportDialog, 1));
        } else if (v.getId() == ResourceUtil.getViewId("protocol_fragent_btn_cancel")) {
            // The game is told to exit only when a login callback is registered; the dialog is
            // dismissed either way.
            BaseLoginCallBack loginCallBack = Delegate.mLoginCallBack;
            if (loginCallBack != null) {
                loginCallBack.exitGame();
            }
            mSupportDialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtil.getViewId("protocol_fragent_btn_confirm")) {
            if (checkAgreements()) {
                mSupportDialog.onDialogDismiss();
                // Written only after checkAgreements has passed, so the flag is never stored for a
                // partial agreement.
                ConfigStore.put("SW_PROTOOL_AGREE", 1);
                // The next dialog needs a live activity; with none on the stack it is skipped and
                // only a log line is written.
                Activity topActivity = ActivityStack.getTopActivity();
                if (topActivity != null) {
                    new DialogFactory(topActivity, 10001).show();
                } else {
                    LogUtil.log("获取栈顶Activity失败");
                }
            }
        }
    }

    /**
     * Returns true only when both boxes are ticked; otherwise shows the ky_protocol_tips toast and
     * returns false, leaving the dialog open.
     */
    private boolean checkAgreements() {
        if (gameChecked && userChecked) {
            return true;
        } else {
            showToast(ResourceUtil.getStringId("ky_protocol_tips"));
            return false;
        }
    }
}
