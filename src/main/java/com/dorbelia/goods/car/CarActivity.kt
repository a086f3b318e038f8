/*
 * Activity that inflates activity_car and, during view setup, puts a new CarFragment into the
 * container view; it wires no listeners and returns true for needTranslucentStatus.
 */
package com.dorbelia.goods.car

import com.dorbelia.commen.BaseActivity
import com.dorbelia.goods.R
import com.dorbelia.goods.viewmodel.GoodsViewModel

class CarActivity : BaseActivity<GoodsViewModel>() {

    override fun initLayout(): Int = R.layout.activity_car

    override fun initView() {
        val carFragment: CarFragment = CarFragment()
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, carFragment)
            .commit()
    }

    override fun initListener() {

    }

    override fun needTranslucentStatus() = true
}
