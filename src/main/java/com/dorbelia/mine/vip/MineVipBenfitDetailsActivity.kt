/*
 * Shows the detail of one member benefit, whose label arrives as name and whose tier arrives as
 * level. The screen sets the title, picks a header image by exact label, and loads a web page
 * whose type parameter is looked up in a per-tier map from label to number. initListener reads
 * name and level, so ArouterUtils.inject in initView must already have filled them. The maps are
 * filled at the start of initListener, before the level switch reads them.
 */
package com.dorbelia.mine.vip

import android.widget.ImageView
import android.widget.TextView

import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.view.SimpleWebView
import com.dorbelia.mine.R
import com.dorbelia.mine.viewmodel.MineViewModel

class MineVipBenfitDetailsActivity : BaseActivity<MineViewModel>() {

    /**
     * Compared exactly against map keys and image cases, including the embedded newline in the
     * last label, so the caller must pass the label unchanged.
     */
    @JvmField
    var name = ""


    @JvmField
    var level = 0

    @JvmField
    var index = 0


    /**
     * Per-tier maps from benefit label to the page's type number; they stay empty until
     * initListener fills them.
     */
    private val listMapGold = hashMapOf<String, Int>()
    private val listMapSliver = hashMapOf<String, Int>()
    private val listMapCopper = hashMapOf<String, Int>()
    private val listMapIron = hashMapOf<String, Int>()


    override fun initLayout()= R.layout.mine_activity_vip_benfit_details

    override fun initView() {
        ArouterUtils.inject(this)
        CustomUtils().showNormal(this)
    }

    override fun initListener() {
        // Numbers are not unique: in the gold and silver maps two labels both map to 5, so they
        // send the same type value.
        listMapGold["积分抵现"] = 0
        listMapGold["免邮额度"] = 2
        listMapGold["周年礼品"] = 5
        listMapGold["售后维修"] = 3
        listMapGold["免费退换"] = 4
        listMapGold["保险服务"] = 5
        listMapGold["年度返现"] = 6
        listMapGold["金融及课\n程服务"] = 7


        listMapSliver["积分抵现"] = 0
        listMapSliver["免邮额度"] = 2
        listMapSliver["周年礼品"] = 5
        listMapSliver["售后维修"] = 3
        listMapSliver["免费退换"] = 4
        listMapSliver["保险服务"] = 5
        listMapSliver["年度返现"] = 6

        listMapCopper["积分抵现"] = 0
        listMapCopper["免邮额度"] = 2
        listMapCopper["周年礼品"] = 5
        listMapCopper["售后维修"] = 3
        listMapCopper["年度返现"] = 4

        // The iron map holds one label, so for any other label the lookup returns null and string
        // templating writes the text null into the query.
        listMapIron["免邮额度"] = 2

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        // trim only strips outer whitespace; the newline inside the last label survives, while the
        // when below still uses the untrimmed name.
        findViewById<TextView>(R.id.tvTitle).text = name.trim()

        val ivVipRight = findViewById<ImageView>(R.id.ivVipRight)
        // A name that matches no case leaves the image set by the layout.
        when(name){
            "积分抵现"->{
                ivVipRight.setImageResource(R.mipmap.mine_benfitdetails4)
            }
            "免邮额度"->{
                ivVipRight.setImageResource(R.mipmap.mine_benfitdetails1)
            }
            "周年礼品"->{
                ivVipRight.setImageResource(R.mipmap.mine_benfitdetails3)
            }
            "售后维修"->{
                ivVipRight.setImageResource(R.mipmap.mine_benfitdetails6)
            }
            "免费退换"->{
                ivVipRight.setImageResource(R.mipmap.mine_benfitdetails2)
            }
            "保险服务"->{
                ivVipRight.setImageResource(R.mipmap.mine_benfitdetails5)
            }
            "年度返现"->{
                ivVipRight.setImageResource(R.mipmap.mine_benfitdetails7)
            }
            "金融及课\n程服务"->{
                ivVipRight.setImageResource(R.mipmap.mine_benfitdetails8)
            }
        }

        // Levels 1 to 4 choose the iron, copper, silver and gold maps; any other level loads no
        // page. For example, level 3 with a label mapped to 6 in listMapSliver gives type=6&vip=3.
        when(level){
            1->{//铁
                findViewById<SimpleWebView>(R.id.webview).loadUrl("https://h5.mall.example/memberIntroduction2?type=${listMapIron[name]}&vip=${level}")

            }
            2->{//铜
                findViewById<SimpleWebView>(R.id.webview).loadUrl("https://h5.mall.example/memberIntroduction2?type=${listMapCopper[name]}&vip=${level}")

            }
            3->{//银
                findViewById<SimpleWebView>(R.id.webview).loadUrl("https://h5.mall.example/memberIntroduction2?type=${listMapSliver[name]}&vip=${level}")
            }
            4->{//金
                findViewById<SimpleWebView>(R.id.webview).loadUrl("https://h5.mall.example/memberIntroduction2?type=${listMapGold[name]}&vip=${level}")

         }
        }


    }
    override fun needTranslucentStatus() = true

}
