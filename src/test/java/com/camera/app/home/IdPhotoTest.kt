/*
 * Tests the photo tab's flow under Robolectric with native graphics, so bitmaps hold real pixels.
 * It covers size and colour choice, the camera screen's controls, the private capture step, the
 * result screen and ImageCompressor's limits. Capture tests draw a known two-colour picture, so
 * mirroring and turning show up as pixel and size changes.
 */
package com.camera.app.home

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.recyclerview.widget.RecyclerView
import appcore.camera.processing.support.dialog.HelpDialog
import appcore.camera.processing.support.dialog.HintDialog
import com.app.ui.MainActivity
import com.camera.app.home.bean.ColorBean
import com.camera.app.home.bean.SizeBean
import com.camera.app.home.widget.CircleColorView
import com.hbht.camera.syssdkxj.R
import com.zalvadex.aenesmrgsg.efsldfkslg.imagepicker.ComicCameraActivity
import compressor.image.engine.CompressCallback
import compressor.image.engine.ImageCompressor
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
import server.StubServer
import testing.MediaRows
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IdPhotoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val idle = { shadowOf(Looper.getMainLooper()).idle() }

    private fun idPhotoTab(): MainActivity {
        // Built without saved state, so MainActivity opens normally instead of redirecting to the
        // splash as a restore does.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_two).performClick()
        idle()
        return main
    }

    private fun MainActivity.sizeItem(i: Int) = findViewById<RecyclerView>(R.id.ry_size).getChildAt(i)

    private fun View.marked() = shadowOf(background).createdFromResId == R.drawable.bg_item_selected

    private fun camera(): ComicCameraActivity {
        val main = idPhotoTab()
        main.findViewById<View>(R.id.tv_start_take).performClick()
        // Permissions are granted before the camera activity is built, so its setup finds camera
        // and image access allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        return Robolectric.buildActivity(ComicCameraActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun tappedSizeIsMarkedAlone() {
        val main = idPhotoTab()
        // Exactly one of the nine rows is marked: index 1 at first, and the tapped index 3
        // afterwards.
        assertEquals(listOf(1), (0 until 9).filter { main.sizeItem(it).marked() })
        main.sizeItem(3).performClick()
        idle()
        assertEquals(listOf(3), (0 until 9).filter { main.sizeItem(it).marked() })
        assertEquals("二寸(35x49mm)", main.findViewById<TextView>(R.id.tv_current_size).text)
    }

    @Test
    fun chosenColourIsShownAndSent() {
        val main = idPhotoTab()
        main.findViewById<View>(R.id.iv_current_bg).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val colors = dialog.findViewById<RecyclerView>(R.id.ry_color)
        // The six rows come from ColorSelectDialog's fixed list; position 2 is its third bean,
        // #E23838, and tapping it closes the dialog.
        assertEquals(6, colors.childCount)
        colors.getChildAt(2).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(Color.parseColor("#E23838"), main.findViewById<CircleColorView>(R.id.iv_current_bg).circleColor)
        main.findViewById<View>(R.id.tv_start_take).performClick()
        // The chosen colour and the untouched default size travel as parcelable extras to the
        // camera screen.
        val sent = shadowOf(main).nextStartedActivity
        assertEquals("#E23838", sent.getParcelableExtra<ColorBean>("colorBean")!!.colorValue)
        assertEquals("小一寸", sent.getParcelableExtra<SizeBean>("size")!!.name)
    }

    @Test
    fun cameraShowsColourAndSize() {
        val camera = camera()
        // With no choice made, the camera shows #4F98FF, the first and preselected bean of the
        // dialog's list.
        assertEquals(Color.parseColor("#4F98FF"), camera.findViewById<CircleColorView>(R.id.cv_circle).circleColor)
        assertEquals("260(378)", camera.findViewById<TextView>(R.id.tv_size).text)
    }

    @Test
    fun cameraControls() {
        val camera = camera()
        val light = camera.findViewById<ImageView>(R.id.iv_light)
        light.performClick()
        assertEquals(R.mipmap.flash_on, shadowOf(light.drawable).createdFromResId)
        light.performClick()
        assertEquals(R.mipmap.flash_off, shadowOf(light.drawable).createdFromResId)
        // cameraSelector is private, so it is read by reflection.
        val selector = ComicCameraActivity::class.java.getDeclaredField("cameraSelector").apply { isAccessible = true }
        camera.findViewById<View>(R.id.tv_switch_camera).performClick()
        // One tap on the switch leaves the selector on the back camera.
        assertEquals(CameraSelector.DEFAULT_BACK_CAMERA, selector.get(camera))
        camera.findViewById<View>(R.id.iv_what).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is HelpDialog)
        camera.findViewById<View>(R.id.tv_back).performClick()
        assertTrue(camera.isFinishing)
    }

    /** Hands a saved two-colour picture to the capture step, as CameraX does after a shot. */
    private fun ComicCameraActivity.capture(orientation: Int = ExifInterface.ORIENTATION_NORMAL, refuse: Boolean = false): File {
        MediaRows.install(refuse)
        val file = File(cacheDir, "shot.png")
        // The picture is 40x20, red for x 0 to 19 and blue for x 20 to 39. A horizontal mirror
        // turns pixel (0, 0) blue, and a quarter turn makes the width 20.
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        for (x in 20 until 40) for (y in 0 until 20) bitmap.setPixel(x, y, Color.BLUE)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "$orientation") }.saveAttributes()
        // processCapturedImage is private, so it is invoked by reflection with a file Uri.
        ComicCameraActivity::class.java.getDeclaredMethod("processCapturedImage", Uri::class.java)
            .apply { isAccessible = true }.invoke(this, Uri.fromFile(file))
        // Idles up to 500 times, 20 ms apart, until the screen finishes or a HintDialog is the
        // latest dialog; after that, the remaining passes do nothing.
        repeat(500) { if (!isFinishing && ShadowDialog.getLatestDialog() !is HintDialog) { idle(); Thread.sleep(20) } }
        // The same file is returned because the capture step rewrites it in place, as the later
        // pixel checks on it show.
        return file
    }

    @Test
    fun capturedPictureIsMirroredUploadedAndShown() {
        val server = StubServer().start()
        val camera = camera()
        // The stub server is stopped in finally, so a failing capture still frees it.
        val file = try { camera.capture() } finally { server.stop() }
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(file.path).getPixel(0, 0))
        // Exactly one media row is added, and its _data column holds the captured file's path.
        assertEquals(file.path, MediaRows.rows.single().getAsString("_data"))
        val result = shadowOf(camera).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        assertTrue(camera.isFinishing)
        val shown = Robolectric.buildActivity(ResultActivity::class.java, result).setup().get()
        val image = shown.findViewById<ImageView>(R.id.iv_result)
        assertEquals(Color.parseColor("#4F98FF"), (image.background as ColorDrawable).color)
        // An intrinsic width of 40 shows that the normal-orientation shot keeps its 40x20 shape
        // through to the result screen.
        assertEquals(40, image.drawable.intrinsicWidth)
        assertEquals("小一寸(22x32mm)", shown.findViewById<TextView>(R.id.tv_result_size).text)
    }

    @Test
    fun mirroredFrontShotIsTurnedUpright() {
        val file = camera().capture(ExifInterface.ORIENTATION_TRANSVERSE)
        val upright = BitmapFactory.decodeFile(file.path)
        // ORIENTATION_TRANSVERSE includes a quarter turn, so the 40x20 shot comes back 20 wide;
        // after the combined turn and mirror, pixel (0, 0) is expected to be blue.
        assertEquals(20, upright.width)
        assertEquals(Color.BLUE, upright.getPixel(0, 0))
    }

    @Test
    fun failedUploadShowsHint() {
        val camera = camera()
        // refuse is passed to MediaRows.install; with it set, the hint dialog shows and the camera
        // screen stays open.
        camera.capture(refuse = true)
        assertTrue(ShadowDialog.getLatestDialog() is HintDialog && ShadowDialog.getLatestDialog().isShowing)
        assertFalse(camera.isFinishing)
    }

    @Test
    fun compressorKeepsCallersLimits() {
        val file = File(app.cacheDir, "wide.png")
        val bitmap = Bitmap.createBitmap(5200, 300, Bitmap.Config.ARGB_8888)
        // Draws opaque dots of varying colour on every third pixel; or-ing with Color.BLACK forces
        // the alpha to full.
        for (x in 0 until 5200 step 3) for (y in 0 until 300 step 3) bitmap.setPixel(x, y, (x * 7919 + y * 104729) or Color.BLACK)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val out = mutableListOf<File?>()
        // A width of 5200 exceeds maxWidth 5120, so the output is scaled to 5120 by 295. maxSize
        // 100 means 102400 bytes, and quality starts at the default 80.
        ImageCompressor.with(app, file).setMaxWidth(5120).setMaxSize(100).setCallback(object : CompressCallback {
            override fun onStart() {}
            override fun onSuccess(compressedFile: File?) { out.add(compressedFile) }
            override fun onError(e: Throwable?) { e!!.printStackTrace() }
        }).start()
        // The callback runs on the compressor's pool thread, so the test sleeps up to about ten
        // seconds for it.
        repeat(500) { if (out.isEmpty()) Thread.sleep(20) }
        assertEquals(5120, BitmapFactory.decodeFile(out[0]!!.path).width)
        assertTrue(out[0]!!.length() <= 100 * 1024)
    }
}
