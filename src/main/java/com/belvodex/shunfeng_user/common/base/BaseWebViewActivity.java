/*
 * Screen with a title bar and a WebView from activity_base_webview: onCreate sets the layout and
 * binds the toolbar, title, back icon and WebView fields by id, and a tap on the back icon
 * finishes the screen.
 */
package com.belvodex.shunfeng_user.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvodex.shunfeng_user.R;

/**
 * 带标题栏的网页页面
 */
public class BaseWebViewActivity extends AppCompatActivity {

    @BindView(R.id.iv_back_basewebview)
    ImageView ivBackBasewebview;
    @BindView(R.id.tv_title_basewebview)
    TextView tvTitleBasewebview;
    @BindView(R.id.rl_toolbar_basewebview)
    RelativeLayout rlToolbarBasewebview;
    @BindView(R.id.webview_basewebview)
    WebView webviewBasewebview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        // Binding has to follow setContentView, because the bound ids are looked up in that
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back_basewebview)
    public void onViewClicked() {
        finish();
    }
}
