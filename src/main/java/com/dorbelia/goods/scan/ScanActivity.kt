// Scanning QR codes needs a camera device, which is not rebuilt on this host: this screen only says so.
package com.dorbelia.goods.scan

import com.dorbelia.commen.BaseActivity
import com.dorbelia.goods.R
import com.dorbelia.goods.viewmodel.GoodsViewModel

/**
 * 扫一扫（/goods/scan），由首页 H5 的 callScanQRCode 在授权后打开
 */
class ScanActivity : BaseActivity<GoodsViewModel>() {

    /**
     * The layout alone makes up the screen: the two hooks below add no views or listeners.
     */
    override fun initLayout(): Int = R.layout.goods_activity_scan

    override fun initView() {
    }

    override fun initListener() {
    }
}
