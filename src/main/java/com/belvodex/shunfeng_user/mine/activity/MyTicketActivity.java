/*
 * Shows the user's coupon. iniData posts the stored token to the coupon endpoint, and a successful
 * response is parsed into a CouponModel whose title, message and money fill the three text views.
 * A null result or a no-data, failed or error response leaves the views with their layout values.
 */
package com.belvodex.shunfeng_user.mine.activity;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.base.BaseActivity;
import com.belvodex.shunfeng_user.common.utils.OkhttpUtils;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.mine.model.CouponModel;

import java.io.IOException;

import okhttp3.FormBody;

public class MyTicketActivity extends BaseActivity {
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.rl_no_ticket)
    RelativeLayout rlNoTicket;
    @BindView(R.id.tv_ticket_desc)
    TextView tvTicketDesc;
    @BindView(R.id.tv_ticket)
    TextView tvTicket;
    @BindView(R.id.tv_ticket_money)
    TextView tvTicketMoney;
    @BindView(R.id.rl_ticket)
    RelativeLayout rlTicket;


    @Override
    public int setContentViewId() {
        return R.layout.activity_my_counpon;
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
        // initView sets the screen title; the coupon views are filled later by the request from
        // iniData.
        tvMainTitle.setText("我的优惠券");
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {
        httpGetCoupon();
    }

    @Override
    public void getMessage(String msg) {

    }

    /** 获取优惠卷**/
    private void httpGetCoupon() {
        // The request carries only the login token, so which coupon comes back is decided by the
        // server per user.
        final FormBody body = new FormBody.Builder()
                .add("token", PrefersUtils.getString(ConstantString.TOKEN))
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String success) throws IOException, InterruptedException {
                CouponModel couponModel = JSONObject.parseObject(success, CouponModel.class);
                // A null model skips all three updates.
                if (couponModel != null) {
                    tvTicket.setText(couponModel.getTitle());
                    tvTicketDesc.setText(couponModel.getMsg());
                    tvTicketMoney.setText(couponModel.getMoney());
                }
            }

            @Override
            public void onNoData() {

            }

            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onError() throws IOException {

            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.MYCOUPON, body, callBack);
    }
}
