package com.dorbelia.commen.model

/** 赊购结果更新 */
class MineRefreshCreditBuyResult
