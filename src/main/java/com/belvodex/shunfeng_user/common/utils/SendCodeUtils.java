/*
 * Requests an SMS verification code through two chained asynchronous POSTs. The first posts the
 * phone number to GET_IMGCODE and reads the "code" field from the JSON reply; the second posts the
 * phone and that code to SEND_MSG. The passed TextView is the send button. Every no-data, failure
 * or error path in both steps makes it clickable again, and final success starts a CommonUtils
 * countdown on it. Only setClickable(true) is called here, so disabling the button before the
 * request is up to the caller.
 */
package com.belvodex.shunfeng_user.common.utils;

import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;

/**
 * 发送验证码
 */

public class SendCodeUtils {

    /**
     * 先获取图形验证码，再用它请求发送短信
     */
    public static void httpGetCode(final String phone, final TextView tvSendCode) {
        FormBody body = new FormBody.Builder()
                .add("phone", phone)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                // If parsing yields null, the chain stops here and the button is re-enabled
                // instead of sending the SMS request.
                JSONObject object = JSON.parseObject(data);
                if (object != null) {
                    // The cast expects "code" to be a JSON string; if the key is absent, null is
                    // passed on as img_code.
                    String code = (String) object.get("code");
                    httpSendMsg(phone, code, tvSendCode);
                } else {
                    tvSendCode.setClickable(true);
                }
            }

            @Override
            public void onNoData() {
                tvSendCode.setClickable(true);
            }

            @Override
            public void onFail(IOException e) {
                tvSendCode.setClickable(true);
            }

            @Override
            public void onError() throws IOException {
                tvSendCode.setClickable(true);
            }
        };
        // Returns at once; control continues in one of the callback methods above.
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.GET_IMGCODE, body, callBack);
    }

    private static void httpSendMsg(String phone, String code, final TextView tvSendCode) {
        FormBody body = new FormBody.Builder()
                .add("phone", phone)
                .add("img_code", code)
                .build();
        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String data) throws IOException, InterruptedException {
                ToastUtils.showMessage("发送成功");
                // Unlike the other paths, success leaves the clickable flag alone and hands the
                // button to the countdown.
                CommonUtils.showCountDownTimer(tvSendCode).start();
            }

            @Override
            public void onNoData() {
                tvSendCode.setClickable(true);
            }

            @Override
            public void onFail(IOException e) {
                tvSendCode.setClickable(true);
            }

            @Override
            public void onError() throws IOException {
                tvSendCode.setClickable(true);
            }
        };
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.SEND_MSG, body, callBack);
    }

}
