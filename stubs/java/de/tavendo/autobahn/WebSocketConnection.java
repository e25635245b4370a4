// Stand-in for Autobahn|Android's WebSocketConnection (de.tavendo.autobahn), carried by OkHttp's
// WebSocket; the handler is called on the main thread.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Opens an OkHttp WebSocket on each connect call and reposts its open, text, close and failure
 * events to the main thread, where mConnected and the close code are set.
 */
public class WebSocketConnection {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WebSocket mWebSocket;
    private boolean mConnected;
    private boolean mDisconnecting;

    public void connect(String wsUri, final WebSocketHandler handler) throws WebSocketException {
        Request request;
        try {
            // OkHttp also takes http and https URLs here, so only a malformed URI throws, unlike
            // Autobahn, which rejects any scheme but ws and wss.
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException(e.getMessage());
        }
        mWebSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mConnected = true;
                        handler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(WebSocket webSocket, final String text) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onTextMessage(text);
                    }
                });
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                closed(handler, false, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(handler, true, String.valueOf(t));
            }
        });
    }

    private void closed(final WebSocketHandler handler, final boolean failed, final String reason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // After disconnect() even a failed close handshake counts as a normal close.
                int code = !failed || mDisconnecting ? WebSocketHandler.CLOSE_NORMAL
                        : mConnected ? WebSocketHandler.CLOSE_CONNECTION_LOST : WebSocketHandler.CLOSE_CANNOT_CONNECT;
                mConnected = false;
                handler.onClose(code, reason);
            }
        });
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void sendTextMessage(String payload) {
        mWebSocket.send(payload);
    }

    public void disconnect() {
        mDisconnecting = true;
        mWebSocket.close(1000, null);
    }
}
