/*
 * Edits the user's display name: the "userName" extra pre-fills the text field, the delete icon
 * empties it, and the right-hand title button submits it. A non-empty field shows a progress
 * dialog and posts the stored token and the trimmed name to the update-user-info endpoint. On
 * success the returned data replaces the cached login user info, a REFRESH_USER event is posted,
 * the name is handed back with result code 120 and the screen closes. Failure and error dismiss
 * the dialog and show a retry toast.
 */
package com.belvodex.shunfeng_user.mine.activity;

import android.content.Intent;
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
import com.belvodex.shunfeng_user.common.utils.OkhttpUtils;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.common.utils.ToastUtils;

import java.io.IOException;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class ResetNameActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    TextView tvMainRight;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.iv_del_name)
    ImageView ivDelName;

    @Override
    public int setContentViewId() {
        return R.layout.activity_reset_name;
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
        tvMainRight.setText("保存");
        tvMainTitle.setText("姓名");

    }

    @Override
    public void iniIntent(Intent it) {
        String userName = it.getStringExtra("userName");
        etUserName.setText(userName);
    }

    @Override
    public void iniData() {
        tvMainRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length field is rejected; whitespace-only text passes this check and
                // is trimmed to empty in httpResetName.
                if (!etUserName.getText().toString().isEmpty()){
                    showprogressDialog("正在提交");
                    httpResetName();
                }else {
                    ToastUtils.showMessage("姓名不能为空");
                }

            }
        });
    }

    @Override
    public void getMessage(String msg) {

    }

    @OnClick(R.id.iv_del_name)
    public void onViewClicked() {
        etUserName.setText("");
    }

    private void httpResetName() {
        // The token is read from preferences at the moment the body is built, and the name is
        // trimmed before it is sent.
        FormBody formBody=new FormBody.Builder()
                .add("token", PrefersUtils.getString(ConstantString.TOKEN))
                .add("name",etUserName.getText().toString().trim())
                .build();
        OkhttpUtils.RequestCallback callBack=new OkhttpUtils.RequestCallback() {
            @Override
            public void onFail(IOException e) {
                dismissProgressdialog();
                ToastUtils.showMessage("修改失败,请稍候重试");
            }

            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                dismissProgressdialog();
                ToastUtils.showMessage("修改成功");
                Intent intent=new Intent();
                // The extra carries the untrimmed field text while the server received the trimmed
                // one; 120 is the result code UserInfoActivity checks for together with its
                // request code 110.
                intent.putExtra("name",etUserName.getText().toString());
                setResult(120,intent);
                PrefersUtils.putString(ConstantString.LOGIN_USERINFO,data);
                EventBus.getDefault().post(new EventBusBundle(ConstantString.REFRESH_USER,""));
                finish();
            }

            @Override
            public void onError() throws IOException {
                dismissProgressdialog();
                ToastUtils.showMessage("修改失败,请稍候重试");
            }

            @Override
            public void onNoData() {
                dismissProgressdialog();
            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.UPDATE_USERINFO,formBody,callBack);
    }
}
