/*
 * Shows the payment-failure screen. It sets the page title, displays the order number passed in
 * the intent and lets the user call support through a confirmation dialog.
 */
package com.belvodex.shunfeng_user.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.base.BaseActivity;
import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.dialog.CallDialog;
import com.belvodex.shunfeng_user.common.utils.ActivityUtils;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;

public class PayFailActivity extends BaseActivity {

    private TextView tvCall;
    private TextView tvOrderSn;

    @Override
    public int setContentViewId() {
        return R.layout.activity_pay_fail;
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
        tvCall = findViewById(R.id.tv_call_phone);
        tvOrderSn = findViewById(R.id.tv_order_sn);
        TextView tvMainTitle = findViewById(R.id.tv_main_title);
        tvMainTitle.setText("支付失败");
    }

    @Override
    public void iniIntent(Intent it) {
        // The order number arrives under the generic "arguments" key. If the extra is missing,
        // getStringExtra returns null and the field shows empty text. tvOrderSn must already be
        // found, so initView has to run before this.
        String orderSn = it.getStringExtra("arguments");
        tvOrderSn.setText(orderSn);
    }

    @Override
    public void iniData() {
        tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with the phone number stored under ConstantString.PHONE.
                // The call is placed only from onSure, using the number the dialog hands back.
                new CallDialog(PayFailActivity.this, PrefersUtils.getString(ConstantString.PHONE)) {
                    @Override
                    public void onSure(String result) {
                        ActivityUtils.callKefu(PayFailActivity.this, result);
                    }
                };
            }
        });
    }

    @Override
    public void getMessage(String message) {

    }
}
