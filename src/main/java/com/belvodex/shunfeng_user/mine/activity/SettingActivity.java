/*
 * Settings screen whose rows open other screens and whose logout button asks for confirmation
 * before calling the logout endpoint. The law-terms and about-us rows both open AboutUsActivity
 * with a different int, and the change-phone row opens ChangePhoneActivity. A successful logout
 * marks the user logged out, clears all stored preferences, posts LOGOUT and STOP_SERVICE events
 * and closes the screen. Failure or error only dismiss the progress dialog, with no message.
 */
package com.belvodex.shunfeng_user.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.base.BaseActivity;
import com.belvodex.shunfeng_user.common.bean.EventBusBundle;
import com.belvodex.shunfeng_user.common.customview.ArrowText;
import com.belvodex.shunfeng_user.common.dialog.ConfirmDialog;
import com.belvodex.shunfeng_user.common.utils.ActivityUtils;
import com.belvodex.shunfeng_user.common.utils.OkhttpUtils;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.common.utils.ToastUtils;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.at_lawterm)
    ArrowText atLawterm;
    @BindView(R.id.at_about_us)
    ArrowText atAboutUs;
    @BindView(R.id.at_change_phone)
    ArrowText atChangePhone;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    public int setContentViewId() {
        return R.layout.activity_setting;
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
        tvMainTitle.setText("设置");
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

    @OnClick({R.id.at_lawterm, R.id.at_about_us, R.id.at_change_phone, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.at_lawterm:
                ActivityUtils.startActivityWithInt(this,AboutUsActivity.class,1);
                break;
            case R.id.at_about_us:
                ActivityUtils.startActivityWithInt(this,AboutUsActivity.class,2);
                break;
            case R.id.at_change_phone:
                ActivityUtils.startActivity(this,ChangePhoneActivity.class);
                break;
            case R.id.btn_logout:
               // Only onSure is overridden: confirming shows the progress dialog and sends the
               // logout request, while cancelling sends nothing.
               new ConfirmDialog(this,"确认退出?","确认","取消"){
                   @Override
                   public void onSure() {
                       showprogressDialog("正在退出...");
                       httpLogout();
                   }
               };
                break;
        }
    }

    private void httpLogout() {
        // The token is copied into the form body here, so the later preference clear in onSuccess
        // cannot affect the request already built.
        FormBody formBody=new FormBody.Builder()
                .add("token", PrefersUtils.getString(ConstantString.TOKEN))
                .build();
        OkhttpUtils.RequestCallback callBack=new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("退出成功");
                // The login flag is written false and then every preference is cleared, which also
                // drops the token and cached user info read by ResetNameActivity and
                // UserInfoActivity.
                PrefersUtils.putBoolean(ConstantString.IS_LOGIN,false);
                PrefersUtils.clear();
                // LOGOUT and then STOP_SERVICE are posted on the default EventBus for subscribers
                // elsewhere to act on.
                EventBus.getDefault().post(new EventBusBundle(ConstantString.LOGOUT,""));
                EventBus.getDefault().post(new EventBusBundle(ConstantString.STOP_SERVICE,""));
                finish();
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
            }

            @Override
            public void onNoData() {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.LOGOUT,formBody, callBack);
    }


}
