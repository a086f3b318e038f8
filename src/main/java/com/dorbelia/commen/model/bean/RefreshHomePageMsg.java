package com.dorbelia.commen.model.bean;

/**
 * 无参数刷新首页消息
 */

public class RefreshHomePageMsg {

}
