package com.dorbelia.mine.model.ben.req

/**
 * 更新通知
 * */
class MineUpdateTaxImgReq(
    val taxNoticeImg :String
) {

}
