// Stand-in for ChinaUMS UnifyPay (com.chinaums.pppay.unify): the result of a payment request.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
