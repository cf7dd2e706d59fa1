/*
 * Runs the account center page inside a dialog, covering email and phone binding, third-party
 * login binding, switching account and account deletion. initView creates the helpers, wires the
 * fixed controls and shows only the icons for login types in AppInfo's supported list; it then
 * asks UserInfoLoader to load. Loaded binding state arrives through updateBindStatus, which sets
 * the text, icons, bound flags and click handlers for each state. onClick starts a bind only for
 * platforms whose flag is false, and onBindSuccess sets the flag and icon when a bind completes.
 * Logging out clears the stored user and login state and dismisses the dialog.
 */
package app.login.usercenter;

import app.core.AppContext;
import app.core.analytics.FlowTracker;
import app.core.callback.ConfirmCallback;
import app.core.util.ResourceUtil;
import app.core.util.config.AppInfo;

import sdk.app.login.ui.usercenter.page.password.ChangePasswordFragmentFactory;
import sdk.app.login.ui.usercenter.page.email.BindEmailFragmentFactory;
import app.session.ui.usercenter.presenter.AccountRestoreTask;
import sdk.app.login.ui.usercenter.presenter.BindLoginHelper;
import sdk.app.login.ui.usercenter.presenter.UserInfoLoader;
import sdk.app.login.ui.usercenter.listener.BindStatusListener;
import app.session.ui.usercenter.view.RestoreListener;
import sdk.app.login.ui.usercenter.listener.UserCenterActionListener;
import sdk.app.login.ui.phone.BindPhoneFragmentFactory;
import app.session.manager.ActivityResultDispatcher;
import app.ui.support.SupportDialog;
import app.ui.support.ViewInflater;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.DeleteInfo;
import com.app.commom_ky.entity.user.UserModuleBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.ConfirmDialog;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.dialog.MessageDialog;
import com.app.login_ky.ui.login.KyWebAccountActivity;

import java.util.ArrayList;
import java.util.List;

