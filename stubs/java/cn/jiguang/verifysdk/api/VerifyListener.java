// Stand-in for JVerification one-key sign-in (cn.jiguang.verifysdk): the sign-in result; 6000 means signed in.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
