// Stand-in for the jsbridge library (com.github.lzyzsd.jsbridge): handles page messages with no registered handler.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    /** Nothing is registered for the message, so the page's callback gets an empty answer. */
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // This stub answers an empty string, while the library's DefaultHandler answers with a
            // fixed non-empty message.
            function.onCallBack("");
        }
    }
}
