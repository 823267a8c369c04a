/*
 * Nickname editor. It fills the field with the logged-in user's nickname and checks the trimmed
 * text on save. It then sends the nickname to the user service together with the user's current
 * headUrl, sex and age. A result of any type shows a success toast and closes the screen. An error
 * shows a no-network or failure message and keeps the screen open. Both callbacks do nothing once
 * the activity is finishing.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.StringUtils;
import app.image.NumberFormatter;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.ServiceListener;

public class UpdateNicknameActivity extends BaseActivity implements ServiceListener {
    View saveButton;
    ImageView clearImage;
    EditText nicknameEdit;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_update_nickname_layout);
    }

    @Override
    public void initViews() {
        Button backButton = (Button) this.findViewById(R.id.left_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        ((TextView) this.findViewById(R.id.title_txt)).setText(R.string.nickname);
        // The right-hand title text is hidden on this screen.
        TextView desTv = (TextView) this.findViewById(R.id.right_txt);
        desTv.setVisibility(View.GONE);

        clearImage = (ImageView) this.findViewById(R.id.clear_img);
        clearImage.setOnClickListener(this);

        saveButton = this.findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);

        nicknameEdit = (EditText) this.findViewById(R.id.nickname_et);
        nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
    }

    @Override
    public void initData() {
        LoginUser loginUser = this.getLoginUser();
        // A missing user or an empty nickname leaves the field empty.
        if (loginUser != null && !StringUtils.isEmpty(loginUser.nickName)) {
            nicknameEdit.setText(loginUser.nickName);
            // Places the cursor after the prefilled text.
            nicknameEdit.setSelection(nicknameEdit.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;

            case R.id.clear_img:
                // Empties the field. Saving an empty field later stops at the empty check.
                nicknameEdit.setText("");
                break;

            case R.id.save_btn:
                submitNickname();
                break;
        }
    }

    /**
     * Checks stop at the first failure, in this order: empty, longer than 20, shorter than 2, then
     * NumberFormatter.isValidNickname. For example, "   " trims to empty and shows the
     * empty-nickname toast.
     */
    private void submitNickname() {
        String nickname = nicknameEdit.getText().toString().trim();
        if (StringUtils.isEmpty(nickname)) {
            showToastRes(R.string.nickname_empty);
            return;
        }

        // Length is counted by StringUtils.getLength, not String.length.
        if (StringUtils.getLength(nickname) > 20) {
            showToastRes(R.string.nickname_max_tips);
            return;
        }

        // Uses the same StringUtils.getLength count as the upper-limit check.
        if (StringUtils.getLength(nickname) < 2) {
            showToastRes(R.string.nickname_min_tips);
            return;
        }

        if (!NumberFormatter.isValidNickname(nickname)) {
            showToastRes(R.string.nickname_char_tips);
            return;
        }

        // The loading dialog shown here is dismissed in both onActionResult and onActionError.
        showLoadingDialog();
        // Sends the current headUrl, passed through StringUtils.toString, along with sex and age,
        // and an empty string as the fifth argument.
        app.getConfigManager().getUserService().updateUserInfo(nickname, StringUtils.toString(getLoginUser().headUrl), getLoginUser().sex, getLoginUser().age, "", this);
    }

    @Override
    public void onAction(ActionTypes type, Object obj) {

    }

    @Override
    public void onActionResult(ActionTypes type, Object preObj, Object obj) {
        // Every result type is treated as success: dismiss, toast, and close.
        if (!isFinishing()) {
            dismissLoadingDialog();
            showToastRes(R.string.edit_success);
            finish();
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errCode, String errDesc, Object preObj) {
        if (!isFinishing()) {
            dismissLoadingDialog();
            // 9000 gets the no-network text. Otherwise errDesc is shown, or the edit-failure text
            // when errDesc is empty.
            if (errCode == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            } else {
                showToastText(TextUtils.isEmpty(errDesc) ? getString(R.string.edit_failue) : errDesc);
            }
        }
    }
}
