/*
 * Shows a centered, fading prompt that sends the user to the system permission settings for a list
 * of permissions. Callers set the message with content and the list with permissions, both
 * returning the popup for chaining, before showing it. The open button passes the stored list to
 * XXPermissions.startPermissionActivity and then dismisses, and every dismiss also destroys the
 * popup.
 */
package com.dorbelia.commen.pop

import android.content.Context
import android.view.Gravity
import android.view.animation.Animation
import com.dorbelia.commen.R
import com.dorbelia.commen.databinding.PopPermissionOpenBinding
import com.dorbelia.commen.utils.AnimationUtil
import com.hjq.permissions.XXPermissions
import razerdp.basepopup.BasePopupWindow

class PermissionOpenPop(context: Context) : BasePopupWindow(context) {
    val context: Context = context
    /**
     * Starts empty, so tapping open before permissions is called passes an empty list.
     */
    private var permissions: MutableList<String> = mutableListOf()

    lateinit var binding: PopPermissionOpenBinding

    init {
        setContentView(R.layout.pop_permission_open)
        setOutSideTouchable(false)
        setOutSideDismiss(false)
        setPopupGravity(Gravity.CENTER)

        initView()
    }

    private fun initView() {
        contentView?.let {
            binding = PopPermissionOpenBinding.bind(it)
            binding.tvOpen.setOnClickListener {
                XXPermissions.startPermissionActivity(context, permissions)
                dismiss()
            }
            binding.ivCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtil.alphaAnimation(0F, 1F)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationUtil.alphaAnimation(1F, 0F)
    }

    override fun dismiss() {
        super.dismiss()
        onDestroy()
    }

    /**
     * 文本内容
     */
    fun content(content: String): PermissionOpenPop {
        // binding is set during construction by initView, so this can be chained right after
        // creating the popup.
        binding.tvContent.text = content
        return this
    }

    /**
     *权限
     */
    fun permissions(permissions: List<String>): PermissionOpenPop {
        // Copied into a new list, so later changes to the caller's list are not seen here.
        this.permissions = permissions.toMutableList()
        return this
    }
}
