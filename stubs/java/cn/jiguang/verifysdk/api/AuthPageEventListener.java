// Stand-in for JVerification one-key sign-in (cn.jiguang.verifysdk): events of the sign-in page (never shown here).
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
