/*
 * Tests WebSocketService through EventBus events and the socket server that AppBase provides,
 * checking the Login message sent on connect, delivery of server messages to the home screen, and
 * reconnection after a disconnect, a connectivity change, a server restart and a service stop.
 * Every test first reaches a logged-in, launched home screen. A new connection shows up as
 * serverSocket holding a different object than before. A dropped one shows up as the old socket
 * appearing in closedSockets.
 */
package com.belvodex.shunfeng_user.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvodex.shunfeng_user.AppBase;
import com.belvodex.shunfeng_user.common.bean.EventBusBundle;
import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.host.Host;
import com.belvodex.shunfeng_user.main.activity.MainUserActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;

import okhttp3.WebSocket;
import okhttp3.mockwebserver.MockWebServer;

public class WebSocketServiceTest extends AppBase {

    /**
     * Logs in, launches, and waits until the server holds a socket and the service is running,
     * then idles 300 ms before returning. The returned socket is what later tests compare
     * serverSocket against to tell that a new connection was made.
     */
    private WebSocket started() throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", USER);
        launch();
        until(() -> serverSocket != null && Host.service(WebSocketService.class) != null);
        idle(300);
        return serverSocket;
    }

    @Test
    public void loggedInStartOpensTheSessionAndLogsInOnConnect() throws Exception {
        logIn();
        answer("/Passenger/user/userinfo", 1, "", USER);
        MainUserActivity activity = launch();
        until(() -> serverSocket != null);
        // Login is not expected until the server's connect frame arrives, so the test sends that
        // frame before reading the Login message.
        serverSends("connect", 1, "连接成功", "null");
        JSONObject login = JSON.parseObject(socketMessage("Login")).getJSONObject("data");
        assertEquals(7, login.getIntValue("user_id"));
        assertEquals(1, login.getIntValue("app"));
        // The xy field must be the stored user_latlng preference itself, and its latitude must be
        // the one the test location gives.
        assertEquals(PrefersUtils.getString("user_latlng"), login.getString("xy"));
        assertTrue(login.getString("xy").startsWith("39.9087,"));
    }

    @Test
    public void everyServerMessageReachesTheActivity() throws Exception {
        started();
        // A -1 code and a 0 code both end in a toast of the server's text, so neither kind of
        // message is dropped on its way to the activity.
        serverSends("CallCar", -1, "暂无司机", "null");
        serverSends("CancelCallCar", 0, "取消失败", "null");
        until(() -> ShadowToast.showedToast("暂无司机") && ShadowToast.showedToast("取消失败"));
    }

    @Test
    public void sendOrConnectWithNoConnectionReconnects() throws Exception {
        WebSocket first = started();
        // The disconnect event comes first and the server then closes its side. The later send_msg
        // therefore finds no open connection, shows the toast and opens a new socket.
        EventBus.getDefault().post(new EventBusBundle("disconnect", ""));
        first.close(1000, null); // the server answers the close
        EventBus.getDefault().post(new EventBusBundle("send_msg", "{\"interfaceX\":\"CallCar\"}"));
        assertEquals("与服务器断开连接,请稍后重试", toast());
        until(() -> serverSocket != first);
        WebSocket second = serverSocket;
        idle(300);
        // The second round checks that an explicit connect event also opens a fresh socket once
        // the previous one is closed.
        EventBus.getDefault().post(new EventBusBundle("disconnect", ""));
        until(() -> closedSockets.contains(second));
        EventBus.getDefault().post(new EventBusBundle("connect", ""));
        until(() -> serverSocket != second);
    }

    @Test
    public void aNetworkChangeReconnects() throws Exception {
        WebSocket first = started();
        // The connectivity broadcast must both close the current socket and lead to a new one.
        Host.sendConnectivity();
        until(() -> closedSockets.contains(first) && serverSocket != first);
    }

    @Test
    public void aLostConnectionReconnects() throws Exception {
        WebSocket first = started();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(socketServer.getDispatcher());
        socketServer.shutdown(); // the server drops the connection and comes back
        server.start(InetAddress.getByName("127.0.0.1"), 8282);
        try {
            until(() -> serverSocket != first);
            serverSends("connect", 1, "连接成功", "null");
            assertTrue(socketMessage("Login").contains("\"user_id\":7"));
        } finally {
            // Shutting down in finally frees port 8282 even when an assertion fails, so later
            // tests can bind it.
            server.shutdown();
        }
    }

    @Test
    public void stopServiceStopsTheServiceAndClosesTheSocket() throws Exception {
        started();
        WebSocketService service = (WebSocketService) Host.service(WebSocketService.class);
        // stop_Service must make the service stop itself, not be stopped from outside, and it must
        // also close the socket.
        EventBus.getDefault().post(new EventBusBundle("stop_Service", ""));
        assertTrue(shadowOf(service).isStoppedBySelf());
        until(() -> Host.service(WebSocketService.class) == null);
        until(() -> closedSockets.contains(serverSocket));
    }
}
