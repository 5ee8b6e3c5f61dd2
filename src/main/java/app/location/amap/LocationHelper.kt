/*
 * Runs one-shot, high-accuracy AMap location requests and turns each result into a single shared
 * CityInfo that is handed to one registered listener. The singleton builds and configures its
 * client once, in init. setListener stores the listener and restarts a request, and the client's
 * callback routes into handleLocation. handleLocation fills cityInfo from the fix, sets state to 1
 * on success or 0 otherwise, notifies the listener and stops the client. Because cityInfo is
 * reused, fields that a given result does not write keep their values from earlier results.
 */
package app.location.amap

import android.text.TextUtils
import android.util.Log
import app.sdk.location.client.LocationClient
import app.sdk.location.client.LocationListener
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption
import com.appcontext.holder.AppHolder
import com.citymodel.entity.CityInfo

class LocationHelper private constructor() {
    lateinit var locationClient : LocationClient
    lateinit var locationOption: AMapLocationClientOption
    private var listener : LocationResultListener? = null

    /**
     * 地址城市对象
     */
    private val cityInfo: CityInfo = CityInfo()

    /**
     * 位置监听器
     */
    private val locationListener = LocationListener { location -> handleLocation(this, location) }

    /**
     * Runs on first access to instance, so the client and its options exist before any setListener
     * call.
     */
    init {
        initLocation()
    }

    /**
     * 初始化定位
     */
    fun initLocation() {
        locationClient = LocationClient(AppHolder.context)
        locationClient.setLocationListener(locationListener)
        locationOption = AMapLocationClientOption()
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption.isNeedAddress = true //需要地址
        // Delivers a single fix per startLocation, which is why setListener restarts the client
        // for every new request.
        locationOption.isOnceLocation = true //单次定位
        locationOption.isWifiActiveScan = true //wifi热点扫码
        locationOption.httpTimeOut = 10000
        locationClient.setLocationOption(locationOption)
    }

    /**
     * 监听器
     */
    fun setListener(listener: LocationResultListener) {
        if (locationClient != null) {
            this.listener = listener
            // Stopping first restarts any request already in flight, so the new listener gets a
            // fresh result; only the most recent listener is kept.
            locationClient.stopLocation()
            locationClient.startLocation()
        }
    }

    /**
     * 位置处理
     */
    private fun handleLocation(locationHelper: LocationHelper, amapLocation: AMapLocation?) {
        amapLocation?.apply {
            if (errorCode == AMapLocation.LOCATION_SUCCESS) {
                Log.e("123:", "province:$province=city:$city=district$district")
                Log.e("123:", "poiName:$poiName=aoiName:$aoiName")
                Log.e("123:", "amapLocation:${amapLocation}")
                // An empty adCode counts as a failure, with state 0, even though the error code
                // reported success.
                if (TextUtils.isEmpty(this.adCode)) {
                    locationHelper.cityInfo.state = 0
                } else {
                    // For Hong Kong and Macau only the city, state, fixed code and coordinates are
                    // written, so province, district and aoiName still hold the values from any
                    // earlier result.
                    if (city.contains("香港")) {
                        locationHelper.cityInfo.city = city
                        locationHelper.cityInfo.state = 1
                        locationHelper.cityInfo.code = "810000"
                        locationHelper.cityInfo.latitude = latitude
                        locationHelper.cityInfo.longitude = longitude
                    } else if (city.contains("澳门")){
                        locationHelper.cityInfo.city = city
                        locationHelper.cityInfo.state = 1
                        locationHelper.cityInfo.code = "820000"
                        locationHelper.cityInfo.latitude = latitude
                        locationHelper.cityInfo.longitude = longitude
                    } else {
                        locationHelper.cityInfo.province = province
                        locationHelper.cityInfo.city = city
                        locationHelper.cityInfo.district = district
                        locationHelper.cityInfo.aoiName = aoiName
                        locationHelper.cityInfo.latitude = latitude
                        locationHelper.cityInfo.longitude = longitude
                        locationHelper.cityInfo.state = 1
                        locationHelper.cityInfo.code = adCode
                    }
                }
            } else {
                locationHelper.cityInfo.state = 0
            }
            // The same cityInfo object is passed on every callback, so a listener that keeps it
            // sees later results overwrite it. A null location skips the callback entirely.
            locationHelper.listener?.onResult(locationHelper.cityInfo)
        }
        if (locationHelper.locationClient != null) {
            // This runs even when the location is null, ending the single request either way.
            locationHelper.locationClient.stopLocation()
        }
    }

    companion object {
        /**
         * 单例持有者
         */
        val instance: LocationHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationHelper() }
    }

    /**
     * 回调接口
     */
    interface LocationResultListener {
        fun onResult(info: CityInfo)
    }
}
