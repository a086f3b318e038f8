/*
 * Shows the membership-level screen: a looping banner with one card per level 0–4, a four-column
 * benefit grid for the selected card, and a two-column product grid, with the first two placed as
 * headers of the product adapter. initView fills the five benefit lists, asks the view model for
 * rules and recommendations, creates the product adapter, then adds the level header at index 0
 * and the recommendation header at index 1. Each banner card compares its position with the level
 * stored by SpUtils to choose its name, background, label and, for the user's own level 1–3, a
 * spend progress bar built from money and the three thresholds. Selecting a page points
 * mCurrentListLevelBenfit at that level's list and refreshes the benefit grid, and the selected
 * index travels with benefit clicks.
 */
package com.dorbelia.mine.vip

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.recycleview.GridDividerItemDecoration
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.AuthUtils
import com.dorbelia.commen.utils.CustomUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.commen.utils.TimeUtils
import com.dorbelia.mine.ClassUtils
import com.dorbelia.mine.MineGuessLikeAdapter
import com.dorbelia.mine.R
import com.dorbelia.mine.model.ben.res.MineBenfitsRes
import com.dorbelia.mine.viewmodel.MineViewModel
import com.wenjian.loopbanner.LoopAdapter
import com.wenjian.loopbanner.LoopBanner

class MineVipLevelActivity : BaseActivity<MineViewModel>() {
    @JvmField
    var ruleCenter = false

    /**
     * Receives the "id" extra, not an extra named after the field.
     */
    @JvmField
    var id_2: String = ""

    /**
     * Expiry text from the "time" extra: shown with a suffix on the cards and split on "-" by
     * isNeedExpireTimeWarning, where the second part is read as the month.
     */
    @JvmField
    var time: String = ""

    /**
     * Monthly spend from the "money" extra, compared against VIPLEVEL1..3 by getPriceRange and
     * setProgressData; 0.0 is also read as no spend yet.
     */
    @JvmField
    var money: Double = 0.0

    private lateinit var mineGuessLikeAdapter: MineGuessLikeAdapter

    private lateinit var mineVipBenfitsAdapter: MineVipBenfitsAdapter

    /**
     * Ascending spend thresholds for levels 2, 3 and 4; getPriceRange and the name lookup in
     * setProgressData rely on this order.
     */
    private var VIPLEVEL1 = 3000
    private var VIPLEVEL2 = 10000
    private var VIPLEVEL3 = 30000

    /**
     * One benefit list per banner page, 0 to 4; each holds eight entries, and an entry's check
     * flag decides whether a click opens its detail page.
     */
    private var listBenfitLevel1: MutableList<MineBenfitsRes> = mutableListOf()
    private var listBenfitLevel2: MutableList<MineBenfitsRes> = mutableListOf()
    private var listBenfitLevel3: MutableList<MineBenfitsRes> = mutableListOf()
    private var listBenfitLevel4: MutableList<MineBenfitsRes> = mutableListOf()
    private var listBenfitLevel5: MutableList<MineBenfitsRes> = mutableListOf()
    /**
     * Holds a reference to one of the five lists, not a copy; the page listener reassigns it and
     * the benefit click handler indexes into it.
     */
    private var mCurrentListLevelBenfit: MutableList<MineBenfitsRes> = mutableListOf()


    override fun initLayout(): Int = R.layout.mine_activity_vip_level

