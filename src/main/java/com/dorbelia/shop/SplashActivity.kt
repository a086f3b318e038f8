/*
 * Runs the launch screen. If the privacy terms were accepted earlier, it reads any deep-link
 * target and requests OSS settings and a start ad. Two seconds later it sends the user to the
 * guide, to the ad with a skip countdown, or straight to MainActivity. Without earlier acceptance
 * it shows a privacy dialog that cannot be cancelled; on acceptance it saves that choice,
 * registers the listeners and initializes the app's API, then moves on without an ad. Observers
 * fill mAdRes and store OSS settings, an ad click pauses the countdown, and toMain passes the
 * deep-link url and type to MainActivity as extras.
 */
package com.dorbelia.shop

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.dorbelia.commen.BaseActivity
import com.dorbelia.commen.BaseApplication
import com.dorbelia.commen.dialog.NormalWebDialog
import com.dorbelia.commen.model.bean.RefreshOssMsg
import com.dorbelia.commen.utils.ArouterUtils
import com.dorbelia.commen.utils.GlideUtils
import com.dorbelia.commen.utils.LogUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.dorbelia.shop.dialog.SmartPrivateHrefDialog
import com.dorbelia.shop.model.bean.res.LoginAdRes
import com.dorbelia.shop.viewmodel.LoginViewModel
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_splash.*
import org.greenrobot.eventbus.EventBus

class SplashActivity: BaseActivity<LoginViewModel>() {
    /**
     * Latest ad response from adData. It stays null until the response arrives, and an ad that
     * arrives after the two-second check in initView is not displayed by that check.
     */
    private var mAdRes: LoginAdRes? = null
    /**
     * Countdown timer and its task. Both are cancelled before a new pair is created and whenever
     * toMain runs, so only one countdown is active at a time.
     */
    private var timer: Timer?= null
    private var timerTask: TimerTask?= null
    /**
     * Deep-link target and type parsed by isFromBrowser. They stay empty when there is no link and
     * are forwarded to MainActivity as extras.
     */
    private var activityUrl = ""
    private var activityType = ""

    override fun initListener() {
        // Saves the OSS settings, then notifies EventBus subscribers with a RefreshOssMsg.
        viewModel.ossResultData.observe(this,{
            SpUtils.saveOss(it.oss)
            EventBus.getDefault().post(RefreshOssMsg())
        })
        tvJump.setOnClickListener {
            toMain()
        }


        // The click acts only when the loaded ad has an image, which is the case in which the ad
        // is shown. The countdown is stopped first so it does not leave the screen while the link
        // is open.
        ivBg.setOnClickListener {
            if(null != mAdRes){
                if(mAdRes?.startAd != null && !StringUtils.isEmpty(mAdRes?.startAd?.startAdImg)){
                    timerTask?.cancel()
                    timer?.cancel()

                    // Link type 0 opens the goods list route, passing the link address as its url.
                    if(mAdRes?.startAd?.linkType == 0){
                        ArouterUtils.withString("/goods/list","url",mAdRes?.startAd?.linkAddress)
                    }else if(mAdRes?.startAd?.linkType == 0){
                        ArouterUtils.withString("/goods/list","url",mAdRes?.startAd?.linkAddress)
                    }else{
                        // Any other link type opens the address in a web dialog. Dismissing the
                        // dialog resumes the countdown from where it stopped, because mCurrentTime
                        // is not reset.
                        val dialog = NormalWebDialog.newInstance(mAdRes?.startAd?.linkAddress)!!
                        if (!dialog.isAdded) {
                            dialog.show(supportFragmentManager, "")
                        }
                        dialog.setOnDisMiss(object : NormalWebDialog.OnDisMiss {
                            override fun dismiss() {
                                startTimer()

                            }

                        })
                    }

                }
            }

        }


        // Only stores the ad; initView decides later whether it is shown.
        viewModel.adData.observe(this,{
            this.mAdRes = it
        })
    }

    // Same observers and click handlers as initListener, registered once the privacy terms are accepted
    internal fun initAllListener() {
        viewModel.ossResultData.observe(this,{
            SpUtils.saveOss(it.oss)
            EventBus.getDefault().post(RefreshOssMsg())
        })
        tvJump.setOnClickListener {
            toMain()
        }


        ivBg.setOnClickListener {
            if(null != mAdRes){
                if(mAdRes?.startAd != null && !StringUtils.isEmpty(mAdRes?.startAd?.startAdImg)){
                    timerTask?.cancel()
                    timer?.cancel()

                    if(mAdRes?.startAd?.linkType == 0){
                        ArouterUtils.withString("/goods/list","url",mAdRes?.startAd?.linkAddress)
                    }else if(mAdRes?.startAd?.linkType == 0){
                        ArouterUtils.withString("/goods/list","url",mAdRes?.startAd?.linkAddress)
                    }else{
                        val dialog = NormalWebDialog.newInstance(mAdRes?.startAd?.linkAddress)!!
                        if (!dialog.isAdded) {
                            dialog.show(supportFragmentManager, "")
                        }
                        dialog.setOnDisMiss(object : NormalWebDialog.OnDisMiss {
                            override fun dismiss() {
                                startTimer()

                            }

                        })
                    }

                }
            }

        }


        viewModel.adData.observe(this,{
            this.mAdRes = it
        })
    }

