/*
 * Shows one of two server-provided HTML texts in a WebView, chosen by the integer "from" extra.
 * iniIntent sets the title from that extra. initView configures the WebView, and iniData shows a
 * progress dialog and posts the stored token to ConstantUrl.CONFIG. The success callback reads the
 * "legal" and "aboutus" keys from the JSON reply. It loads only the one matching "from", with the
 * style prefix placed before it. webAbout is assigned in initView and used in the callback, so
 * initView must have run before the response arrives.
 */
package com.belvodex.shunfeng_user.mine.activity;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import com.belvodex.shunfeng_user.R;
import com.belvodex.shunfeng_user.common.base.BaseActivity;
import com.belvodex.shunfeng_user.common.utils.OkhttpUtils;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;

import java.io.IOException;

import okhttp3.FormBody;

/**
 * 我的页面 关于我们  法律条款 页面
 */

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    private int from;
    private WebView webAbout;
    /**
     * Put in front of the server HTML so paragraph margins are zero, text is black and images
     * scale to the full width at their natural aspect ratio.
     */
    private String html = "<style> p{padding:0px; margin:0px;} img{ width:100% !important; height:auto; padding:0px; margin:0px; } " +
            "p {color:#000000;} body{padding:0px; margin:0px; !important }</style>";

    @Override
    public int setContentViewId() {
        return R.layout.activity_about_us;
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
        webAbout = findViewById(R.id.web_about);
        WebSettings webSettings = webAbout.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);// 关键点 手机适配内容大小
        webSettings.setLoadWithOverviewMode(true);// 关键点 手机适配内容大小
        webSettings.setBuiltInZoomControls(false);// 不显示webView缩放按钮
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);//不显示缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setTextZoom takes a percentage. The dimension's pixel value, truncated to int, is used
        // directly as that percentage, so the text size varies with screen density.
        webSettings.setTextZoom((int) getResources().getDimension(R.dimen.dp1080_300));// 设置显示的文字大小
        webAbout.setVerticalScrollBarEnabled(false); //设置是否显示垂直滚动条
        webAbout.setHorizontalScrollBarEnabled(false);// 是否显示水平滚动条
    }

    @Override
    public void iniIntent(Intent intent) {

        // A missing extra gives 0. Then the title is left unchanged and the success callback loads
        // nothing into the WebView.
        from = intent.getIntExtra("from", 0);
        if (from == 1) {
            tvMainTitle.setText("法律条款");
        } else if (from == 2) {
            tvMainTitle.setText("关于我们");
        }
    }

    @Override
    public void iniData() {
        showprogressDialog("正在加载...");
        httpGetConfig();
    }

    @Override
    public void getMessage(String msg) {
    }

    private void httpGetConfig() {
        FormBody formBody = new FormBody.Builder()
                .add("token", PrefersUtils.getString(ConstantString.TOKEN))
                .build();

        OkhttpUtils.RequestCallback callBack = new OkhttpUtils.RequestCallback() {
            @Override
            public void onSuccess(String result) throws IOException, InterruptedException {
                dismissProgressdialog();
                JSONObject object = JSON.parseObject(result);
                // Each cast needs the value to be a JSON string. A missing key gives null, which
                // string concatenation below turns into the text "null".
                String legal = (String) object.get("legal");
                String aboutus = (String) object.get("aboutus");
                if (from == 1) {// 法律条款
                    // ConstantUrl.URL is the base URL, so relative image and link paths inside the
                    // returned HTML resolve against that server.
                    webAbout.loadDataWithBaseURL(ConstantUrl.URL, (html + legal), "text/html", "utf-8", null);
                } else if (from == 2) {// 关于我们
                    webAbout.loadDataWithBaseURL(ConstantUrl.URL, (html + aboutus), "text/html", "utf-8", null);
                }
            }

            // On failure or error the dialog is only closed, and the WebView stays empty with no
            // message shown.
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
        OkhttpUtils.getInstance().AsynPost(ConstantUrl.CONFIG, formBody, callBack);
    }
}
