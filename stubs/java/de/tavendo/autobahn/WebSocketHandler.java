// Stand-in for Autobahn|Android's WebSocketHandler (de.tavendo.autobahn): callbacks of a
// WebSocketConnection, all run on the main thread.
package de.tavendo.autobahn;

public class WebSocketHandler {
    /** Closed by disconnect() or by the server. */
    public static final int CLOSE_NORMAL = 1;
    /** The connection could not be made. */
    public static final int CLOSE_CANNOT_CONNECT = 2;
    /** An open connection was lost. */
    public static final int CLOSE_CONNECTION_LOST = 3;

    public void onOpen() {
    }

    public void onTextMessage(String payload) {
    }

    public void onClose(int code, String reason) {
    }
}