    override fun initView() {
        // Users who accepted before go through the deep-link, data and ad flow; everyone else must
        // first pass the privacy dialog.
        if(SpUtils.getIsAgreePrivate()){
            isFromBrowser()


            getData()
            // mAdRes is read 2000 ms later, so only an ad that has arrived by then can be shown.
            ivImg.postDelayed(object : Runnable{
                override fun run() {
                    // A first launch goes to the guide and finishes this screen, skipping any ad.
                    if(SpUtils.getIsFirstInstall()){
                        ArouterUtils.to("/app/guide")
                        finish()
                    }else{
                        // An ad with an image replaces the launch image, shows the skip button and
                        // starts the countdown.
                        if(mAdRes != null && mAdRes?.startAd != null && !StringUtils.isEmpty(mAdRes?.startAd?.startAdImg)){
                            ivImg.setVisibility(View.GONE)
                            ivBg.setVisibility(View.VISIBLE)
                            tvJump.setVisibility(View.VISIBLE)
                            GlideUtils.put(mAdRes?.startAd?.startAdImg,ivBg)
                            startTimer()

                        }else{
                            toMain()
                        }
                    }
                }
            },2000)
        }else{
            val dialog = SmartPrivateHrefDialog.newInstance()
            // The dialog cannot be cancelled, so a confirm click is the only way out. The agree
            // label proceeds; any other value finishes the activity.
            dialog.isCancelable = false
            if (!dialog.isAdded) {
                dialog.setOnConfirmClick {
                    if("同意" == it){
                        // Data is requested at once, but the agreement is saved and the listeners
                        // are registered 1000 ms later. This path goes to the guide or to main
                        // without showing an ad.
                        getData()
                        ivImg.postDelayed(object : Runnable{
                            override fun run() {
                                isFromBrowser()
                                SpUtils.saveAgreePrivate(true)
                                initAllListener()
                                BaseApplication.mInstance.initApi()


                                if(SpUtils.getIsFirstInstall()){
                                    ArouterUtils.to("/app/guide")
                                    finish()
                                }else{
                                    toMain()
                                }
                            }
                        },1000)

                    }else{
                        finish()
                    }

                }
                dialog.show(supportFragmentManager, "SmartWithCancelDialog")
            }


        }

    }

    private fun initCloudChannel(applicationContext: Context) {

        // The factory must be initialized before getCloudPushService is called. Registration
        // results are only logged.
        PushServiceFactory.init(applicationContext)
        val pushService: CloudPushService = PushServiceFactory.getCloudPushService()

        pushService.register(applicationContext, object : CommonCallback{
            override fun onSuccess(response: String?) {
                Log.d("MPS:MsgService", "init cloudchannel success")
            }

            override fun onFailed(errorCode: String, errorMessage: String) {
                Log.d("MPS:MsgService", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);

            }

        })
    }

    override fun initLayout(): Int {
        return R.layout.activity_splash
    }


    /**
     * OSS settings are always requested. Ads are requested only when the user is logged in or a
     * saved location is non-empty, and both cases pass the saved location.
     */
    private fun getData() {
        viewModel.getOssResult()
        if(SpUtils.isLogin()){
            viewModel.getAds(SpUtils.getLocation())
        }else if(!StringUtils.isEmpty(SpUtils.getLocation())){
            viewModel.getAds(SpUtils.getLocation())
        }
    }


    /**
     * Also saves the link target for later use. A link without "url=" clears the saved browser
     * url, and any exception during parsing leaves the earlier values in place.
     */
    internal fun isFromBrowser() {
        val data = intent.data

        if (data != null) {
            try {
                if (!StringUtils.isEmpty(data.toString())) {
                    LogUtils.e(data.toString())
                    if (data.toString().contains("url=")) {

                        // Everything after "url=" in the deep link is the target address
                        activityUrl = data.toString()
                                .substring(data.toString().indexOf("url=") + 4)
                        // Example: a link ending in ?type=2&url=X gives activityUrl "X" and
                        // activityType "2". A missing type becomes an empty string.
                        activityType = data.getQueryParameter("type") ?: ""
                        SpUtils.saveBrowserUrl(activityUrl)
                        SpUtils.saveBrowserUrlType(activityType)
                    } else {
                        SpUtils.saveBrowserUrl("")
                    }
                }

            } catch (e: java.lang.Exception) {

            }


        }

        LogUtils.e(activityUrl)
        LogUtils.e(activityType)

    }


    /**
     * Remaining countdown value. It starts at 5 and startTimer never resets it.
     */
    internal var mCurrentTime = 5
         internal fun startTimer(){
             // Does nothing until the privacy terms are accepted. Any running timer is cancelled
             // first, so repeated starts do not stack.
             if(SpUtils.getIsAgreePrivate()){
                 timerTask?.cancel()
                 timer?.cancel()
                 timer = Timer()
                 // Runs on the timer thread at 0, 1000, 2000 and 3000 ms. The count drops
                 // 5→4→3→2→1, and each value reaches the label through runOnUiThread. At 1 the
                 // task stops and calls toMain, about three seconds after starting.
                 val task = object : TimerTask() {
                     override fun run() {
                         mCurrentTime--
                         runOnUiThread {
                             tvJump.text = "跳过 $mCurrentTime"
                         }

                         if (mCurrentTime <= 1) {
                             timerTask?.cancel()
                             timer?.cancel()
                             toMain()

                         }
                     }
                 }
                 timerTask = task
                 timer?.schedule(task, 0, 1000)
             }

         }



         /**
          * Stops the countdown so it cannot call toMain again. Then it starts MainActivity with
          * the deep-link extras (empty strings if there are none) and finishes this screen.
          */
         internal fun toMain() {
             timerTask?.cancel()
             timer?.cancel()
             val intent = Intent(this, MainActivity::class.java)
             intent.putExtra("browserUrl", activityUrl)
             intent.putExtra("browserType", activityType)
             startActivity(intent)
             finish()
         }

    /**
     * Resumes the countdown when the user returns, for example from the goods list opened by an ad
     * click.
     */
    override fun onRestart() {
        super.onRestart()
        startTimer()
    }
}
