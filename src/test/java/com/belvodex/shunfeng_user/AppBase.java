package com.belvodex.shunfeng_user;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.belvodex.shunfeng_user.common.utils.PrefersUtils;
import com.belvodex.shunfeng_user.host.Host;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertTrue;

/**
 * The phone (Host) and the backend (MockWebServer on 127.0.0.1, port 80 for HTTP and 8282 for the
 * WebSocket) that every test of the app runs against. Tests say what the backend answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppBase {
    public static final String USER = "{\"id\":\"7\",\"token\":\"tk7\",\"user_name\":\"张三\",\"user_phone\":\"13800138000\",\"sex\":\"2\",\"img\":\"uploads/a.jpg\"}";

    protected final MockWebServer http = new MockWebServer();
    protected final MockWebServer socketServer = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    protected final List<String> socketReceived = new CopyOnWriteArrayList<>();
    protected volatile WebSocket serverSocket;
    /** The server's sockets that the app closed; the server answers each close. */
    protected final List<WebSocket> closedSockets = new CopyOnWriteArrayList<>();

    @Before
    public void setUpHost() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getPath().toLowerCase());
                return answer == null ? new MockResponse().setResponseCode(404) : answer;
            }
        });
        http.start(InetAddress.getByName("127.0.0.1"), 80);
        socketServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        serverSocket = webSocket;
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        socketReceived.add(text);
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        closedSockets.add(webSocket);
                        webSocket.close(1000, null); // the server answers the close
                    }
                });
            }
        });
        socketServer.start(InetAddress.getByName("127.0.0.1"), 8282);
        Host.grantPermissions();
        Host.giveLocation(39.9087, 116.3975);
        Host.sendConnectivity();
    }

    @After
    public void tearDownHost() throws Exception {
        http.shutdown();
        socketServer.shutdown();
    }

    /** The backend answers the path (e.g. "/Passenger/user/userinfo") with this envelope. */
    protected void answer(String path, int code, String msg, String data) {
        answers.put(path.toLowerCase(), new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}"));
    }

    protected static void logIn() {
        PrefersUtils.putBoolean("is_login", true);
        PrefersUtils.putString("token", "tk7");
        PrefersUtils.putString("login_userinfo", USER);
    }

    protected static <T extends Activity> T launch() throws Exception {
        @SuppressWarnings("unchecked")
        T activity = (T) Host.launch().get();
        return activity;
    }

    protected static void until(BooleanSupplier condition) throws Exception {
        assertTrue("timed out", Host.idleUntil(condition, 5000));
    }

    protected static void idle(long millis) throws Exception {
        Host.idleUntil(() -> false, millis);
    }

    /** The next request the backend got for this path, skipping others; its form fields. */
    protected Map<String, String> request(String path) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle(20);
            RecordedRequest request = http.takeRequest(20, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().equalsIgnoreCase(path)) {
                Map<String, String> form = new HashMap<>();
                for (String pair : request.getBody().readUtf8().split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
                return form;
            }
        }
        throw new AssertionError("no request for " + path);
    }

    /** The next message the app sent on the WebSocket with this interfaceX. */
    protected String socketMessage(String interfaceX) throws Exception {
        until(() -> {
            for (String message : socketReceived) {
                if (message.contains("\"interfaceX\":\"" + interfaceX + "\"")) return true;
            }
            return false;
        });
        for (String message : socketReceived) {
            if (message.contains("\"interfaceX\":\"" + interfaceX + "\"")) {
                socketReceived.remove(message);
                return message;
            }
        }
        return null;
    }

    /** The server sends a message to the app on the WebSocket. */
    protected void serverSends(String interfaceX, int code, String msg, String data) throws Exception {
        until(() -> serverSocket != null);
        serverSocket.send("{\"interfaceX\":\"" + interfaceX + "\",\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}");
        idle(200);
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as the phone's frames would. */
    protected static boolean drawerOpen(Activity activity) throws Exception {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 40; i++) {
            drawer.computeScroll();
            idle(20);
        }
        return drawer.isDrawerOpen(Gravity.START);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
