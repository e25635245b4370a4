/*
 * Countdown helpers for a verification-code label and a ride request; each returns a
 * CountDownTimer that does nothing until the caller starts it. One drives the label for 60
 * seconds. The other shows the wait on the start marker, and when it ends it posts a cancel event
 * over EventBus and offers to send the same request again as a SEND_MSG event.
 */
package com.belvodex.shunfeng_user.common.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.belvodex.shunfeng_user.common.bean.EventBusBundle;
import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.dialog.NoCarDialog;
import com.belvodex.shunfeng_user.main.socketModel.SocketCallCar;

import org.greenrobot.eventbus.EventBus;

public class CommonUtils {

    /**
     * 发送验证码倒计时60秒，结束后恢复原文字并可再次点击
     */
    public static CountDownTimer showCountDownTimer(final TextView tvSendCode) {
        // The original label is captured now so onFinish can restore it after the ticks have
        // overwritten it.
        final CharSequence text = tvSendCode.getText();
        return new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setClickable(false);
                // Whole seconds left: 42500 ms shows "42s".
                tvSendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvSendCode.setText(text);
                tvSendCode.setClickable(true);
            }
        };
    }

    /**
     * 叫车等待倒计时，每秒在起点Marker上显示剩余时间；超时无司机接单则取消本次叫车，并可继续叫车
     */
    public static CountDownTimer showCallCarTimer(final Context context, double waitingMin, final Marker startMark, final MarkerOptions startMarker,
                                                  final MarkerOptions endMarker, final TextView tvStartArea, final TextView tvEndArea) {
        // Minutes to milliseconds, truncated: waitingMin 1.5 gives 90000 ms, with a tick each
        // second.
        return new CountDownTimer((long) (waitingMin * 60 * 1000), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                // Minutes and seconds, zero-padded: 75 seconds left reads 01:15.
                startMark.setSnippet(String.format("正在为您叫车...剩余%02d:%02d", second / 60, second % 60));
                startMark.showInfoWindow();
            }

            @Override
            public void onFinish() {
                // Posted before the dialog is created, so the cancel goes out whatever the user
                // then picks.
                EventBus.getDefault().post(new EventBusBundle(ConstantString.SOCKET_CANCELCALLCAR, ""));
                new NoCarDialog(context) {
                    @Override
                    public void onSure() {
                        //继续叫车，起终点同上次
                        String startLatlng = startMarker.getPosition().latitude + "," + startMarker.getPosition().longitude;
                        String endLatlng = endMarker.getPosition().latitude + "," + endMarker.getPosition().longitude;
                        SocketCallCar.DataBean dataBean = new SocketCallCar.DataBean(startLatlng, endLatlng, tvStartArea.getText().toString(), tvEndArea.getText().toString());
                        String callcar = JSON.toJSONString(new SocketCallCar(ConstantString.SOCKET_CALLCAR, dataBean));
                        EventBus.getDefault().post(new EventBusBundle(ConstantString.SEND_MSG, callcar));
                    }
                };
            }
        };
    }
}
