// Stand-in for ChinaUMS UnifyPay (com.chinaums.pppay.unify): one payment request.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    /** "01" WeChat, "04" Alipay, as the server's pay data expects. */
    public String payChannel;
    /** Pay data from the server, passed on as it is. */
    public String payData;
}
