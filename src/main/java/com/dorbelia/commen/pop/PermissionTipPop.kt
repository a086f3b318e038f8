/*
 * Shows a message banner at the top of the screen that slides down into place and slides back up
 * on dismiss, over a transparent background. Outside touches pass through to the screen beneath,
 * yet neither they nor the back key close it, so the owner must call dismiss, which also destroys
 * the popup. Callers set the text with content, which returns the popup for chaining.
 */
package com.dorbelia.commen.pop

import android.content.Context
import android.view.Gravity
import android.view.animation.Animation
import com.dorbelia.commen.R
import com.dorbelia.commen.databinding.PopPermissionTipBinding
import com.dorbelia.commen.utils.AnimationUtil
import com.dorbelia.commen.utils.NewUtils
import razerdp.basepopup.BasePopupWindow

/**
 * 权限提示弹窗
 */
class PermissionTipPop(context: Context) : BasePopupWindow(context) {

    lateinit var binding: PopPermissionTipBinding

    init {
        setContentView(R.layout.pop_permission_tip)
        setOutSideTouchable(true)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setBackgroundColor(NewUtils().getColorEx(R.color.transparent))
        setPopupGravity(Gravity.TOP)

        initView()
    }

    private fun initView() {
        contentView?.let {
            binding = PopPermissionTipBinding.bind(it)
        }
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationUtil.moveTopToViewLocation()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtil.moveToViewTop()
    }

    fun content(content: String): PermissionTipPop {
        binding.tvContent.text = content
        return this
    }

    override fun dismiss() {
        super.dismiss()
        onDestroy()
    }
}