public class UserCenterFragment extends BaseMvpActivity
        implements RestoreListener, BindStatusListener, UserCenterActionListener, View.OnClickListener {

    /**
     * Run with the logout action once the user confirms switching account.
     */
    private AccountRestoreTask logoutHelper;
    View rootView;

    private TextView emailText;
    private TextView phoneText;

    private TextView emailButton;
    private TextView phoneButton;

    private ImageView googleIcon;
    private ImageView huaweiIcon;
    private ImageView facebookIcon;
    private ImageView naverIcon;
    private ImageView lineIcon;
    private ImageView twitterIcon;

    /**
     * Receives this page as its listener; onClick calls it only for platforms not yet bound.
     */
    private BindLoginHelper bindHelper;
    /**
     * Bound flags mirror the last known state of each platform: updateBindStatus and onBindSuccess
     * set them, and onClick reads them to block a second bind. Icons get click listeners only in
     * updateBindStatus, so these false defaults cannot start a bind before data has loaded.
     */
    private boolean googleBound = false;
    private boolean huaweiBound = false;
    private boolean facebookBound = false;
    private boolean naverBound = false;
    private boolean lineBound = false;
    private boolean twitterBound = false;

    /**
     * The arguments bundle is empty; nothing here reads it.
     */
    public static UserCenterFragment newInstance(SupportDialog supportDialog) {
        UserCenterFragment fragment = new UserCenterFragment(supportDialog);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    public UserCenterFragment(SupportDialog supportDialog) {
        super(supportDialog);
    }

    /**
     * Uses the taller ky_dialog_height_long dimension with the standard dialog width.
     */
    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenId("ky_dialog_height_long"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        rootView = ViewInflater.getInstance().inflate(mContext, ResourceUtil.getLayoutId("ky_fragment_user_center"));
        container.addView(rootView, params);
        initView();
    }

    /**
     * Called from fillViewHolder after rootView is inflated; both helpers exist before any
     * listener can fire.
     */
    public void initView() {
        logoutHelper = new AccountRestoreTask(this);
        bindHelper = new BindLoginHelper(this);

        // Created with this page as its listener and loaded only at the end, after every view it
        // may update has been found.
        UserInfoLoader infoLoader = new UserInfoLoader(this);
        rootView.findViewById(ResourceUtil.getViewId("ky_button_change_account")).setOnClickListener(this);
        rootView.findViewById(ResourceUtil.getViewId("ky_button_close")).setOnClickListener(this);
        emailText = rootView.findViewById(ResourceUtil.getViewId("ky_text_bind_email"));
        phoneText = rootView.findViewById(ResourceUtil.getViewId("ky_text_bind_phone"));


        // The email and phone buttons get their click handlers in updateBindStatus, not here.
        emailButton = rootView.findViewById(ResourceUtil.getViewId("ky_button_bind_email"));
        phoneButton = rootView.findViewById(ResourceUtil.getViewId("ky_button_bind_phone"));

        googleIcon = rootView.findViewById(ResourceUtil.getViewId("ky_image_google_bind"));
        huaweiIcon = rootView.findViewById(ResourceUtil.getViewId("ky_image_huawei_bind"));

        facebookIcon = rootView.findViewById(ResourceUtil.getViewId("ky_image_facebook_bind"));
        naverIcon = rootView.findViewById(ResourceUtil.getViewId("ky_image_naver_bind"));
        lineIcon = rootView.findViewById(ResourceUtil.getViewId("ky_image_line_bind"));
        twitterIcon = rootView.findViewById(ResourceUtil.getViewId("ky_image_twitter_bind"));
        // The delete entry is wired here, regardless of loaded data.
        rootView.findViewById(ResourceUtil.getViewId("ky_user_text_delete")).setOnClickListener(this);

        // 默认隐藏，按支持的登录方式配置决定是否展示
        lineIcon.setVisibility(View.GONE);
        naverIcon.setVisibility(View.GONE);
        facebookIcon.setVisibility(View.GONE);
        googleIcon.setVisibility(View.GONE);
        huaweiIcon.setVisibility(View.GONE);
        twitterIcon.setVisibility(View.GONE);

        // A null list is treated as empty, which leaves every icon hidden.
        List<SDKConfigBean.SupportLoginBean> supportLoginList = AppInfo.getSupportLoginList();
        if (supportLoginList == null) {
            supportLoginList = new ArrayList<>();
        }
        // Types are matched exactly and case-sensitively by TextUtils.equals; an unknown type
        // shows nothing, and a duplicate only shows the same icon again.
        for (SDKConfigBean.SupportLoginBean info : supportLoginList) {
            if (TextUtils.equals(info.getType(), "facebook")) {
                facebookIcon.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(info.getType(), "huawei")) {
                huaweiIcon.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(info.getType(), "google")) {
                googleIcon.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(info.getType(), "naver")) {
                naverIcon.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(info.getType(), "line")) {
                lineIcon.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(info.getType(), "twitter")) {
                twitterIcon.setVisibility(View.VISIBLE);
            }
        }

        infoLoader.load();
    }


    @Override
    public void onClick(View v) {
        // Each branch compares against an id looked up by name, so the names must match the layout
        // exactly.
        int vId = v.getId();
        // Switching account first asks for confirmation; only onConfirm logs out, and cancel
        // leaves every state untouched.
        if (vId == ResourceUtil.getViewId("ky_button_change_account")) {
            ConfirmDialog dialog = new ConfirmDialog(mContext,
                    mContext.getString(ResourceUtil.getStringId("ky_dialog_exit_title")),
                    mContext.getString(ResourceUtil.getStringId("ky_dialog_exit_content")),
                    mContext.getString(ResourceUtil.getStringId("ky_confirm")),
                    mContext.getString(ResourceUtil.getStringId("ky_cancel")));
            dialog.setCallback(new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    logout();
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        } else if (vId == ResourceUtil.getViewId("ky_button_bind_phone")) {
            // Reached only while the phone is unbound, since updateBindStatus registers this
            // listener on the phone button only in that case.
            start(BindPhoneFragmentFactory.newInstance(mSupportDialog, false));
        } else if (vId == ResourceUtil.getViewId("ky_button_close")) {
            mSupportDialog.onDialogDismiss();
        } else if (vId == ResourceUtil.getViewId("ky_image_google_bind")) {
            // A bound platform ignores the tap. The flag is checked here because onBindSuccess
            // sets it without removing the icon's click listener.
            if (!googleBound) {
                bindHelper.bind(mContext, ActivityResultDispatcher.PlatformTag.Login_Tag_Google);
            }
        } else if (vId == ResourceUtil.getViewId("ky_image_huawei_bind")) {
            if (!huaweiBound) {
                bindHelper.bind(mContext, ActivityResultDispatcher.PlatformTag.Login_Tag_HuaWei);
            }
        } else if (vId == ResourceUtil.getViewId("ky_image_facebook_bind")) {
            if (!facebookBound) {
                bindHelper.bind(mContext, ActivityResultDispatcher.PlatformTag.Login_Tag_FaceBook);
            }
        } else if (vId == ResourceUtil.getViewId("ky_image_naver_bind")) {
            if (!naverBound) {
                bindHelper.bind(mContext, ActivityResultDispatcher.PlatformTag.Login_Tag_Naver);
            }
        } else if (vId == ResourceUtil.getViewId("ky_image_line_bind")) {
            if (!lineBound) {
                bindHelper.bind(mContext, ActivityResultDispatcher.PlatformTag.Login_Tag_Line);
            }
        } else if (vId == ResourceUtil.getViewId("ky_image_twitter_bind")) {
            if (!twitterBound) {
                bindHelper.bind(mContext, ActivityResultDispatcher.PlatformTag.Login_Tag_Twitter);
            }
        } else if (vId == ResourceUtil.getViewId("ky_user_text_delete")) {
            // Account deletion opens KyWebAccountActivity from the dialog context and then closes
            // this dialog.
            Intent intent = new Intent(mContext, KyWebAccountActivity.class);
            mContext.startActivity(intent);
            mSupportDialog.onDialogDismiss();
        }
    }

    /**
     * Order matters: the restore task starts with the logout action, then the stored login user is
     * deleted and the global logged-in flag cleared. Only after that is the game's callback
     * notified, so by the time it runs the user and flag are already cleared. Tracking is reset
     * and the dialog closed last.
     */
    private void logout() {
        logoutHelper.execute(mContext, "logout");
        UserInfoOperateUtil.deleteLoginUser();
        AppContext.isLoggedIn = false;
        BaseLoginCallBack loginCallBack = Delegate.mLoginCallBack;
        if (loginCallBack != null) {
            loginCallBack.onLoginChange();
        }
        FlowTracker.reset();
        mSupportDialog.onDialogDismiss();
    }

    /**
     * Applies loaded binding data to the page. Each null or unbound module shows the unbound text
     * or icon and gets a click handler; each bound one shows its value or bound icon. A listener
     * set in an earlier call stays in place when a platform becomes bound, which is why onClick
     * re-checks the flags.
     */
    @Override
    public void updateBindStatus(UserModuleBean.FbUserModulesBean emailInfo,
                                 UserModuleBean.FbUserModulesBean phoneInfo,
                                 UserModuleBean.FbUserModulesBean googleInfo,
                                 UserModuleBean.FbUserModulesBean facebookInfo,
                                 UserModuleBean.FbUserModulesBean naverInfo,
                                 UserModuleBean.FbUserModulesBean lineModule,
                                 UserModuleBean.FbUserModulesBean twitterModule,
                                 UserModuleBean.FbUserModulesBean huaweiModule,
                                 String account) {
        // A module counts as bound only when it is present and is_bind() is true. Bound email
        // leads to the password page, unbound email to the email-binding page.
        if (emailInfo != null && emailInfo.is_bind()) {
            emailText.setText(emailInfo.getEmail());
            emailButton.setText(mContext.getString(ResourceUtil.getStringId("ky_user_update_pwd_2")));
            // The handler captures phoneInfo, emailInfo and account from this call, so it uses the
            // values from the latest load rather than live state.
            emailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean phoneBound = false;
                    String phone = "";
                    // Missing phone data is passed on as not bound, with an empty number.
                    if (phoneInfo != null) {
                        phoneBound = phoneInfo.is_bind();
                        phone = phoneInfo.getMobile();
                    }
                    start(ChangePasswordFragmentFactory.newInstance(mSupportDialog, phoneBound, account, phone, emailInfo.getEmail()));
                }
            });
        } else {
            emailText.setText(mContext.getString(ResourceUtil.getStringId("ky_user_unbind")));
            emailButton.setText(mContext.getString(ResourceUtil.getStringId("ky_user_bind")));
            emailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start(BindEmailFragmentFactory.newInstance(mSupportDialog));
                }
            });
        }

        if (phoneInfo != null && phoneInfo.is_bind()) {
            phoneText.setText(phoneInfo.getMobile());
            // INVISIBLE hides the button but keeps its space in the layout.
            phoneButton.setVisibility(View.INVISIBLE);
        } else {
            phoneText.setText(mContext.getString(ResourceUtil.getStringId("ky_user_unbind")));
            phoneButton.setText(mContext.getString(ResourceUtil.getStringId("ky_user_bind")));
            phoneButton.setVisibility(View.VISIBLE);
            phoneButton.setOnClickListener(this);
        }

        // Each platform repeats this pattern; the Huawei module uses the ky_hw_ drawables instead
        // of the ky_ic_ names.
        if (googleInfo != null && googleInfo.is_bind()) {
            googleBound = true;
            googleIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_google_bind"));
        } else {
            googleBound = false;
            googleIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_google_unbind"));
            googleIcon.setOnClickListener(this);
        }

        if (facebookInfo != null && facebookInfo.is_bind()) {
            facebookBound = true;
            facebookIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_facebook_bind"));
        } else {
            facebookBound = false;
            facebookIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_facebook_unbind"));
            facebookIcon.setOnClickListener(this);
        }

        if (naverInfo != null && naverInfo.is_bind()) {
            naverBound = true;
            naverIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_naver_bind"));
        } else {
            naverBound = false;
            naverIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_naver_unbind"));
            naverIcon.setOnClickListener(this);
        }
        if (lineModule != null && lineModule.is_bind()) {
            lineBound = true;
            lineIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_line_bind"));
        } else {
            lineBound = false;
            lineIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_line_unbind"));
            lineIcon.setOnClickListener(this);
        }
        if (twitterModule != null && twitterModule.is_bind()) {
            twitterBound = true;
            twitterIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_twitter_bind"));
        } else {
            twitterBound = false;
            twitterIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_twitter_unbind"));
            twitterIcon.setOnClickListener(this);
        }
        if (huaweiModule != null && huaweiModule.is_bind()) {
            huaweiBound = true;
            huaweiIcon.setImageResource(ResourceUtil.getDrawableId("ky_hw_bind"));
        } else {
            huaweiBound = false;
            huaweiIcon.setImageResource(ResourceUtil.getDrawableId("ky_hw_unbind"));
            huaweiIcon.setOnClickListener(this);
        }
    }

    /**
     * No action is taken on this page for status or restore results.
     */
    @Override
    public void onStatusChanged(int code) {
    }

    @Override
    public void onRestoreResult(int code, DeleteInfo deleteInfo) {
    }

    /**
     * Called with a PlatformTag code when a bind finishes, and the matching flag and icon become
     * bound. An unknown code changes neither, but the success message is still shown.
     */
    @Override
    public void onBindSuccess(int which) {
        if (which == ActivityResultDispatcher.PlatformTag.Login_Tag_Google.code) {
            googleBound = true;
            googleIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_google_bind"));
        } else if (which == ActivityResultDispatcher.PlatformTag.Login_Tag_FaceBook.code) {
            facebookBound = true;
            facebookIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_facebook_bind"));
        } else if (which == ActivityResultDispatcher.PlatformTag.Login_Tag_Naver.code) {
            naverBound = true;
            naverIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_naver_bind"));
        } else if (which == ActivityResultDispatcher.PlatformTag.Login_Tag_Line.code) {
            lineBound = true;
            lineIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_line_bind"));
        } else if (which == ActivityResultDispatcher.PlatformTag.Login_Tag_Twitter.code) {
            twitterBound = true;
            twitterIcon.setImageResource(ResourceUtil.getDrawableId("ky_ic_twitter_bind"));
        } else if (which == ActivityResultDispatcher.PlatformTag.Login_Tag_HuaWei.code) {
            huaweiBound = true;
            huaweiIcon.setImageResource(ResourceUtil.getDrawableId("ky_hw_bind"));
        }
        MessageDialog dialog = new MessageDialog(mContext, 8,
                mContext.getString(ResourceUtil.getStringId("ky_upgrade_bind_account")),
                mContext.getString(ResourceUtil.getStringId("ky_upgrade_bind_account_success")),
                mContext.getString(ResourceUtil.getStringId("ky_play_game")));

        dialog.show();
    }
}
