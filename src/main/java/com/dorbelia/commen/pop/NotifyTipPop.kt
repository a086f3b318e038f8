/*
 * Shows a centered, fading dialog that outside touches neither pass through nor dismiss, leaving
 * its cancel button to close it. Its open button hands control to the caller's onNotifyOpenSetting
 * callback when one is set, and otherwise opens the app's notification settings through NewUtils.
 * Dismissing also destroys the popup, so each instance is meant for one showing.
 */
package com.dorbelia.commen.pop

import android.content.Context
import android.view.Gravity
import android.view.animation.Animation
import com.dorbelia.commen.R
import com.dorbelia.commen.databinding.PopNotifyTipBinding
import com.dorbelia.commen.utils.AnimationUtil
import com.dorbelia.commen.utils.NewUtils
import razerdp.basepopup.BasePopupWindow

class NotifyTipPop(context: Context) : BasePopupWindow(context) {
    /**
     * Read on each tap of the open button, so it may be set any time after construction.
     */
    var onNotifyOpenSetting: OnNotifyOpenSetting? = null

    lateinit var binding: PopNotifyTipBinding

    init {
        setContentView(R.layout.pop_notify_tip)
        setOutSideTouchable(false)
        setOutSideDismiss(false)
        setPopupGravity(Gravity.CENTER)

        initView()
    }

    private fun initView() {
        contentView?.let {
            binding = PopNotifyTipBinding.bind(it)
            binding.tvCancel.setOnClickListener {
                dismiss()
            }

            binding.tvOpen.setOnClickListener {
                // onOpen returns Unit, so the fallback after ?: runs only when no callback is set;
                // the dialog stays open in both cases.
                onNotifyOpenSetting?.let {
                    it.onOpen()
                } ?: NewUtils().openNotificationSettingsForApp(context)
            }

        }
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationUtil.alphaAnimation(0F, 1F)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtil.alphaAnimation(1F, 0F)
    }

    /**
     * onDestroy follows every dismiss, so build a new instance to show the dialog again.
     */
    override fun dismiss() {
        super.dismiss()
        onDestroy()
    }

    interface OnNotifyOpenSetting {
        fun onOpen()
    }
}
