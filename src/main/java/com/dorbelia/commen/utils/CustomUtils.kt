/*
 * Shows a draggable customer-service floating button near the bottom end of an activity through
 * EasyFloat, with a count badge that is read from or written to SpUtils. All three entry points
 * build the same window under the tag "floatTest", so showWithMsg can find an existing one and
 * only refresh its badge. A tap always clears the stored unread count and hides the badge. After
 * that, show and showWithMsg hand control to a CustomCallBack, while showNormal opens the Sobot
 * chat itself and posts a zero count over EventBus.
 */
package com.dorbelia.commen.utils

import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorbelia.commen.R
import com.dorbelia.commen.model.bean.RefreshCustomUnReadMsg
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.utils.DisplayUtils
import com.sobot.chat.ZCSobotApi
import com.sobot.chat.api.model.Information
import com.sobot.chat.conversation.SobotChatActivity
import org.greenrobot.eventbus.EventBus

class CustomUtils {
    /**
     * Seeds the badge from the stored count, so it shows whatever SpUtils last saved; for example,
     * a saved 3 shows "3" and a saved 0 hides the badge.
     */
    fun show(activity: AppCompatActivity,
             customCallBack: CustomCallBack) {
        // The negative 70dp y offset lifts the button above the bottom edge; this is only the
        // start position, since the user can drag the button afterwards.
        EasyFloat.with(activity).setLayout(R.layout.float_test) //设置悬浮控件布局
            .setGravity(Gravity.END or Gravity.BOTTOM, 0, -DisplayUtils.dp2px(activity, 70f)) //设置固定坐标
            .invokeView { view ->
                if (view == null) return@invokeView
                val tvNum = view.findViewById<TextView>(R.id.tvNum)
                val ivCustom = view.findViewById<RelativeLayout>(R.id.ivCustom);
                ivCustom.setOnClickListener {
                    customCallBack.onCall()
                    // The count is reset before the badge is hidden, so a later show or showNormal
                    // reads 0 and keeps the badge hidden.
                    SpUtils.saveCustomMsgCount(0);
                    tvNum.visibility = View.GONE
                }
                tvNum.text = "${SpUtils.getCustomMsgCount()}"
                tvNum.visibility = if (SpUtils.getCustomMsgCount() > 0) View.VISIBLE else View.GONE
            }
            .setFilter(SobotChatActivity::class.java)
            .setTag("floatTest") //设置TAG
            .setDragEnable(true) //设置是否可拖拽
            .setSidePattern(SidePattern.RESULT_HORIZONTAL) //自动吸附边缘距离
            .setShowPattern(ShowPattern.CURRENT_ACTIVITY) //只在当前页面显示悬浮
            .show() //显示
    }


    fun showWithMsg(activity: AppCompatActivity,
                    customCallBack: CustomCallBack, count: Int) {
        // Uses the same tag as the builders below; if a window with that tag is up, only its badge
        // changes and no second float is created.
        val isShowing = EasyFloat.isShow(activity, "floatTest")!!
        if (isShowing) {
            val view = EasyFloat.getFloatView(activity, "floatTest")
            // The count comes from the argument and is not saved to SpUtils here, so a later show
            // still uses the stored value.
            view?.findViewById<TextView>(R.id.tvNum)?.visibility = if (count > 0) View.VISIBLE else View.GONE
            view?.findViewById<TextView>(R.id.tvNum)?.text = count.toString() + ""
        } else {
            // Builds the same window as show, but the badge is seeded from count instead of
            // SpUtils.
            EasyFloat.with(activity).setLayout(R.layout.float_test) //设置悬浮控件布局
                .setGravity(Gravity.END or Gravity.BOTTOM, 0, -DisplayUtils.dp2px(activity, 70f)) //设置固定坐标
                .invokeView { view ->
                    val tvNum = view.findViewById<TextView>(R.id.tvNum)
                    val ivCustom = view.findViewById<RelativeLayout>(R.id.ivCustom);
                    ivCustom.setOnClickListener {
                        customCallBack.onCall()
                        SpUtils.saveCustomMsgCount(0);
                        tvNum.visibility = View.GONE
                    }
                    view.findViewById<TextView>(R.id.tvNum).text = count.toString() + ""
                    view.findViewById<TextView>(R.id.tvNum).visibility = if (count > 0) View.VISIBLE else View.GONE
                }
                .setFilter(SobotChatActivity::class.java)
                .setTag("floatTest") //设置TAG
                .setDragEnable(true) //设置是否可拖拽
                .setSidePattern(SidePattern.RESULT_HORIZONTAL) //自动吸附边缘距离
                .setShowPattern(ShowPattern.CURRENT_ACTIVITY) //只在当前页面显示悬浮
                .show() //显示
        }
    }

    /**
     * Opens the chat directly on tap instead of delegating to a callback.
     */
    fun showNormal(activity: AppCompatActivity) {
        EasyFloat.with(activity).setLayout(R.layout.float_test) //设置悬浮控件布局
            .setGravity(Gravity.END or Gravity.BOTTOM, 0, -DisplayUtils.dp2px(activity, 70f)) //设置固定坐标
            .invokeView { view ->
                val tvNum = view.findViewById<TextView>(R.id.tvNum)
                val ivCustom = view.findViewById<RelativeLayout>(R.id.ivCustom)
                ivCustom.setOnClickListener {
                    // The chat session's app key comes from SpUtils, and the stored token is used
                    // as the partner id.
                    val info = Information()
                    info.app_key = SpUtils.getCustomAppKey()
                    info.partnerid = SpUtils.getToken()
                    // The group id is set only when a non-empty one is stored; otherwise
                    // Information keeps its own value.
                    if (StringUtils.isNotEmpty(SpUtils.getCustomGroupId())) {
                        info.groupid = SpUtils.getCustomGroupId()
                    }
                    ZCSobotApi.openZCChat(activity, info);
                    SpUtils.saveCustomMsgCount(0);
                    tvNum.visibility = View.GONE
                    // Tells subscribers of RefreshCustomUnReadMsg that the unread count is now 0,
                    // so other views can clear their own badges.
                    EventBus.getDefault().post(RefreshCustomUnReadMsg(0))
                }
                view.findViewById<TextView>(R.id.tvNum).text = SpUtils.getCustomMsgCount().toString()+""
                view.findViewById<TextView>(R.id.tvNum).visibility = if (SpUtils.getCustomMsgCount() > 0) View.VISIBLE else View.GONE
            }
            .setFilter(SobotChatActivity::class.java)
            .setTag("floatTest") //设置TAG
            .setDragEnable(true) //设置是否可拖拽
            .setSidePattern(SidePattern.RESULT_HORIZONTAL) //自动吸附边缘距离
            .setShowPattern(ShowPattern.CURRENT_ACTIVITY) //只在当前页面显示悬浮
            .show() //显示
    }
}
