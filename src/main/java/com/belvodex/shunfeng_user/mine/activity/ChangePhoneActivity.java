/*
 * Lets the user rebind the account to a new phone number. initView fills the old-number field from
 * preferences. Send-code validates the new number, disables the send view to block repeat taps and
 * hands both to SendCodeUtils. Confirm validates the old number, the new number and the code in a
 * fixed order. It then posts them with the token to UPDATE_PHONE. On success the login flag is
 * cleared, a LOGOUT event is broadcast on EventBus and the activity closes, so the user must log
 * in again with the new number.
 */
package com.belvodex.shunfeng_user.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.base.BaseActivity;
import com.belvodex.shunfeng_user.common.bean.EventBusBundle;
import com.belvodex.shunfeng_user.common.utils.OkhttpUtils;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.common.utils.SendCodeUtils;
import com.belvodex.shunfeng_user.common.utils.StringUtil;
import com.belvodex.shunfeng_user.common.utils.ToastUtils;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.et_old_phone)
    EditText etOldPhone;
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    public int setContentViewId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {
        tvMainTitle.setText("修改手机号");
        // Only prefills the field. The user can still edit it, and confirm validates whatever the
        // field holds at that point.
        String old_phone = PrefersUtils.getString(ConstantString.OLD_PHONE);
        etOldPhone.setText(old_phone);
    }

    @Override
    public void iniIntent(Intent intent) {

    }

    @OnClick({R.id.tv_send_code, R.id.btn_confirm})
    public void onViewClicked(View view) {
        // All three fields are read and trimmed on every click, whichever view was tapped, so
        // input made only of spaces counts as empty.
        String oldPhone = etOldPhone.getText().toString().trim();
        String newPhone = etNewPhone.getText().toString().trim();
        String code = etSmsCode.getText().toString().trim();

        switch (view.getId()) {
            case R.id.tv_send_code:
                if (newPhone.isEmpty()) {
                    ToastUtils.showMessage("手机号不能为空");
                } else{ // 电话不为空
                    if (!StringUtil.phoneNumVerification(newPhone)) {
                        ToastUtils.showMessage("手机号输入有误");
                    } else{// 电话格式正确，发送验证码
                        // Disabled before the request so fast repeated taps cannot send several
                        // codes. Nothing in this class makes it clickable again; that is left to
                        // SendCodeUtils, which receives the view.
                        tvSendCode.setClickable(false);// 防止多次点击
                        SendCodeUtils.httpGetCode(newPhone, tvSendCode);
                    }
                }
                break;
            case R.id.btn_confirm:
                // Checks stop at the first failure, in this order: either number empty, old
                // format, new format, code empty. For example, old "abc" with new empty shows the
                // empty-number message, not the format error. The code is only checked for being
                // non-empty.
                if (oldPhone.isEmpty()||newPhone.isEmpty()) {
                    ToastUtils.showMessage("手机号不能为空");
                } else{
                    if (!StringUtil.phoneNumVerification(oldPhone)) {
                        ToastUtils.showMessage("原手机号格式错误");
                    } else{
                        if (!StringUtil.phoneNumVerification(newPhone)) {
                            ToastUtils.showMessage("新手机号格式错误");
                        } else{
                            if (code.isEmpty()) {
                                ToastUtils.showMessage("验证码不能为空");
                            } else{
                                // The dialog opened here is closed in every httpUpdatePhone
                                // callback except onNoData.
                                showprogressDialog("正在提交...");
                                httpUpdatePhone(oldPhone, newPhone, code);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void iniData() {

    }

    @Override
    public void getMessage(String msg) {

    }

    //修改手机号
    private void httpUpdatePhone(String oldPhone, String newPhone, String code) {
        FormBody formBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString(ConstantString.TOKEN))
                .add("oldphone", oldPhone)// 原绑定手机号
                .add("newphone", newPhone)// 新绑定手机号
                .add("code", code)// 验证码
                .build();

        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String result) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("修改成功");
                // Clears the login flag before broadcasting LOGOUT, so subscribers that read
                // IS_LOGIN already see false. The activity finishes itself whatever the
                // subscribers do.
                PrefersUtils.putBoolean(ConstantString.IS_LOGIN,false);
                EventBus.getDefault().post(new EventBusBundle(ConstantString.LOGOUT, ""));
                finish();
            }

            // Failure and error only close the dialog. The inputs stay filled so the user can
            // retry.
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();

            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();

            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.UPDATE_PHONE, formBody, callBack);

    }
}
