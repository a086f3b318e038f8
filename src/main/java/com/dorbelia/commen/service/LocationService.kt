/*
 * Gets the device position and turns it into an address for a screen. getLongitudeAndLatitude must
 * run first: it creates the LocationManager and a LocationListener tied to the activity, then
 * checks or requests location permission before calling getLastLocation. That method picks a
 * provider and uses the last known fix if there is one; otherwise it reports an error and
 * registers the listener for updates. Each fix is stored through SpUtils and geocoded on a new
 * thread, and the address or failure goes to the OnReceiveAddressListener.
 */
package com.dorbelia.commen.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.dorbelia.commen.R
import com.dorbelia.commen.utils.DialogUtils
import com.dorbelia.commen.utils.LogUtils
import com.dorbelia.commen.utils.PermissionUtils
import com.dorbelia.commen.utils.SpUtils
import com.dorbelia.commen.utils.StringUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.Locale

class LocationService {
    private var mListener: OnReceiveAddressListener? = null
    /**
     * This flag controls only the settings dialog shown on failure, and onError is still reported
     * when it is false.
     */
    private var showDialog = true
    /**
     * The listener is recreated on each getLongitudeAndLatitude call, and getLastLocation relies
     * on it and locationManager being set there first.
     */
    private lateinit var locationListener: LocationListener
    private lateinit var locationManager: LocationManager
    private lateinit var rxPermissions: RxPermissions

    fun setOnReceiveAddressListener(listener: OnReceiveAddressListener) {
        this.mListener = listener
    }

    /**
     * 定位失败时是否显示对话框
     */
    fun showDialog(showDialog: Boolean) {
        this.showDialog = showDialog
    }

    /**
     * 获取定位信息
     */
    @SuppressLint("MissingPermission")
    private fun getLastLocation(act: AppCompatActivity) {
        // This stays empty until a provider is chosen, and it names the provider used for updates
        // when no last fix is found.
        var updateProvider = ""
        //凭条设置
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_COARSE//粗略精度
        criteria.isAltitudeRequired = false//不获取海拔信息
        criteria.isBearingRequired = false//不获得bearing
        criteria.isCostAllowed = true//允许产生开销的业务，好像就是流量
        criteria.powerRequirement = Criteria.POWER_LOW//低功耗
        // With enabledOnly true, only providers that are switched on are considered, and a null or
        // empty result falls back to scanning every provider below.
        val provider = locationManager.getBestProvider(criteria, true)//找到最佳的provider（提供者），其中的true是指返回当前被允许使用的provoder，完全匹配的provider会被忽略
        val allProviders = locationManager.allProviders
        val location = if (provider.isNullOrEmpty()) {
            val providers = locationManager.allProviders//有很多提供者
            if (providers.isNullOrEmpty()) {
                // When there are no providers at all, the method returns without calling either
                // listener method.
                return
            } else {
                var loc: Location? = null
                for (p in providers) {
                    val l = locationManager.getLastKnownLocation(p)
                    if (l != null) {
                        if (loc == null) {
                            loc = l
                        } else {
                            // Accuracy is a radius in metres, so the smaller value wins: a 20 m
                            // fix replaces a 50 m one.
                            if (l.accuracy < loc.accuracy) {
                                loc = l
                            }
                        }
                    }
                }
                // In the fallback path, updates are requested from the GPS provider whichever
                // provider gave the best fix.
                updateProvider = "gps"
                loc
            }
        } else {
            updateProvider = provider
            locationManager.getLastKnownLocation(provider)//根据provider获得上一次的地理位置，更精确的有GPS获取得地理位置，不精确的有网络获取的地理位置
        }
        if (location != null) {//获取到上一次的地理位置
            SpUtils.saveLocationLon("" + location.longitude)
            SpUtils.saveLocationLat("" + location.latitude)
            LogUtils.e("地址纬度" + location.longitude + " 地址经度" + location.latitude)
            getAddressThread(act, location)
        } else {
            // onError is reported before updates start, so a later fix can still be followed by
            // onReceive.
            mListener?.onError()
            // 120000 ms is two minutes between updates, and a distance of 0 adds no distance
            // threshold.
            locationManager.requestLocationUpdates(updateProvider, 120000, 0f, locationListener)//给locationManager注册一个位置的监听器locationListener，来自动更新设备的位置，
            // 这个巧妙地方法里的参数的含义如下，其中provider既可以是criteria，也可以是 gps或者network，
            // minTime表示更新的时间间隔，单位为毫秒；得到这个时间后，使用criteria根据时间、电量等策略寻找最合适的provider。
            // 如果是Network的话，那就是根据Wifi、基站等信息来获得位置，如果是gps的话，那就是使用卫星来获得位置。
            // minDistance是距离更新的间隔。这两个条件似乎是或的关系，当时间或者距离到了，其中有一个条件满足了，就会调用locationListener来更新位置信息
        }
    }

