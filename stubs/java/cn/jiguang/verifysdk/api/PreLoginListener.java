// Stand-in for JVerification one-key sign-in (cn.jiguang.verifysdk): the number prefetch result.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String content, String operator);
}
