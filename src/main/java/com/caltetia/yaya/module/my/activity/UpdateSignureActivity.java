/*
 * Edits the logged-in user's signature. initData fills the field from the login user, the clear
 * button empties it, and save sends the whole profile through updateUserInfo with only the
 * signature taken from the field. Any result closes the page with a success toast, and an error
 * shows a toast and keeps the page open.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.ServiceListener;

/**
 * 签名编辑页面
 */
public class UpdateSignureActivity extends BaseActivity implements ServiceListener {

    View saveBtn;
    EditText signatureEt;
    ImageView clearImg;
    TextView numTipsTxt;
    /**
     * Read in initViews before the text watcher is attached.
     */
    String contentNumHint;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_update_signture_layout);
    }

    @Override
    public void initViews() {
        contentNumHint=getString(R.string.sign_content_num);
        Button leftBtn=(Button) findViewById(R.id.left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        TextView titleTxt=(TextView) findViewById(R.id.title_txt);
        titleTxt.setText(R.string.sign_hint);

        TextView rightTxt=(TextView) findViewById(R.id.right_txt);
        rightTxt.setVisibility(View.GONE);

        saveBtn = findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(this);

        clearImg = (ImageView) findViewById (R.id.clear_img);
        clearImg.setOnClickListener(this);

        signatureEt = (EditText) findViewById(R.id.signature_et);

        numTipsTxt = (TextView) findViewById(R.id.num_tips_txt);

        // Attached before initData calls setText, so the watcher also sees the prefilled
        // signature.
        signatureEt.addTextChangedListener(new SignatureTextWatcher(this));
    }

    @Override
    public void initData() {
        LoginUser user=getLoginUser();
        if(user!=null){
            if(!com.framework.common.utils.StringUtils.isEmpty(user.signature)){
                signatureEt.setText( user.signature);
                // Moves the cursor to the end of the prefilled text.
                signatureEt.setSelection(signatureEt.getText().length());
            }else{
                signatureEt.setText("");
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_btn:
                finish();
                break;
            case R.id.clear_img:
                signatureEt.setText("");
                break;
            case R.id.save_btn:
                saveSignature();
                break;
        }
    }

    private void saveSignature(){
        // Trimmed, so input made only of spaces counts as empty.
        String signature=signatureEt.getText().toString().trim();
        LoginUser user = getLoginUser();
        // An existing signature cannot be cleared: a user with "hi" saving "  " gets the prompt,
        // while a user with no signature may save an empty one.
        if(user!=null && !com.framework.common.utils.StringUtils.isEmpty(user.signature) && com.framework.common.utils.StringUtils.isEmpty(signature)){
            //设置过签名，不能重置为无
            showToastText("请输入您的签名哦!");
        }else {
            showLoadingDialog();
            // Nickname, avatar URL, sex and age are resent from the login user so that only the
            // signature changes.
            app.getConfigManager().getUserService().updateUserInfo(getLoginUser().nickName, com.framework.common.utils.StringUtils.toString(getLoginUser().headUrl),getLoginUser().sex,getLoginUser().age,signature, this);
        }
    }


    @Override
    public void onAction(ActionTypes type, Object data) {
    }

    @Override
    public void onActionResult(ActionTypes type, Object data, Object result) {
        if(isFinishing()){
            return;
        }

        // Every result type is taken as success.
        dismissLoadingDialog();
        showToastRes(R.string.edit_success);
        finish();
    }

    @Override
    public void onActionError(ActionTypes type, int errorCode, String errorMessage, Object data) {
        if(isFinishing()){
            return;
        }

        dismissLoadingDialog();
        // Code 9000 shows the no-network text; other errors show the server message or the generic
        // failure text.
        if(errorCode==9000){
            showToastText(getString(R.string.no_network_to_remind));
        }else{
            showToastText(TextUtils.isEmpty(errorMessage)?getString(R.string.edit_failue):errorMessage);
        }
    }
}
