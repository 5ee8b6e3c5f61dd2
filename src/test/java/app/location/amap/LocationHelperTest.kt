/*
 * Drives the shared LocationHelper under Robolectric. Each test registers a listener, feeds a
 * geocoder address and a simulated GPS fix, and runs the main looper. It then compares result
 * lines made of state, province, city, district, AOI name, code and latitude.
 */
package app.location.amap

import android.Manifest
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.citymodel.entity.CityInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocationHelperTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(LocationManager::class.java)
    /**
     * Fine location permission is granted before initLocation, so the helper starts with location
     * access.
     */
    private val helper = LocationHelper.instance.also {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        it.initLocation()
    }
    private val results = mutableListOf<String>()

    private fun listen(tag: String = "") = helper.setListener(object : LocationHelper.LocationResultListener {
        override fun onResult(info: CityInfo) {
            results.add("$tag${info.state} ${info.province} ${info.city} ${info.district} ${info.aoiName} ${info.code} ${info.latitude}")
        }
    })

    /**
     * Every fix uses the same province, district, feature name and coordinates; only the city and
     * the postal code vary, and the helper reports the postal code as its code.
     */
    private fun fix(city: String, adCode: String) {
        val address = Address(Locale.CHINA).apply {
            adminArea = "广东省"; locality = city; subLocality = "南山区"; featureName = "科技园"; postalCode = adCode
        }
        shadowOf(helper.locationClient.geocoder).setFromLocation(listOf(address))
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 22.5; longitude = 113.9 })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun answersWithCity() {
        listen()
        fix("深圳市", "440305")
        assertEquals(listOf("1 广东省 深圳市 南山区 科技园 440305 22.5"), results)
    }

    @Test
    fun hongKongAndMacauGetFixedCodes() {
        listen()
        fix("深圳市", "440305")
        listen()
        fix("香港特别行政区", "810001")
        listen()
        fix("澳门特别行政区", "820001")
        // The postal codes 810001 and 820001 come back as 810000 and 820000, while 440305 was kept
        // unchanged.
        assertEquals("1 广东省 香港特别行政区 南山区 科技园 810000 22.5", results[1])
        assertEquals("1 广东省 澳门特别行政区 南山区 科技园 820000 22.5", results[2])
    }

    @Test
    fun emptyAdCodeOrFailedFixGivesStateZero() {
        listen()
        fix("深圳市", "440305")
        listen()
        fix("广州市", "")
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        listen()
        shadowOf(Looper.getMainLooper()).idle()
        // Both the empty code and the disabled provider yield state 0, carrying the earlier 深圳市
        // answer rather than the 广州市 address.
        assertEquals(List(2) { "0 广东省 深圳市 南山区 科技园 440305 22.5" }, results.drop(1))
    }

    @Test
    fun eachRequestAnswersOnceAndOnlyNewestListenerIsTold() {
        listen("a")
        fix("深圳市", "440305")
        fix("广州市", "440100")
        listen("b")
        shadowOf(Looper.getMainLooper()).idle()
        // Listener a gets only the first fix; the second fix is answered once, to the newer
        // listener b.
        assertEquals(listOf("a1 深圳市", "b1 广州市"), results.map { it.split(" ").let { p -> p[0] + " " + p[2] } })
    }
}
