/*
 * Receives the result of a WeChat payment. On creation and on each new intent it hands the intent
 * to the SDK, which calls back onReq or onResp on this activity. onResp shows a toast, posts the
 * outcome on the default EventBus and closes the screen, so code waiting for the payment learns
 * the result only through that event.
 */
package com.belvodex.shunfeng_user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belvodex.shunfeng_user.common.bean.EventBusBundle;
import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.utils.DebugLog;
import com.belvodex.shunfeng_user.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, which Android calls only on an already
     * created instance.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ConstantString.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat only show a toast, and the activity stays open.
        Toast.makeText(getApplicationContext(), "onReq", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 0: paid, -2: cancelled by the user, -1 and any other code: failed
        int code = baseResp.errCode;
        DebugLog.d(code + "------wx");
        DebugLog.d(baseResp.errStr);
        // Each outcome is posted with the "wx_pay" key and "0", "-1" or "-2", so subscribers
        // must match those exact values.
        if (code == BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventBusBundle(ConstantString.WX_PAY, "0"));
            finish();
        } else if (code != BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventBusBundle(ConstantString.WX_PAY, "-1"));
            finish();
        } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showMessage("支付已取消");
            EventBus.getDefault().post(new EventBusBundle(ConstantString.WX_PAY, "-2"));
            finish();
        }
    }
}
