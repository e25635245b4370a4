// Stand-in for Autobahn|Android's WebSocketOptions (de.tavendo.autobahn): the project only
// creates one, with the defaults.
package de.tavendo.autobahn;

public class WebSocketOptions {
}