    override fun initView() {
        // Must run before initHeader, which hands mCurrentListLevelBenfit to the benefit adapter.
        initData()
        ArouterUtils.inject(this)
        CustomUtils().showNormal(this)
        viewModel.getMemberVipRules()
        viewModel.getWhatYourThink()
        // Each new recommendation list replaces the adapter data wholesale and redraws the grid.
        viewModel.guessLikeData.observe(this, {
            mineGuessLikeAdapter.data = it.toMutableList()
            mineGuessLikeAdapter.notifyDataSetChanged()
        })
        viewModel.vipRuleDetailsData.observe(this, {
        })
        findViewById<RecyclerView>(R.id.rvList2).layoutManager = GridLayoutManager(this, 2)

        mineGuessLikeAdapter = MineGuessLikeAdapter()

        findViewById<RecyclerView>(R.id.rvList2).addItemDecoration(GridDividerItemDecoration(this))
        // The click is dropped when AuthUtils.isAuth returns false; otherwise the product's
        // goodsId is put into a detail URL and passed to the "/goods/list" route.
        mineGuessLikeAdapter.setOnItemClickListener { adapter, view, position ->

            if (!AuthUtils.isAuth(this)) return@setOnItemClickListener

            ArouterUtils.withString(
                "/goods/list", "url",
                "https://h5.shop.example/goodsDetail?goodsId=" + mineGuessLikeAdapter.data[position].goodsId + "&from=app"
            )

        }
        initHeader()
        mineGuessLikeAdapter.setHeaderView(View.inflate(this, R.layout.mine_header_guess_like, null), 1)

        findViewById<RecyclerView>(R.id.rvList2).adapter = mineGuessLikeAdapter
    }

    private fun initData() {
        // Levels 1 and 2 share the same eight entries, all with check false, so no benefit on
        // those pages is clickable.
        listBenfitLevel1.add(MineBenfitsRes(false, "免邮额度", R.mipmap.mine_benfit1))
        listBenfitLevel1.add(MineBenfitsRes(false, "免费退换", R.mipmap.mine_benfit2))
        listBenfitLevel1.add(MineBenfitsRes(false, "周年礼品", R.mipmap.mine_benfit3))
        listBenfitLevel1.add(MineBenfitsRes(false, "积分抵现", R.mipmap.mine_benfit4))
        listBenfitLevel1.add(MineBenfitsRes(false, "保险服务", R.mipmap.mine_benfit5))
        listBenfitLevel1.add(MineBenfitsRes(false, "售后维修", R.mipmap.mine_benfit6))
        listBenfitLevel1.add(MineBenfitsRes(false, "年度返现", R.mipmap.mine_benfit7))
        listBenfitLevel1.add(MineBenfitsRes(false, "金融及课\n程服务", R.mipmap.mine_benfit8))

        listBenfitLevel2.add(MineBenfitsRes(false, "免邮额度", R.mipmap.mine_benfit1))
        listBenfitLevel2.add(MineBenfitsRes(false, "免费退换", R.mipmap.mine_benfit2))
        listBenfitLevel2.add(MineBenfitsRes(false, "周年礼品", R.mipmap.mine_benfit3))
        listBenfitLevel2.add(MineBenfitsRes(false, "积分抵现", R.mipmap.mine_benfit4))
        listBenfitLevel2.add(MineBenfitsRes(false, "保险服务", R.mipmap.mine_benfit5))
        listBenfitLevel2.add(MineBenfitsRes(false, "售后维修", R.mipmap.mine_benfit6))
        listBenfitLevel2.add(MineBenfitsRes(false, "年度返现", R.mipmap.mine_benfit7))
        listBenfitLevel2.add(MineBenfitsRes(false, "金融及课\n程服务", R.mipmap.mine_benfit8))

        // From level 3 on, some entries are marked true and the icon order changes; level 3
        // enables only the first entry, levels 4 and 5 the first three.
        listBenfitLevel3.add(MineBenfitsRes(true, "免邮额度", R.mipmap.mine_benfit1))
        listBenfitLevel3.add(MineBenfitsRes(false, "免费退换", R.mipmap.mine_benfit3))
        listBenfitLevel3.add(MineBenfitsRes(false, "周年礼品", R.mipmap.mine_benfit7))
        listBenfitLevel3.add(MineBenfitsRes(false, "积分抵现", R.mipmap.mine_benfit2))
        listBenfitLevel3.add(MineBenfitsRes(false, "保险服务", R.mipmap.mine_benfit4))
        listBenfitLevel3.add(MineBenfitsRes(false, "售后维修", R.mipmap.mine_benfit5))
        listBenfitLevel3.add(MineBenfitsRes(false, "年度返现", R.mipmap.mine_benfit6))
        listBenfitLevel3.add(MineBenfitsRes(false, "金融及课\n程服务", R.mipmap.mine_benfit8))


        listBenfitLevel4.add(MineBenfitsRes(true, "免邮额度", R.mipmap.mine_benfit1))
        listBenfitLevel4.add(MineBenfitsRes(true, "免费退换", R.mipmap.mine_benfit2))
        listBenfitLevel4.add(MineBenfitsRes(true, "周年礼品", R.mipmap.mine_benfit3))
        listBenfitLevel4.add(MineBenfitsRes(false, "积分抵现", R.mipmap.mine_benfit5))
        listBenfitLevel4.add(MineBenfitsRes(false, "保险服务", R.mipmap.mine_benfit7))
        listBenfitLevel4.add(MineBenfitsRes(false, "售后维修", R.mipmap.mine_benfit4))
        listBenfitLevel4.add(MineBenfitsRes(false, "年度返现", R.mipmap.mine_benfit6))
        listBenfitLevel4.add(MineBenfitsRes(false, "金融及课\n程服务", R.mipmap.mine_benfit8))

        listBenfitLevel5.add(MineBenfitsRes(true, "免邮额度", R.mipmap.mine_benfit1))
        listBenfitLevel5.add(MineBenfitsRes(true, "免费退换", R.mipmap.mine_benfit2))
        listBenfitLevel5.add(MineBenfitsRes(true, "周年礼品", R.mipmap.mine_benfit3))
        listBenfitLevel5.add(MineBenfitsRes(false, "积分抵现", R.mipmap.mine_benfit5))
        listBenfitLevel5.add(MineBenfitsRes(false, "保险服务", R.mipmap.mine_benfit7))
        listBenfitLevel5.add(MineBenfitsRes(false, "售后维修", R.mipmap.mine_benfit4))
        listBenfitLevel5.add(MineBenfitsRes(false, "年度返现", R.mipmap.mine_benfit6))
        listBenfitLevel5.add(MineBenfitsRes(false, "金融及课\n程服务", R.mipmap.mine_benfit8))

        mCurrentListLevelBenfit = listBenfitLevel1

    }


