// Stand-in for the location service's listener.
package app.sdk.location.client

import com.amap.api.location.AMapLocation

fun interface LocationListener {
    fun onLocationChanged(location: AMapLocation?)
}
