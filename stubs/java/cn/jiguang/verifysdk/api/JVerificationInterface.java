// Stand-in for JVerification one-key sign-in (cn.jiguang.verifysdk): one-key sign-in is not available here, so every attempt reports a failure code (never 6000).
package cn.jiguang.verifysdk.api;

import android.content.Context;

import org.json.JSONObject;

public final class JVerificationInterface {
    /** The code every prefetch and sign-in reports: no carrier one-key sign-in here. */
    public static final int CODE_NOT_AVAILABLE = 2016;
    private static final String NOT_AVAILABLE = "one-key sign-in is not available here";

    private static boolean initialized;

    private JVerificationInterface() {
    }

    public static void init(Context context) {
        // In this stub init succeeds at once and offline; JVerification initializes in the
        // background, so isInitSuccess can still be false right after init.
        initialized = true;
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    /** Whether this device can sign in with one key: never here. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static boolean isValidePreloginCache(Context context) {
        return false;
    }

    public static void clearPreLoginCache() {
    }

    /** Reports at once that no number can be prefetched. */
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) {
            listener.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE, "");
        }
    }

    /** Reports at once that sign-in failed; no page is shown. */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(CODE_NOT_AVAILABLE, NOT_AVAILABLE, "", new JSONObject());
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void dismissLoginAuthActivity() {
    }
}
