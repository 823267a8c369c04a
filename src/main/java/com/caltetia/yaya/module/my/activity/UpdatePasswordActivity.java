/*
 * Password-change screen with old, new and confirm fields. Each field has a clear icon, a text
 * watcher and a focus listener built on this activity. updateConfirmEnabled enables the confirm
 * button only while all three fields are non-empty. On submit, the old and new passwords must each
 * pass NumberFormatter.validatePassword, and the confirm text must equal the new one, before
 * updatePassword is called. The loading dialog appears when onAction receives
 * TYPE_UPDATE_PASSWORD, and it is dismissed on result or error.
 */
package com.caltetia.yaya.module.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.SoftInputUtils;
import com.framework.common.utils.StringUtils;
import app.image.NumberFormatter;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.listener.ServiceListener;

public class UpdatePasswordActivity extends BaseActivity implements ServiceListener {
    /**
     * In this class its enabled state is changed only by updateConfirmEnabled.
     */
    private View confirmButton;

    EditText oldPasswordEdit;
    EditText passwordEdit;
    EditText surePasswordEdit;
    ImageView oldPasswordClearImage;
    ImageView passwordClearImage;
    ImageView surePasswordClearImage;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_update_password);
    }

    @Override
    public void initViews() {
        ((TextView) this.findViewById(R.id.title_txt)).setText(R.string.update_pwd);

        Button backButton = (Button) this.findViewById(R.id.left_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        confirmButton = this.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

        oldPasswordEdit = (EditText) this.findViewById(R.id.old_password_edit);
        oldPasswordClearImage = (ImageView) this.findViewById(R.id.old_password_clear_img);
        oldPasswordClearImage.setOnClickListener(this);
        oldPasswordEdit.addTextChangedListener(new OldPasswordTextWatcher(this));
        oldPasswordEdit.setOnFocusChangeListener(new OldPasswordFocusListener(this));

        passwordEdit = (EditText) this.findViewById(R.id.password_edit);
        passwordClearImage = (ImageView) this.findViewById(R.id.password_clear_img);
        passwordClearImage.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new NewPasswordTextWatcher(this));
        passwordEdit.setOnFocusChangeListener(new NewPasswordFocusListener(this));

        surePasswordEdit = (EditText) this.findViewById(R.id.sure_password_edit);
        surePasswordClearImage = (ImageView) this.findViewById(R.id.sure_password_clear_img);
        surePasswordClearImage.setOnClickListener(this);
        surePasswordEdit.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        surePasswordEdit.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
    }

    /**
     * Checks raw lengths without trimming, so a field holding only spaces counts as filled.
     * submitPassword trims before validating. For example, "  " enables the button but fails
     * validation as an empty string.
     */
    final void updateConfirmEnabled() {
        if (oldPasswordEdit.getText().length() == 0 || passwordEdit.getText().length() == 0 || surePasswordEdit.getText().length() == 0) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * No data is loaded, and the fields start as the layout defines them.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;

            case R.id.confirm_btn:
                submitPassword();
                break;

            // Each clear icon empties its own field only.
            case R.id.old_password_clear_img:
                oldPasswordEdit.setText("");
                break;

            case R.id.password_clear_img:
                passwordEdit.setText("");
                break;

            case R.id.sure_password_clear_img:
                surePasswordEdit.setText("");
                break;

            default:
                break;
        }
    }

    @Override
    public void onAction(ActionTypes type, Object obj) {
        switch (type) {
            case TYPE_UPDATE_PASSWORD: {
                // This is the only place the loading dialog is shown. submitPassword does not show
                // it.
                showLoadingDialog();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onActionResult(ActionTypes type, Object preObj, Object obj) {
        // Only TYPE_UPDATE_PASSWORD results act: toast, dismiss the dialog, then close. Nothing
        // happens once the activity is finishing.
        if (!isFinishing()) {
            switch (type) {
                case TYPE_UPDATE_PASSWORD: {
                    showToastRes(R.string.tip_update_password_success);
                    dismissLoadingDialog();
                    finish();
                    break;
                }

                default:
                    break;
            }
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errCode, String errDesc, Object preObj) {
        if (!isFinishing()) {
            // The dialog is dismissed for every error type before the message is chosen. 9000 gets
            // the no-network text whatever the type.
            dismissLoadingDialog();
            if (errCode == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            } else {
                switch (type) {
                    case TYPE_UPDATE_PASSWORD: {
                        // Falls back to the update-failed text when errDesc is empty.
                        showToastText(StringUtils.isEmpty(errDesc) ? getString(R.string.tip_update_password_failed) : errDesc);
                        break;
                    }

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Checks stop at the first failure, in this order: old password, new password, then equality.
     * validatePassword gets this activity, and this method itself shows no toast when validation
     * fails.
     */
    private void submitPassword() {
        // 校验校验密码是否填写正确
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        if (NumberFormatter.validatePassword(oldPassword, this)) {
            // 验证输入的密码是否合法
            String password = passwordEdit.getText().toString().trim();
            if (NumberFormatter.validatePassword(password, this)) {
                // 验证两次密码是否一致
                String surePassword = surePasswordEdit.getText().toString().trim();
                // Compares the trimmed values, so "abc123 " matches "abc123", while "abc124" shows
                // the mismatch toast.
                if (!password.equals(surePassword)) {
                    showToastRes(R.string.tip_password_twice_format);
                } else {
                    // Hides the keyboard before the request is sent.
                    SoftInputUtils.hideSoftInput(this);
                    app.getConfigManager().getUserService().updatePassword(oldPassword, password, this);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only defers to the base class. No listeners or requests are released here.
        super.onDestroy();
    }
}
