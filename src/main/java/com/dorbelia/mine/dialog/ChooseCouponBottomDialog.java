/*
 * Bottom sheet that hosts a JS-bridge web page for choosing a coupon. The page fetches order data
 * through getOrderInfo, which replies with the stored MineCouponListReq serialized as JSON. It
 * reports the user's choice through setCouponInfo, whose fields are parsed and passed to
 * OnConfirmCLick before the dialog closes, and callCloseWebview closes the dialog without a
 * choice. setCouponGoods has to be called before the page asks for order info.
 */
package com.dorbelia.mine.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dorbelia.commen.utils.LogUtils;
import com.dorbelia.commen.view.MyWebChromeClient;
import com.dorbelia.commen.view.MyWebViewClient;
import com.dorbelia.mine.R;
import com.dorbelia.mine.model.ben.res.MineCouponListReq;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCouponBottomDialog extends BottomSheetDialog {
    private OnConfirmCLick onConfirmCLick;
    /**
     * These request parameters are handed to the page unchanged, as Gson JSON, when it calls
     * getOrderInfo.
     */
    private MineCouponListReq mCouponParams;
    private AppCompatActivity mActivity;

    public ChooseCouponBottomDialog(@NonNull Context context) {
        super(context);
    }

    public ChooseCouponBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected ChooseCouponBottomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setCouponGoods(MineCouponListReq params) {
        mCouponParams = params;
    }

    public void setActivity(AppCompatActivity activity) {
        mActivity = activity;
    }

    public void setOnConfirm(OnConfirmCLick onConfirmCLick) {
        this.onConfirmCLick = onConfirmCLick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_coupon_bottom);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        BridgeWebView webview = findViewById(R.id.webview);
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setWebViewClient(new MyWebViewClient(webview));
        webview.registerHandler("callCloseWebview", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                dismiss();
            }
        });
        webview.registerHandler("getOrderInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The reply travels back through the bridge callback, so the web side receives the
                // JSON string.
                function.onCallBack(new Gson().toJson(mCouponParams));
            }
        });
        webview.registerHandler("setCouponInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e("选择优惠券回调" + data);
                if (onConfirmCLick != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // couponId and denomination are both required: if either is missing or not
                        // a number, the JSONException skips the listener, yet the dialog below
                        // still dismisses.
                        int couponId = jsonObject.getInt("couponId");
                        int myCouponId;
                        try {
                            // mycouponId is optional and read under that exact key; any failure
                            // reading it falls back to 0.
                            myCouponId = jsonObject.getInt("mycouponId");
                        } catch (Exception e) {
                            myCouponId = 0;
                        }
                        // denomination is read as a double and passed on as reducTotalFee.
                        double reducTotalFee = jsonObject.getDouble("denomination");
                        onConfirmCLick.onclick(couponId, myCouponId, reducTotalFee);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        });
        // The page loads only after every handler is registered, so its first bridge calls find
        // them.
        webview.loadUrl("https://h5.shop.example/selectCoupon");
        // The transparent sheet container lets the layout's own background show instead of the
        // default sheet colour.
        getDelegate().findViewById(R.id.design_bottom_sheet)
                .setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
    }

    public interface OnConfirmCLick {
        void onclick(int couponId, int myCouponId, double reducTotalFee);
    }
}
