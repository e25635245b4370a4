/*
 * Abstract base for screens: onCreate sets the subclass layout, binds its views, wires an optional
 * back button, and registers a receiver that passes the "message" extra of each WebSocketService
 * broadcast to getMessage. It then calls the subclass hooks in a fixed order: registerPresenter,
 * initView, iniIntent with the launching intent, then iniData, so each step can rely on the ones
 * before it. onDestroy closes the shared progress dialog, unregisters the receiver, calls
 * unRegisterPresenter and releases the bindings.
 */
package com.belvodex.shunfeng_user.common.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvodex.shunfeng_user.common.service.WebSocketService;

/**
 * 所有页面的基类：设置布局、绑定控件、返回键、进度框，并接收WebSocket消息
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ProgressDialog progressDialog;
    private Unbinder unbinder;
    private BroadcastReceiver socketReceiver;

    /**
     * Layout resource passed to setContentView; ButterKnife binds against it right after, so every
     * id bound in the subclass must exist in it.
     */
    public abstract int setContentViewId();

    /**
     * Return the id of a view whose click finishes the screen, or 0 for none.
     */
    public abstract int setBackButton();

    public abstract void registerPresenter();

    public abstract void unRegisterPresenter();

    public abstract void initView();

    public abstract void iniIntent(Intent it);

    public abstract void iniData();

    /**
     * Runs on the main thread for each broadcast while the screen lives; msg is null when the
     * broadcast has no "message" extra.
     */
    public abstract void getMessage(String msg);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewId());
        unbinder = ButterKnife.bind(this);
        if (setBackButton() != 0) {
            findViewById(setBackButton()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        socketReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getMessage(intent.getStringExtra("message"));
            }
        };
        IntentFilter filter = new IntentFilter(WebSocketService.WEBSOCKET_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(socketReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(socketReceiver, filter);
        }
        registerPresenter();
        initView();
        iniIntent(getIntent());
        iniData();
    }

    public void showprogressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressdialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressdialog();
        unregisterReceiver(socketReceiver);
        unRegisterPresenter();
        unbinder.unbind();
        super.onDestroy();
    }
}