    private fun initHeader() {
        val view = View.inflate(this, R.layout.mine_header_vip_level, null)
        // Five placeholder items give the banner five pages; binding uses only the position and
        // never reads the string.
        val list = mutableListOf<String>("", "", "", "", "")

        // Every card is bound from scratch: shared views are set first, then the position branch
        // overwrites name, background, logo and visibilities, so recycled cards keep no state from
        // an earlier level.
        val baseLoopAdapter = object : LoopAdapter<String>(R.layout.mine_item_vip_level) {
            override fun onBindView(viewHolder: LoopAdapter.ViewHolder, data: String?, position: Int) {

                val clParent = viewHolder.itemView.findViewById<ConstraintLayout>(R.id.clParent)
                val progressVip = viewHolder.itemView.findViewById<ProgressBar>(R.id.progressVip)
                val ivLogo = viewHolder.itemView.findViewById<ImageView>(R.id.ivLogo)
                val ivNow = viewHolder.itemView.findViewById<ImageView>(R.id.ivNow)
                val tvName = viewHolder.itemView.findViewById<TextView>(R.id.tvName)
                val tvExpireTime = viewHolder.itemView.findViewById<TextView>(R.id.tvExpireTime)
                val tvLabel = viewHolder.itemView.findViewById<TextView>(R.id.tvLabel)
                val tvLabel2 = viewHolder.itemView.findViewById<TextView>(R.id.tvLabel2)
                val ivWarning = viewHolder.itemView.findViewById<ImageView>(R.id.ivWarning)

                tvExpireTime.text = time + "到期"


                ivWarning.setOnClickListener {
                    ArouterUtils.to("/mine/vipIntroduce")
                }

                // The "current level" badge appears only on the card whose position equals the
                // stored user level.
                ivNow.visibility = if (SpUtils.getUserVipLevel() == position) View.VISIBLE else View.GONE

                // Picks the badge image from the user's level; the tvName set here is replaced
                // below, because every position branch sets its own card name.
                when (SpUtils.getUserVipLevel()) {
                    0 -> {
                        ivNow.setImageResource(R.mipmap.mine_level_now1)
                    }
                    1 -> {
                        tvName.text = "铁冠会员"
                        ivNow.setImageResource(R.mipmap.mine_level_now2)
                    }
                    2 -> {
                        tvName.text = "铜冠会员"
                        ivNow.setImageResource(R.mipmap.mine_level_now3)

                    }
                    3 -> {
                        tvName.text = "银冠会员"
                        ivNow.setImageResource(R.mipmap.mine_level_now4)

                    }
                    4 -> {
                        tvName.text = "金冠会员"
                        ivNow.setImageResource(R.mipmap.mine_level_now5)
                    }
                }
                // Within each card, the user's level chooses between an upgrade hint, a "passed"
                // note, or the progress view; the progress view is used only when the card is the
                // user's own level.
                when (position) {

                    0 -> {
                        // Progress is hidden by default on every card; setProgressData may show it
                        // again for the user's own card.
                        progressVip.visibility = View.GONE
                        tvName.text = "普通会员"
                        clParent.setBackgroundResource(R.mipmap.mine_level_bg1)
                        ivLogo.setImageResource(R.mipmap.mine_leve_normal)

                        tvExpireTime.visibility = View.GONE

                        when (SpUtils.getUserVipLevel()) {
                            0 -> {
                                tvLabel.setText("完成一次下单即可升级为铁冠会员")
                            }
                            1 -> {
                                tvLabel.setText("您已超越该等级")
                            }
                            2 -> {
                                tvLabel.setText("您已超越该等级")
                            }
                            3 -> {
                                tvLabel.setText("您已超越该等级")
                            }
                            4 -> {
                                tvLabel.setText("您已超越该等级")
                            }
                        }


                    }
                    1 -> {
                        tvName.text = "铁冠会员"
                        clParent.setBackgroundResource(R.mipmap.mine_level_bg2)
                        ivLogo.setImageResource(R.mipmap.mine_level_iron)
                        tvExpireTime.visibility = View.GONE
                        progressVip.visibility = View.GONE

                        when (SpUtils.getUserVipLevel()) {
                            0 -> {
                                tvLabel.setText("完成一次下单即可升级为铁冠会员")

                            }
                            1 -> {
                                setProgressData(progressVip, tvLabel, tvLabel2)
                            }
                            2 -> {
                                tvLabel.setText("完成一次下单即可升级为铁冠会员，您已超越该等级。")

                            }
                            3 -> {
                                tvLabel.setText("完成一次下单即可升级为铁冠会员，您已超越该等级。")

                            }
                            4 -> {
                                tvLabel.setText("完成一次下单即可升级为铁冠会员，您已超越该等级")

                            }

                        }
                    }
                    2 -> {
                        tvName.text = "铜冠会员"
                        clParent.setBackgroundResource(R.mipmap.mine_level_bg3)
                        ivLogo.setImageResource(R.mipmap.mine_level_copper)

                        // Expiry time is shown only on the card that matches the user's current
                        // level.
                        tvExpireTime.visibility = if (SpUtils.getUserVipLevel() == 2) View.VISIBLE else View.GONE
                        progressVip.visibility = View.GONE

                        when (SpUtils.getUserVipLevel()) {
                            0 -> {
                                // The hint includes the threshold value; for a level-0 user this
                                // card shows VIPLEVEL1, i.e. 3000.
                                tvLabel.setText("月累计消费满" + VIPLEVEL1 + "元可升级铜冠会员")

                            }
                            1 -> {
                                tvLabel.setText("月累计消费满" + VIPLEVEL1 + "可升级铜冠会员")
                            }
                            2 -> {
                                setProgressData(progressVip, tvLabel, tvLabel2)
                            }
                            3 -> {
                                tvLabel.setText("月累计消费满" + VIPLEVEL1 + "元可升级铜冠会员，您已超越该等级。")
                            }
                            4 -> {
                                tvLabel.setText("月累计消费满" + VIPLEVEL1 + "元可升级铜冠会员，您已超越该等级。")

                            }
                        }
                    }
                    3 -> {
                        tvName.text = "银冠会员"
                        clParent.setBackgroundResource(R.mipmap.mine_level_bg4)
                        ivLogo.setImageResource(R.mipmap.mine_level_sliver)

                        tvExpireTime.visibility = if (SpUtils.getUserVipLevel() == 3) View.VISIBLE else View.GONE
                        progressVip.visibility = View.GONE

                        when (SpUtils.getUserVipLevel()) {
                            0 -> {
                                tvLabel.setText("月累计消费满" + VIPLEVEL2 + "元可升级银冠会员")

                            }
                            1 -> {
                                tvLabel.setText("月累计消费满" + VIPLEVEL2 + "元可升级银冠会员")
                            }
                            2 -> {
                                tvLabel.setText("月累计消费满" + VIPLEVEL2 + "元可升级银冠会员")
                            }
                            3 -> {
                                setProgressData(progressVip, tvLabel, tvLabel2)
                            }
                            4 -> {
                                tvLabel.setText("月累计消费满" + VIPLEVEL2 + "元可升级银冠会员，您已超越该等级。")

                            }
                        }
                    }
                    4 -> {
                        tvName.text = "金冠会员"
                        clParent.setBackgroundResource(R.mipmap.mine_level_bg5)
                        ivLogo.setImageResource(R.mipmap.mine_level_gold)

                        tvExpireTime.visibility = if (SpUtils.getUserVipLevel() == 4) View.VISIBLE else View.GONE
                        progressVip.visibility = View.GONE

                        when (SpUtils.getUserVipLevel()) {
                            0 -> {
                                tvLabel.setText("月累计消费满" + VIPLEVEL3 + "元可升级金冠会员")

                            }
                            1 -> {
                                tvLabel.setText("月累计消费满" + VIPLEVEL3 + "元可升级金冠会员")
                            }
                            2 -> {
                                tvLabel.setText("月累计消费满" + VIPLEVEL3 + "元可升级金冠会员")
                            }
                            3 -> {
                                tvLabel.setText("月累计消费满" + VIPLEVEL3 + "元可升级金冠会员")
                            }
                            4 -> {
                                tvLabel.setText("您当前会员等级已达最高级别。")
                                // Level 4 has no higher tier, so a level-4 user gets the top-level
                                // note and, if applicable, the expiry warning instead of a
                                // progress bar.
                                isNeedExpireTimeWarning(tvLabel2)

                            }
                        }
                    }
                }
            }
        }

        val banner: LoopBanner = view.findViewById(R.id.lb1)
        val tvLabel = view.findViewById<TextView>(R.id.tvLabel)
        val rvList = view.findViewById<RecyclerView>(R.id.rvList)

        banner.setAdapter(baseLoopAdapter)
        // Captured by both lambdas: the page listener writes it and the benefit click reads it as
        // the "level" argument.
        var currentIndex = 0
        banner.setOnPageSelectListener { position ->
            currentIndex = position

            // Maps the page to its benefit list and heading; an unknown position yields an empty
            // name and leaves the previous list in place.
            var levelName = when (position) {
                0 -> { //普通会员
                    mCurrentListLevelBenfit = listBenfitLevel1

                    "普通会员"
                }
                1 -> { //铁冠会员
                    mCurrentListLevelBenfit = listBenfitLevel2

                    "铁冠会员"
                }
                2 -> { //铜冠会员
                    mCurrentListLevelBenfit = listBenfitLevel3

                    "铜冠会员"
                }
                3 -> { //银冠会员
                    mCurrentListLevelBenfit = listBenfitLevel4

                    "银冠会员"
                }
                4 -> { //金冠会员
                    mCurrentListLevelBenfit = listBenfitLevel5

                    "金冠会员"
                }
                else -> {
                    ""
                }
            }


            tvLabel.text = levelName + "尊享权益"

            mineVipBenfitsAdapter.setIndex(position)

            mineVipBenfitsAdapter.data = mCurrentListLevelBenfit
            mineVipBenfitsAdapter.notifyDataSetChanged()

        }
        // Supplies the five pages only after the adapter and page listener are already attached to
        // the banner.
        baseLoopAdapter.setNewData(list)

        tvLabel.text = "普通会员尊享权益"

        rvList.layoutManager = GridLayoutManager(this, 4)
        mineVipBenfitsAdapter = MineVipBenfitsAdapter()

        mineVipBenfitsAdapter.data = mCurrentListLevelBenfit
        // Only entries whose check flag is true navigate, passing name, current page index and
        // entry position; with the data in initData, that means the first entry on page 2 and the
        // first three on pages 3 and 4.
        mineVipBenfitsAdapter.setOnItemClickListener { adapter, view, position ->
            if (mCurrentListLevelBenfit[position].check) {
                ArouterUtils.withStringIntInt(
                    "/mine/vipBenfitDetails", "name",
                    mCurrentListLevelBenfit[position].name, "level", currentIndex, "index", position
                )
            }
        }
        rvList.adapter = mineVipBenfitsAdapter

        mineGuessLikeAdapter.setHeaderView(view, 0)

        // The header is already attached before this call, and any exception from it is swallowed
        // so the screen still finishes building.
        try {
            ClassUtils.invoke(banner)
        } catch (e: Exception) {
            // a failed reflective call on the banner is ignored
        }
    }


