/*
 * Confirmation screen shown after binding or changing a phone number or email, with its text
 * chosen from the type and edit extras. initView injects the extras and then sets the message,
 * phone or email line and button label. initListener sets the title from the same cases and wires
 * the single button, which always finishes the screen.
 */
package com.dorbelia.mine.setting

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel

class BindSuccessActivity : BaseActivity<MineViewModel>() {

    @JvmField
    var type: String = ""

    @JvmField
    var edit: String = ""


    override fun initLayout(): Int {
        return R.layout.mine_activity_bind_success
    }

    override fun initView() {
        // Must run before type and edit are read, or both stay empty.
        ArouterUtils.inject(this)
        CustomUtils().showNormal(this)
        when (type) {
            "bindPhone" -> {
                findViewById<TextView>(R.id.tvContent).text = "恭喜您已成功绑定管理账号"
                findViewById<TextView>(R.id.tvPhone).visibility = View.GONE
                findViewById<Button>(R.id.btLogin).text = "返回首页"
            }
            else -> {
                // Order matters: "phone" is checked first, and only then does an empty edit mean a
                // verified email rather than a changed one; for example type "" with edit "x"
                // shows the stored email.
                when {
                    type == "phone" -> {
                        findViewById<TextView>(R.id.tvContent).text = "您的手机号码已经修改为"
                        // Shows the phone stored in SpUtils, so it depends on that value having
                        // been saved earlier.
                        findViewById<TextView>(R.id.tvPhone).text = SpUtils.getPhone()
                        findViewById<TextView>(R.id.tvPhone).visibility = View.VISIBLE

                    }
                    StringUtils.isEmpty(edit) -> {
                        findViewById<TextView>(R.id.tvContent).text = "邮箱验证成功!"
                        findViewById<TextView>(R.id.tvPhone).visibility = View.GONE
                    }
                    else -> {
                        findViewById<TextView>(R.id.tvContent).text = "您的邮箱已经修改为"
                        findViewById<TextView>(R.id.tvPhone).text = SpUtils.getEmail()
                        findViewById<TextView>(R.id.tvPhone).visibility = View.VISIBLE
                    }
                }
                findViewById<Button>(R.id.btLogin).text = "完成"
            }
        }
    }

    override fun initListener() {
        // INVISIBLE keeps the back icon's space while hiding it.
        findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE
        // Uses the same case order as initView, so each message is paired with a matching title.
        findViewById<TextView>(R.id.tvTitle).text = when {
            type == "bindPhone" -> "绑定成功"
            type == "phone" -> {
                "修改成功"
            }
            StringUtils.isEmpty(edit) -> {
                "绑定邮箱"
            }
            else -> {
                "修改成功"
            }
        }
        // Only "bindPhone" also opens /app/main; every type finishes this screen.
        findViewById<Button>(R.id.btLogin).setOnClickListener {
            when (type) {
                "bindPhone" -> {
                    ArouterUtils.to("/app/main")
                }
            }
            finish()
        }
    }
}
