// Stand-in for the jsbridge library (com.github.lzyzsd.jsbridge): a WebView whose page and native code call each other's handlers by name.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The page side is window.WebViewJavascriptBridge (registerHandler, callHandler, init for a default
 * handler, send), put into each page by {@link BridgeWebViewClient#onPageFinished}; a
 * "WebViewJavascriptBridgeReady" event on document tells the page it is there. The page reaches
 * native code through the JavaScript interface {@value #JS_INTERFACE} ({@link #onPageMessage},
 * {@link #onPageResponse}); native code reaches the page through evaluateJavascript.
 */
public class BridgeWebView extends WebView {

    /** Name of the JavaScript interface object the page script calls. */
    public static final String JS_INTERFACE = "WebViewJavascriptBridgeNative";

    private static final String PAGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var nat=window." + JS_INTERFACE + ",handlers={},callbacks={},uid=0,defaultHandler=null;"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "function callHandler(name,data,cb){"
            + "if(typeof data==='function'){cb=data;data=null;}"
            + "var id='';if(cb){id='cb_'+(++uid)+'_'+Date.now();callbacks[id]=cb;}"
            + "nat.onPageMessage(name==null?'':String(name),str(data),id);}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(fn){defaultHandler=fn;},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:callHandler,"
            + "send:function(data,cb){callHandler('',data,cb);},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName]||defaultHandler;"
            + "var respond=function(d){if(m.callbackId){nat.onPageResponse(m.callbackId,str(d));}};"
            + "if(h){h(m.data,respond);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    private static final CallBackFunction NO_ANSWER = new CallBackFunction() {
        @Override
        public void onCallBack(String data) {
        }
    };

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /** Messages for the page, kept while no page has the bridge script yet. */
    private final List<String> pendingMessages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    private boolean pageReady;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Handler for page messages whose name has no registered handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public BridgeHandler getDefaultHandler() {
        return defaultHandler;
    }

    /** The page's callHandler(handlerName, data, callback) runs handler; its answer goes to the page's callback. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    /**
     * Calls the handler the page registered under handlerName (the page's default handler when none
     * is) with data; the page's answer reaches callBack on the main thread. Messages sent before the
     * page has loaded wait for it.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName == null ? "" : handlerName);
            message.put("data", data == null ? "" : data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.uptimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendToPage(message.toString());
    }

    /**
     * What the page calls (through the JavaScript interface) for its callHandler: runs the handler
     * registered under handlerName with data on the main thread, and gives its answer to the page's
     * callback callbackId (none when empty). Tests call it the same way.
     */
    @JavascriptInterface
    public void onPageMessage(final String handlerName, final String data, final String callbackId) {
        CallBackFunction answer = NO_ANSWER;
        if (callbackId != null && !callbackId.isEmpty()) {
            answer = new CallBackFunction() {
                @Override
                public void onCallBack(String responseData) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", responseData == null ? "" : responseData);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    sendToPage(response.toString());
                }
            };
        }
        dispatchPageMessage(handlerName, data, answer);
    }

    /** What the page calls (through the JavaScript interface) to answer a native callHandler. */
    @JavascriptInterface
    public void onPageResponse(final String callbackId, final String data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                CallBackFunction callBack = responseCallbacks.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            }
        });
    }

    /**
     * Runs a page message on the main thread (at once when called there): the handler registered
     * under handlerName, else the default handler, gets data and answers through answer.
     */
    public void dispatchPageMessage(final String handlerName, final String data, final CallBackFunction answer) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
                if (handler == null) {
                    handler = defaultHandler;
                }
                if (handler != null) {
                    handler.handler(data, answer == null ? NO_ANSWER : answer);
                }
            }
        });
    }

    /** A new page is loading: messages wait until it has the bridge script. */
    void onBridgePageStarted() {
        pageReady = false;
    }

    /** The page has loaded: gives it the bridge script, then the messages that waited. */
    void onBridgePageFinished() {
        // In this stub the bridge script is the PAGE_SCRIPT string; the jsbridge library loads
        // WebViewJavascriptBridge.js from its assets when the page finishes loading.
        evaluateJavascript(PAGE_SCRIPT, null);
        pageReady = true;
        List<String> waiting = new ArrayList<>(pendingMessages);
        pendingMessages.clear();
        for (String message : waiting) {
            sendToPage(message);
        }
    }

    private void sendToPage(final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!pageReady) {
                    pendingMessages.add(message);
                    return;
                }
                evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                        + message + ");", null);
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