    /**
     * 获取经纬度
     */
    fun getLongitudeAndLatitude(context: AppCompatActivity) {
        // A listener from an earlier call stops before it is replaced.
        if (::locationListener.isInitialized) locationManager.removeUpdates(locationListener)
        rxPermissions = RxPermissions(context)
        //获取位置信息
        //调用getSystemService()方法来获取LocationManager对象
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        //位置监听对象
        locationListener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                //获得地理位置后需要做的事情

                SpUtils.saveLocationLon("" + location.longitude)
                SpUtils.saveLocationLat("" + location.latitude)
                // Each update is geocoded again, and updates continue until removeUpdates runs on
                // the next call or on destroy.
                getAddressThread(context, location)
                LogUtils.e("onLocationChanged")
            }

            override fun onStatusChanged(s: String?, i: Int, bundle: Bundle?) {
                //在可用、暂时不可用和无服务三个状态直接切换时触发此函数
                LogUtils.e("onStatusChanged")
            }

            override fun onProviderEnabled(s: String) {
                //当提供者provider被用户打开时触发函数
                LogUtils.e("onProviderEnabled")
            }

            override fun onProviderDisabled(s: String) {
                //当提供者provider被用户关闭时触发函数，此时Provider不可用
                LogUtils.e("onProviderDisabled")
                // Switching a provider off is treated as a location failure and shows the same
                // dialog as a denied permission.
                mListener?.onError()
                if (showDialog) {
                    DialogUtils.showSmartWithCancel(context.supportFragmentManager, "定位失败，为保证您正常使用${context.resources.getString(R.string.app_name)}平台功能请在手机-设置中打开定位功能！", "确认", "忽略") {
                        PermissionUtils.goLocation(context)
                    }
                }
            }
        }
        // The listener holds the activity, so its updates stop when the activity is destroyed.
        val listener = locationListener
        // Each call adds its own observer, bound to that call's listener rather than to the field.
        context.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) locationManager.removeUpdates(listener)
        })
        // Both coarse and fine permissions must already be granted to skip the request.
        // requestEachCombined emits one result for both, so the handler below runs once.
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            getLastLocation(context)
        } else {
            rxPermissions.requestEachCombined(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            ).subscribe {
                if (it.granted) {
                    getLastLocation(context)
                } else if (it.shouldShowRequestPermissionRationale) {
                    // A denial that can still be asked again is recorded through SpUtils before
                    // the error is reported.
                    SpUtils.saveRefuseLocation(true)
                    mListener?.onError()
                    if (showDialog) {
                        DialogUtils.showSmartWithCancel(context.supportFragmentManager, "定位失败，为保证您正常使用${context.resources.getString(R.string.app_name)}平台功能请在手机-设置中打开定位功能！", "确认", "忽略") {
                            PermissionUtils.goLocation(context)
                        }
                    }
                } else {
                    // A denial without a rationale, as after the user chose not to be asked again,
                    // reports the error without recording the refusal.
                    mListener?.onError()
                    if (showDialog) {
                        DialogUtils.showSmartWithCancel(context.supportFragmentManager, "定位失败，为保证您正常使用${context.resources.getString(R.string.app_name)}平台功能请在手机-设置中打开定位功能！", "确认", "忽略") {
                            PermissionUtils.goLocation(context)
                        }
                    }
                }
            }
        }
        //使用requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener)方法来注册位置监听器，
        //之后，位置监听器就会定时的更新为得到位置信息。
        //其中provider(String类型)是位置提供者，决定了程序获取GPS信息的方式；minTime(long类型)是更新位置的最短时间间隔；
        //minDistance(float类型)是更新位置的最短距离。
    }

    /**
     * 地址解码
     */
    private fun getAddressThread(act: Activity, location: Location) {
        // Geocoder lookups block, so they run on a new thread, and the listener callbacks from
        // getAddress therefore arrive off the main thread.
        Thread(Runnable {
            getAddress(act, location)
        }).start()
    }

    /**
     * 地址解码
     */
    private fun getAddress(act: Activity, location: Location?): List<Address>? {
        // The raw geocoder list is returned, but getAddressThread ignores it.
        var result: List<Address>? = null
        try {
            if (null != location) {
                val gc = Geocoder(act, Locale.getDefault())
                result = gc.getFromLocation(
                        location.latitude, location.longitude, 1
                )

                // An empty result list makes this index throw, and the catch below swallows it, so
                // no listener method is called.
                val address = result!![0]
                val maxLine = address?.maxAddressLineIndex
                var detailAddress = ""
                if (maxLine != null) {
                    var i = 0
                    do {
                        detailAddress += address?.getAddressLine(i)
                        i++
                    } while (maxLine >= i)
                }
                if (!StringUtils.isEmpty(detailAddress)) {
                    // A leading two-character country name is removed and the rest of the address
                    // is kept.
                    if (detailAddress.startsWith("中国")) {
                        detailAddress = detailAddress.substring(2, detailAddress.length)
                    }
                }
                LogUtils.e(detailAddress)
                mListener?.onReceive(detailAddress)
            }
        } catch (ex: Exception) {
            // Any failure, including geocoder I/O errors, is only printed, and neither onReceive
            // nor onError fires.
            ex.printStackTrace()
        }
        return result
    }
}
