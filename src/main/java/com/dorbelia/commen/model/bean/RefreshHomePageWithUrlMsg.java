/*
 * Message object carrying one URL string, which starts as empty rather than null.
 */
package com.dorbelia.commen.model.bean;

/**
 * 带参数刷新首页消息
 */

public class RefreshHomePageWithUrlMsg {

    public String url = "";
}
