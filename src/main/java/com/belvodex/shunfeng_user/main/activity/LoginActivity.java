/*
 * Phone and SMS code login screen. Both buttons first check that the trimmed phone is present and
 * passes StringUtil.phoneNumVerification. The send button then disables itself and requests a
 * code. The login button also requires a code, shows a progress dialog and posts both values as a
 * form. On success it saves the response, sets the login flag, posts a side-refresh event, starts
 * WebSocketService and closes; every other outcome only closes the dialog.
 */
package com.belvodex.shunfeng_user.main.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.base.BaseActivity;
import com.belvodex.shunfeng_user.common.bean.EventBusBundle;
import com.belvodex.shunfeng_user.common.service.WebSocketService;
import com.belvodex.shunfeng_user.common.utils.OkhttpUtils;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.common.utils.SendCodeUtils;
import com.belvodex.shunfeng_user.common.utils.StatusBarUtils;
import com.belvodex.shunfeng_user.common.utils.StringUtil;
import com.belvodex.shunfeng_user.common.utils.ToastUtils;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @Override
    public int setContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public int setBackButton() {
        return 0;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.iv_login)
    ImageView ivLogin;

    @Override
    public void initView() {
        // The status bar color is set only from API 19 on; older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarColor(this, R.color.color_transparent);
        }
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {

    }

    @Override
    public void getMessage(String msg) {

    }

    @OnClick({R.id.tv_send_code, R.id.iv_login})
    public void onViewClicked(View view) {
        // Both fields are read for either button, although only the login branch uses the code.
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_send_code:
                if (phone.isEmpty()) {
                    ToastUtils.showMessage("手机号不能为空");
                } else if (!StringUtil.phoneNumVerification(phone)) {
                    ToastUtils.showMessage("手机号输入有误");
                } else {
                    // Made unclickable before the request, so more taps cannot send more requests.
                    // The same view is passed to SendCodeUtils.httpGetCode.
                    tvSendCode.setClickable(false);
                    SendCodeUtils.httpGetCode(phone, tvSendCode);
                }
                break;
            case R.id.iv_login:
                if (phone.isEmpty()) {
                    ToastUtils.showMessage("手机号不能为空");
                } else if (!StringUtil.phoneNumVerification(phone)) {
                    ToastUtils.showMessage("手机号输入有误");
                } else if (code.isEmpty()) {
                    ToastUtils.showMessage("验证码不能为空");
                } else {
                    // The dialog opened here is closed in every callback of httpLogin.
                    showprogressDialog("正在登录...");
                    httpLogin(phone, code);
                }
                break;
        }
    }

    private void httpLogin(String phone, String code) {
        // Sent as form fields "phone" and "code" to ConstantUrl.LOGIN.
        FormBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("code", code)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                // Network failure, no data and error all just close the dialog, without any
                // message to the user.
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                // The raw response string is stored as the user info, then IS_LOGIN is set to
                // true.
                PrefersUtils.putString(ConstantString.LOGIN_USERINFO, data);
                PrefersUtils.putBoolean(ConstantString.IS_LOGIN, true);
                // EventBus subscribers get a REFRESH_SIDE event with an empty payload.
                EventBus.getDefault().post(new EventBusBundle(ConstantString.REFRESH_SIDE, ""));
                Intent socketIntent = new Intent(LoginActivity.this, WebSocketService.class);
                // The socket service is started only after the login data is saved. The screen
                // then closes.
                startService(socketIntent);
                finish();

            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.LOGIN, body, callBack);
    }
}
