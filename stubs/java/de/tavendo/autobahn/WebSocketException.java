// Stand-in for Autobahn|Android's WebSocketException (de.tavendo.autobahn): thrown by
// WebSocketConnection.connect for a URI it cannot use.
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