    /**
     * Returns the next threshold above money, capped at VIPLEVEL3; e.g. money 5000 lies in [3000,
     * 10000) and gives 10000, while 40000 gives 30000. The final 0 is reached only when money is
     * NaN, where every comparison is false.
     */
    fun getPriceRange(): Int {
        when {
            money < VIPLEVEL1 -> return VIPLEVEL1
            money >= VIPLEVEL1 && money < VIPLEVEL2 -> return VIPLEVEL2
            money >= VIPLEVEL2 && money < VIPLEVEL3 -> return VIPLEVEL3
            money >= VIPLEVEL3 -> return VIPLEVEL3
        }
        return 0
    }


    /**
     * Called only from the binding for levels 1–3, when the card is the user's own level. It sets
     * the bar maximum to the next target, fills the label with "spent/target" and the remaining
     * amount, and may show the expiry warning.
     */
    private fun setProgressData(progress: ProgressBar, tvLabel: TextView, tvLabel2: TextView) {
        // Level 2 with money 5000: 5000 is not above 10000, so the target is 10000. Level 1 with
        // money 5000: 5000 is above 3000, so getPriceRange gives 10000.
        var totalMoney = when (SpUtils.getUserVipLevel()) {
            0 -> {
                //无会员等级
                0
            }
            1 -> {
                //铁冠会员
                if (money > VIPLEVEL1) getPriceRange() else VIPLEVEL1

            }
            2 -> {
                //铜冠会员
                if (money > VIPLEVEL2) getPriceRange() else VIPLEVEL2

            }
            3 -> {
                //银冠会员
                if (money > VIPLEVEL3) getPriceRange() else VIPLEVEL3

            }
            4 -> {
                //金冠会员
                0
            }
            else -> 0
        }

        // The bar is hidden when money has reached VIPLEVEL3, or when money is 0.0 and the user is
        // level 0; in every other case it is visible.
        progress.visibility = if (money >= VIPLEVEL3 || money == 0.0) {
            if (money >= VIPLEVEL3) {
                View.GONE
            } else {
                if (SpUtils.getUserVipLevel() == 0) {
                    View.GONE
                } else View.VISIBLE
            }
        } else View.VISIBLE

        // 当前数值/总数值（2/3）
        progress.max = totalMoney

        // toInt truncates, so money 5000.75 shows as progress 5000.
        progress.progress = money.toInt()

        if (money >= VIPLEVEL3) {

            tvLabel.text = "实际消费已经满足金冠会员标准,下月可升级金冠会员。"

        } else if (money == 0.0 && SpUtils.getUserVipLevel() == 0) {
            tvLabel.text = "完成一次下单即可升级为铁冠会员"
        } else {
            var name = ""
            // The next tier's name comes from the target; a target of 0 matches no branch and
            // leaves the name empty.
            when (totalMoney) {
                VIPLEVEL1 -> name = "铜冠"
                VIPLEVEL2 -> name = "银冠"
                VIPLEVEL3 -> name = "金冠"
            }
            // With money 5000.0 and target 10000, the label begins "5000.0/10000", followed by the
            // remaining amount 5000.00 and the tier name. money is appended as a Double, so it
            // always carries a decimal part.
            val msg = StringBuilder()
            msg.append(this.money);
            msg.append("/");
            msg.append(totalMoney);
            msg.append("本月再消费满")
            // The remaining amount is formatted to two decimals, e.g. 10000 - 5000.5 shows as
            // 4999.50.
            msg.append(String.format("%.2f", (totalMoney - this.money)))
            msg.append("元,可升级")
            msg.append(name)
            msg.append("会员。")

            var msgSpan = SpannableString(msg)
            // Three bold spans cover the spent amount before "/", the "/target" part up to the
            // first "本", and the remaining amount between the first "满" and the first "元"; each
            // span depends on those characters appearing only there in the built text.
            msgSpan.setSpan(StyleSpan(Typeface.BOLD), 0, msgSpan.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msgSpan.setSpan(
                StyleSpan(Typeface.BOLD),
                msgSpan.indexOf("/"),
                msgSpan.indexOf("本"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            msgSpan.setSpan(
                StyleSpan(Typeface.BOLD),
                msgSpan.indexOf("满") + 1,
                msgSpan.indexOf("元"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvLabel.text = msgSpan
        }

        // Only levels 2 and 3 reach the expiry warning from here; level 4 reaches it from the card
        // binding.
        if (SpUtils.getUserVipLevel() > 1)
            isNeedExpireTimeWarning(tvLabel2)

    }

    // Shows a possible-downgrade warning when the expiry date falls in the current month
    private fun isNeedExpireTimeWarning(tvLabel2: TextView) {
        // With empty time, tvLabel2 keeps whatever visibility the layout gives it.
        if (StringUtils.isEmpty(time)) return

        // Hidden first so the label stays hidden whenever the expiry month is not the current
        // month.
        tvLabel2.visibility = View.GONE

        val currentMonth : Int =   TimeUtils.getMonth()

        // Requires time to contain at least one "-". The second part is taken as the month, with a
        // leading zero dropped, so "03" becomes 3 and "11" stays 11.
        val expireMonth : Int =   time.split("-")[1].let {
            if(it.startsWith("0")){
                it.substring(1, 2).toInt()
            }else it.toInt()
        }

        if (currentMonth == expireMonth) {
            // The text reads from the first day of the expiry month up to the full expiry value,
            // then a line break and a notice that the level may drop if spending stays below its
            // standard during that period.
            val warnStr= StringBuilder()
            warnStr.append( time.split("-")[0])
            warnStr.append("-")
            warnStr.append( time.split("-")[1])
            warnStr.append("-")
            warnStr.append("01至")
            warnStr.append( time)
            warnStr.append("\n期间消费达不到当前等级标准有可能降级")
            val warning = warnStr.toString()

            tvLabel2.text = warning
            tvLabel2.visibility = if (warning.isNotEmpty()) View.VISIBLE else View.GONE

        }

    }


    /**
     * Wires the back button to close the screen, sets the title text and tints the status bar.
     */
    override fun initListener() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvTitle).text = "悦购会员"
        tintStatusBar("#201919")
    }
}
