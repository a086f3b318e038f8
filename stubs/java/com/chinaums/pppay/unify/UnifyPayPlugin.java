// Stand-in for ChinaUMS UnifyPay (com.chinaums.pppay.unify): no payment app here, so a request answers unpaid unless a test has called payNextRequest().
package com.chinaums.pppay.unify;

import android.content.Context;

public final class UnifyPayPlugin {
    public static final String CODE_PAID = "0000";
    public static final String CODE_NOT_PAID = "1000";

    private static UnifyPayPlugin instance;
    private static boolean payNext;

    private UnifyPayListener listener;
    private UnifyPayRequest lastRequest;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    /** For tests only: the next request is answered as paid. */
    public static synchronized void payNextRequest() {
        payNext = true;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    /** The last request sent, for tests. */
    public UnifyPayRequest getLastRequest() {
        return lastRequest;
    }

    /** Answers at once: unpaid, or paid once after payNextRequest(). */
    public void sendPayRequest(UnifyPayRequest request) {
        lastRequest = request;
        boolean paid;
        synchronized (UnifyPayPlugin.class) {
            paid = payNext;
            payNext = false;
        }
        if (listener != null) {
            if (paid) {
                listener.onResult(CODE_PAID, "paid");
            } else {
                listener.onResult(CODE_NOT_PAID, "not paid: UnifyPay is not available here");
            }
        }
    }
}
