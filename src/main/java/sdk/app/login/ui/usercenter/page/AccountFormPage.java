/*
 * fillViewHolder builds the view and wires both buttons, and it must run before onClick, which
 * reads the inputs by position so that fields[i] always pairs with edits[i]. Subclasses pass the
 * field names and the API tag through the constructor and implement onDone. onDone runs on success
 * before the toast and before the pop or dismiss. The layout holds exactly two inputs, so a page
 * can have at most two fields.
 */
package sdk.app.login.ui.usercenter.page;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.core.network.api.ApiUrls;
import app.core.util.ResourceUtil;
import app.network.NetworkRequester;
import app.ui.support.SupportDialog;
import app.ui.support.ViewInflater;

import com.app.commom_ky.base.BaseMvpActivity;
import com.app.commom_ky.base.presenter.BaseApiPresenter;
import com.app.commom_ky.base.presenter.MvpView;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A user-center page with a title, a note, one or two text fields and a submit button. Submit
 * posts the fields (named by the page, each with its hint string "ky_hint_<field>") and the
 * user's id to the page's API. The server answers with the account's login, which onDone stores;
 * the page then pops back, or closes the dialog when closeOnDone. A failure shows the server's
 * message and keeps the page.
 */
public abstract class AccountFormPage extends BaseMvpActivity implements View.OnClickListener {

    private final String title;
    private final String note;
    private final ApiUrls.ApiTag tag;
    /**
     * Field names double as request keys and hint suffixes; at most two, since onClick indexes
     * edits by field position.
     */
    private final String[] fields;
    /**
     * Filled by fillViewHolder with both inputs, whether shown or hidden.
     */
    private final EditText[] edits = new EditText[2];
    /**
     * Set by subclasses (BindPhoneFragmentFactory sets it in an instance initializer) and read
     * when a submit succeeds.
     */
    protected boolean closeOnDone;

    protected AccountFormPage(SupportDialog dialog, String title, String note, ApiUrls.ApiTag tag, String... fields) {
        super(dialog);
        this.title = title;
        this.note = note;
        this.tag = tag;
        this.fields = fields;
    }

    /** Stores the account's login the server answered; params are the fields sent. */
    protected abstract void onDone(LoginBean user, Map<String, String> params);

    @Override
    public void fillViewHolder(ViewGroup container) {
        int width = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenId("ky_dialog_width"));
        int height = mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenId("ky_dialog_height_long"));
        View rootView = ViewInflater.getInstance().inflate(mContext, ResourceUtil.getLayoutId("ky_fragment_account_form"));
        container.addView(rootView, new ViewGroup.LayoutParams(width, height));
        ((TextView) rootView.findViewById(ResourceUtil.getViewId("ky_form_title"))).setText(title);
        ((TextView) rootView.findViewById(ResourceUtil.getViewId("ky_form_note"))).setText(note);
        // Both inputs are always looked up, so edits has no null slots. Any input past the number
        // of fields is hidden. For example, the phone page has one field, so ky_form_edit_2 is
        // GONE.
        for (int i = 0; i < edits.length; i++) {
            edits[i] = rootView.findViewById(ResourceUtil.getViewId("ky_form_edit_" + (i + 1)));
            if (i >= fields.length) {
                edits[i].setVisibility(View.GONE);
            } else {
                edits[i].setHint(ResourceUtil.getStringId("ky_hint_" + fields[i]));
                // Any field whose name contains "password", such as old_password or new_password,
                // gets masked text input.
                if (fields[i].contains("password")) {
                    edits[i].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        }
        rootView.findViewById(ResourceUtil.getViewId("ky_form_btn_submit")).setOnClickListener(this);
        rootView.findViewById(ResourceUtil.getViewId("ky_form_btn_back")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Submit and back share this listener; any view other than back counts as submit.
        if (v.getId() == ResourceUtil.getViewId("ky_form_btn_back")) {
            pop();
            return;
        }
        // Final so that the success callback can hand the same map to onDone.
        final Map<String, String> params = new HashMap<>();
        // Needs a stored login; its id is read at submit time and sent with every form.
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        for (int i = 0; i < fields.length; i++) {
            params.put(fields[i], edits[i].getText().toString());
        }
        // The answer is parsed as LoginBean, and onLoadDataSuccess casts it back. Only success is
        // overridden here; the failure path is left to BaseApiPresenter.
        new NetworkRequester().postEncryptedWithDevice(params, tag, LoginBean.class, new BaseApiPresenter<MvpView>(this) {
            @Override
            public void onLoadDataSuccess(ApiUrls.ApiTag apiTag, BaseApiResponse response) {
                // onDone runs first, so the stored login is updated before the page is popped or
                // the dialog is dismissed.
                onDone(((LoginBean) response).getData(), params);
                showToast(ResourceUtil.getStringId("ky_user_saved"));
                if (closeOnDone) {
                    // Dismisses the whole dialog; otherwise pop returns to the previous page.
                    mSupportDialog.onDialogDismiss();
                } else {
                    pop();
                }
            }
        });
    }
}
