/*
 * Shows the payment-success receipt, filling its text views from intent extras: amount, driver,
 * order number, time and payment method.
 */
package com.belvodex.shunfeng_user.main.activity;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.base.BaseActivity;

public class PaySuccessActivity extends BaseActivity {

    /**
     * Butter Knife binding fills these fields, so they stay null until that runs. initView and
     * iniIntent rely on it having happened.
     */
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_state)
    TextView tvPayState;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;

    @Override
    public int setContentViewId() {
        return R.layout.activity_pay_success;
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
        tvMainTitle.setText("支付成功");
    }

    @Override
    public void iniIntent(Intent it) {
        // A missing amount becomes 0.0. Concatenating with an empty string prints Double's default
        // form, so 12.5 shows as "12.5" and 12 as "12.0", not with two fixed decimals.
        double pay_price = it.getDoubleExtra("pay_price", 0.00);
        String driver_name = it.getStringExtra("driver_name");
        String order_sn = it.getStringExtra("order_sn");
        String order_time = it.getStringExtra("order_time");

        int payWay = it.getIntExtra("pay_way",0);
        tvPayMoney.setText(pay_price + "");
        tvDriverName.setText(driver_name);
        tvOrderNum.setText(order_sn);
        tvOrderTime.setText(order_time);
        // Only codes 1 and 2 set a label. Any other value, including the default 0 when the extra
        // is absent, leaves tvPayWay with its layout text.
        if (payWay==1){
            tvPayWay.setText("支付宝支付");
        }else if (payWay==2){
            tvPayWay.setText("微信支付");
        }
    }

    @Override
    public void iniData() {

    }

    @Override
    public void getMessage(String message) {

    }
}
