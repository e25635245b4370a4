/*
 * Keeps one WebSocket connection to a fixed server URL for the app, driven by EventBus messages
 * and network-change broadcasts. onCreate registers the service on the default EventBus, and
 * onStartCommand registers a connectivity receiver once. After that, event keys open, close or
 * send through the connection, or stop the service. Each text frame from the server is rebroadcast
 * as an intent with action WEBSOCKET_ACTION and the payload in extra "message". The handler
 * callbacks set isClosed and the network receiver reads it to decide whether to reconnect;
 * onDestroy undoes both registrations and disconnects.
 */
package com.belvodex.shunfeng_user.common.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.belvodex.shunfeng_user.common.constants.ConstantString;
import com.belvodex.shunfeng_user.common.constants.ConstantUrl;
import com.belvodex.shunfeng_user.common.bean.EventBusBundle;
import com.belvodex.shunfeng_user.common.utils.DebugLog;
import com.belvodex.shunfeng_user.common.utils.ToastUtils;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;
import de.tavendo.autobahn.WebSocketOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebSocketService extends Service {

    /**
     * Current connection, replaced by every webSocketConnect call and set to null by
     * closeWebsocket, so null means no socket was opened or it was closed on request.
     */
    private WebSocketConnection webSocketConnection;
    private WebSocketOptions options;
    /**
     * Starts true because no connection exists yet; onOpen sets it false, while onClose and the
     * network receiver set it back to true.
     */
    private boolean isClosed = true;
    /**
     * Created lazily in onStartCommand; non-null means it has been registered, which onDestroy
     * checks before unregistering.
     */
    private BroadcastReceiver connectionReceiver;

    /**
     * websocket  action msg
     */
    public static final String WEBSOCKET_ACTION = "com.belvodex.shunfeng_user.shunfeng_action";

    public WebSocketService() {
        options = new WebSocketOptions();
    }

    /**
     * 初始化eventBus
     */
    @Override
    public void onCreate() {
        // Registering here lets events arrive before any start command; the matching unregister in
        // onDestroy stops EventBus from holding the destroyed service.
        EventBus.getDefault().register(WebSocketService.this);
        super.onCreate();
    }

    /**
     * 注册网络状态变化的广播接收者
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on every startService call, and this null check keeps the receiver
        // from being registered more than once.
        if (connectionReceiver == null) {
            connectionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // On a change to any available network the old socket is dropped and a new one
                    // opened, so a switch between networks gets a fresh connection.
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        if (webSocketConnection != null) {
                            //先主动断开连接
                            webSocketConnection.disconnect();
                            // Set here instead of waiting for onClose so the check just below sees
                            // true and reconnects at once.
                            isClosed = true;
                        }
                        if (isClosed) {
                            //连接websocket
                            webSocketConnect();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "网络已断开，请重新连接", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver also fires right after
            // registration with the current state, which makes the first start connect when a
            // network is up.
            registerReceiver(connectionReceiver, intentFilter);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * With no threadMode this runs on the posting thread. A key that matches none of the four
     * constants is ignored, and a null key throws NullPointerException from equals.
     */
    @Subscribe
    public void onEventBusMsg(EventBusBundle bundle) {
        if (bundle.getKey().equals(ConstantString.STOP_SERVICE)) {
            stopSelf();
        } else if (bundle.getKey().equals(ConstantString.CONNECT)) {
            openWebsocket();
            DebugLog.e("open-----connect");
        } else if (bundle.getKey().equals(ConstantString.DISCONNECT)) {
            closeWebsocket();
        } else if (bundle.getKey().equals(ConstantString.SEND_MSG)) {
            sendMsg(bundle.getValues());
        }
    }


    private void openWebsocket() {
        DebugLog.e("open-----connect111");
        // Connects only when there is no socket or the current one reports not connected, so
        // repeated CONNECT events do not open a second socket.
        if (null == webSocketConnection || !webSocketConnection.isConnected()) {
            webSocketConnect();
            DebugLog.e("open-----connect");
        }
    }

    private void closeWebsocket() {
        if (null != webSocketConnection && webSocketConnection.isConnected()) {
            webSocketConnection.disconnect();
            // Clearing the field makes a later sendMsg see no connection and reconnect.
            webSocketConnection = null;
        }
    }

    /**
     * 连接websocket
     */
    public void webSocketConnect() {
        // Each call builds a new connection object and does not disconnect the previous one; the
        // network receiver disconnects first itself.
        webSocketConnection = new WebSocketConnection();
        try {
            // connect returns before the handshake finishes, and onOpen reports success later; a
            // WebSocketException thrown here is only printed, leaving the field holding an
            // unopened connection.
            webSocketConnection.connect(ConstantUrl.SOCKET_URL, new WebSocketHandler() {
                @Override
                public void onOpen() {
                    DebugLog.d("open");
                    isClosed = false;
                }

                @Override
                public void onTextMessage(String payload) {
                    DebugLog.d("payload = " + payload);
                    Intent sendMsgIntent = new Intent();
                    sendMsgIntent.setAction(WEBSOCKET_ACTION);
                    sendMsgIntent.putExtra("message", payload);
                    sendBroadcast(sendMsgIntent);
                }

                @Override
                public void onClose(int code, String reason) {
                    isClosed = true;
                    DebugLog.d("code = " + code +" reason = " + reason);
                    switch (code) {
                        // Only a lost connection reconnects by itself; any other close code leaves
                        // the socket closed until a network change or a CONNECT event.
                        case CLOSE_CONNECTION_LOST:
                            //连接丢失，重新连接
                            webSocketConnect();
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送websocket 消息
     * @param data 需要发送的数据
     */
    private void sendMsg(String data) {
        DebugLog.d("sendMsg = " + data);
        // Null or empty data is dropped without any message.
        if (!TextUtils.isEmpty(data)) {
            // Only null is checked, not isConnected, so a closed but non-null connection still
            // gets the send call.
            if (webSocketConnection != null) {
                webSocketConnection.sendTextMessage(data);
            } else {
                ToastUtils.showMessage("与服务器断开连接,请稍后重试");
                // The data is not queued, so the caller must send it again once the new connection
                // opens.
                webSocketConnect();
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding returns no interface.
        return null;
    }

    /**
     * service  被销毁
     * 回收资源，释放广播接收者
     */
    @Override
    public void onDestroy() {
        DebugLog.e("onDestroy");
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
        if (webSocketConnection != null) {
            webSocketConnection.disconnect();
        }

        EventBus.getDefault().unregister(WebSocketService.this);
        super.onDestroy();
    }
}
