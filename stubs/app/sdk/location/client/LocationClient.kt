// Stand-in for the location service: the fix comes from Android's LocationManager and the
// address from Geocoder; each request answers once when the option asks for a single fix.
package app.sdk.location.client

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption

class LocationClient(context: Context) {
    private val context = context.applicationContext ?: context
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val handler = Handler(Looper.getMainLooper())
    private var listener: LocationListener? = null
    private var option = AMapLocationClientOption()
    private var started = false
    val geocoder = Geocoder(this.context)
    private val fixListener = android.location.LocationListener { deliver(it) }

    fun setLocationListener(listener: LocationListener) {
        this.listener = listener
    }

    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    @SuppressLint("MissingPermission")
    fun startLocation() {
        started = true
        val provider = LocationManager.GPS_PROVIDER
        try {
            if (!manager.isProviderEnabled(provider)) return fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "provider disabled")
            val last = manager.getLastKnownLocation(provider)
            if (last != null) handler.post { deliver(last) }
            else manager.requestLocationUpdates(provider, 0L, 0f, fixListener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, e.message)
        }
    }

    fun stopLocation() {
        started = false
        handler.removeCallbacksAndMessages(null)
        manager.removeUpdates(fixListener)
    }

    private fun fail(code: Int, info: String?) {
        val location = AMapLocation("")
        location.errorCode = code
        location.errorInfo = info
        handler.post { if (started) listener?.onLocationChanged(location) }
    }

    private fun deliver(fix: Location) {
        if (!started) return
        if (option.isOnceLocation) manager.removeUpdates(fixListener)
        val location = AMapLocation(fix)
        location.errorCode = AMapLocation.LOCATION_SUCCESS
        @Suppress("DEPRECATION")
        val address = if (option.isNeedAddress) {
            try {
                geocoder.getFromLocation(fix.latitude, fix.longitude, 1)?.firstOrNull()
            } catch (e: Exception) {
                null
            }
        } else null
        if (address != null) {
            location.province = address.adminArea ?: ""
            location.city = address.locality ?: ""
            location.district = address.subLocality ?: ""
            location.aoiName = address.featureName ?: ""
            location.adCode = address.postalCode ?: ""
        }
        listener?.onLocationChanged(location)
    }
}
