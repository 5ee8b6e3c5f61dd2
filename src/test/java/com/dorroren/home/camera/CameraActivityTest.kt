/*
 * Tests the watermark camera screen under Robolectric. Each test opens MainActivity, taps its
 * watermark-camera entry and builds CameraActivity from the intent that the tap started. It then
 * works the screen through clicks, ModeSelectListener calls and direct callbacks such as
 * onPictureSaved. The main looper is idled or advanced so that posted work and timers run, and
 * results are read back from views, logs, toasts and the media store.
 */
package com.dorroren.home.camera

import android.Manifest
import android.graphics.Bitmap
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.location.amap.LocationHelper
import com.app.ui.MainActivity
import com.hbht.camera.syssdkxj.R
import com.watermark.mode.CameraMode
import com.zalvadex.aenesmrgsg.camera.ModeSelectListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val camera: CameraActivity = run {
        // Granted in the property initializer, so both activities start already holding these
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_watermark_camera).performClick()
        // nextStartedActivity hands over the intent that the tap on MainActivity started, so
        // CameraActivity gets whatever extras MainActivity put in it.
        Robolectric.buildActivity(CameraActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun logs() = ShadowLog.getLogsForTag("CameraActivity").map { it.msg }

    private fun <T : View> id(id: Int) = camera.findViewById<T>(id)

    /**
     * Calls the listener directly instead of going through the mode dialog; null means clearing
     * the mode.
     */
    private fun mode(mode: CameraMode?) = ModeSelectListener(camera).run { if (mode == null) onModeCleared() else onModeSelected(mode) }

    private fun picture() = Uri.fromFile(File(app.cacheDir, "shot.png").apply {
        outputStream().use { Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    @Test
    fun bindsPreviewAndLogsMissingCamera() {
        // Runs up to 500 rounds of idle plus a 20 ms sleep, about 10 s at most, so work outside
        // the main looper can finish. The test expects binding to fail because no camera is
        // present.
        repeat(500) { if ("Failed to bind the camera" !in logs()) { looper.idle(); Thread.sleep(20) } }
        assertTrue("Failed to bind the camera" in logs())
    }

    @Test
    fun burstCycleStepsOneFiveTenOne() {
        val seen = (1..3).map {
            id<View>(R.id.home_camera_image_continuous).performClick()
            val icon = shadowOf(id<TextView>(R.id.home_camera_image_continuous).compoundDrawables[1]).createdFromResId
            listOf(camera.burstCount, icon, id<TextView>(R.id.home_camera_tip_continuous_model).text, id<View>(R.id.ll_shuiyin).visibility, id<View>(R.id.home_camera_mark).visibility)
        }
        // Starting from 1, the taps step 1 to 5 to 10 and back to 1. While burst is on, the tip
        // names the count and both the watermark entry and the mark are hidden.
        assertEquals(listOf(
            listOf(5, R.mipmap.continuous_five, "5张连拍模式", View.GONE, View.GONE),
            listOf(10, R.mipmap.continuous_ten, "10张连拍模式", View.GONE, View.GONE),
            listOf(1, R.mipmap.continuous_one, "", View.VISIBLE, View.VISIBLE)), seen)
    }

    @Test
    fun chosenStyleShowsWatermarkAndClearRemovesIt() {
        id<View>(R.id.ll_shuiyin).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Taps the third mode row (index 2). Choosing is expected to close the dialog and add one
        // watermark view to the mark frame.
        dialog.findViewById<LinearLayout>(R.id.ll_modes).getChildAt(2).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("位置水印", camera.rootView!!.findViewById<TextView>(R.id.tv_mark_title).text)
        assertEquals(1, id<FrameLayout>(R.id.home_camera_mark).childCount)
        id<View>(R.id.ll_shuiyin).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_clear).performClick()
        assertEquals(0, id<FrameLayout>(R.id.home_camera_mark).childCount)
    }

    @Test
    fun watermarkDragsInsideMarkBounds() {
        mode(CameraMode.TIME)
        looper.idle()
        val mark = camera.rootView!!
        val bounds = id<View>(R.id.home_camera_mark)
        val t = SystemClock.uptimeMillis()
        // Down at (0, 0), then a move to (30, 20): the mark's left and top are expected to follow
        // by the same 30 and 20.
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, 0f, 0f), Triple(MotionEvent.ACTION_MOVE, 30f, 20f))) {
            mark.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        assertEquals(listOf(30, 20), listOf(camera.markPosition!!.left, camera.markPosition!!.top))
        mark.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -5000f, 9000f, 0))
        // A move to (-5000, 9000) is clamped. Left stops at 0, and top stops at the frame height
        // minus the mark's measured height, the lowest place where the whole mark still fits.
        assertEquals(listOf(0, bounds.height - mark.measuredHeight), listOf(camera.markPosition!!.left, camera.markPosition!!.top))
    }

    @Test
    fun shutterStepsOncePerSecondAndSavedPictureIsShownThenStored() {
        id<View>(R.id.home_camera_image_continuous).performClick()
        id<View>(R.id.home_camera_shutter).performClick()
        // With burst 5, four steps have logged by 4.5 s and the fifth by 5.5 s. So steps run about
        // a second apart and are numbered 0 to 4.
        looper.idleFor(Duration.ofMillis(4500))
        assertEquals(4, logs().count { it.startsWith("No camera for step") })
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals((0..4).map { "No camera for step $it" }, logs().filter { it.startsWith("No camera") })
        // Called directly; the preview is expected to show before any idle.
        camera.onPictureSaved(picture())
        assertEquals(View.VISIBLE, id<View>(R.id.home_preview_fl).visibility)
        looper.idle()
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        app.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { assertEquals(1, it.count) }
        looper.idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, id<View>(R.id.home_preview_fl).visibility)
    }

    @Test
    fun layoutIndexPicksContainer() {
        val slots = listOf(R.id.home_preview_1, R.id.home_preview_2, R.id.home_preview_3, R.id.home_preview_4, R.id.home_preview_5, R.id.home_preview_6)
        val shown = CameraMode.values().map { m ->
            mode(m)
            camera.onPictureSaved(picture())
            slots.indexOfFirst { camera.rootView!!.findViewById<View>(it).visibility == View.VISIBLE } + 1
        }
        // Slots don't follow mode order: the second mode is expected to show slot 4, and the
        // fourth mode slot 2.
        assertEquals(listOf(1, 4, 3, 2, 5, 6), shown)
    }

    @Test
    fun locationShowsCity() {
        LocationHelper.instance.initLocation()
        shadowOf(LocationHelper.instance.locationClient.geocoder).setFromLocation(listOf(Address(Locale.CHINA).apply { locality = "杭州市"; postalCode = "330100" }))
        id<View>(R.id.ll_weizhi).performClick()
        // The fix is simulated after the tap, so it reaches the request the tap started. Only the
        // city is expected to be shown.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER))
        looper.idle()
        assertEquals("杭州市", id<TextView>(R.id.tv_weizhi).text)
    }
}
