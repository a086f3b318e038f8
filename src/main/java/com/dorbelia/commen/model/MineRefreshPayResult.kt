package com.dorbelia.commen.model

/** 支付结果更新 */
class MineRefreshPayResult
