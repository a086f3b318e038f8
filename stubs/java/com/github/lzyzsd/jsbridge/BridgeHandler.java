// Stand-in for the jsbridge library (com.github.lzyzsd.jsbridge): a native handler the page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** Runs on the main thread with the page's data; the answer goes back through function. */
    void handler(String data, CallBackFunction function);
}
