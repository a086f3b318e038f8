/*
 * Shows a two-page image guide and then opens MainActivity. It stores the first-install flag as
 * false when the guide is set up. The inline PagerAdapter builds one inflated page per position.
 * The page listener shows ivGo only on the second page, and tapping ivGo starts MainActivity and
 * closes the guide.
 */
package com.dorbelia.shop

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.viewpager.NoScrollViewPager
import com.dorbelia.shop.viewmodel.LoginViewModel

class GuideActivity : BaseActivity<LoginViewModel>() {

    override fun initView() {
        // The flag is stored when the guide is set up, before any page is seen, so leaving the
        // guide early still leaves it false.
        SpUtils.saveFirstInstall(false)

        findViewById<NoScrollViewPager>(R.id.vpContainer).adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // Each page object is the inflated view itself, so a page matches only the same
                // view that instantiateItem returned.
                return view == `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = View.inflate(this@GuideActivity, R.layout.item_guide, null)
                val image = page.findViewById<ImageView>(R.id.image)
                // Position 0 shows guide_1 and position 1 shows guide_3; getCount caps positions
                // at 2, so no other branch is needed.
                when (position) {
                    0 -> image.setImageResource(R.mipmap.guide_1)
                    1 -> image.setImageResource(R.mipmap.guide_3)
                }
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun getCount(): Int {
                return 2
            }
        }

        // The listener is attached after this call, so ivGo's visibility on page 0 comes from the
        // layout, not from onPageSelected.
        findViewById<NoScrollViewPager>(R.id.vpContainer).setCurrentItem(0, false)
        findViewById<NoScrollViewPager>(R.id.vpContainer).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Swiping to position 1 shows ivGo, and going back to 0 makes it GONE.
                findViewById<ImageView>(R.id.ivGo).visibility = if (position == 1) View.VISIBLE else View.GONE
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.ivGo).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing keeps the guide off the back stack behind MainActivity.
            finish()
        }
    }

    override fun initLayout(): Int = R.layout.activity_guide

    override fun needTranslucentStatus(): Boolean = true

}
