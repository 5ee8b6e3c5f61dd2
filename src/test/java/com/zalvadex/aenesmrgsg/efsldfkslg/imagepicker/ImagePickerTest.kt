/*
 * Tests the picture-picking flow: the comic camera opening ImagePickerActivity for a result, the
 * grid built from media store rows, single-choice marking, and uploading the marked picture
 * through StubServer to open ResultActivity. It also covers the refused-permission path through
 * system settings. picker() installs a fresh MediaRows with one _data row per name, each pointing
 * at a small PNG in the cache dir, grants photo permissions unless told not to, then builds the
 * picker and idles. Both activities get the same extras, whose beans the tests expect to be passed
 * on.
 */
package com.zalvadex.aenesmrgsg.efsldfkslg.imagepicker

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appcore.camera.processing.support.ApiClient
import appcore.camera.processing.support.dialog.HintDialog
import appcore.permission.helper.PermissionHelper
import com.camera.app.home.ResultActivity
import com.camera.app.home.bean.ColorBean
import com.camera.app.home.bean.SizeBean
import com.hbht.camera.syssdkxj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import testing.MediaRows
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePickerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val extras = Intent(app, ImagePickerActivity::class.java)
        .putExtra("colorBean", ColorBean("#FFFFFF", "白", true)).putExtra("size", SizeBean(295, 413, "一寸", "25x35mm", "295x413px", true))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun picker(vararg names: String, grant: Boolean = true): ImagePickerActivity {
        MediaRows.install()
        for (name in names) {
            val file = File(app.cacheDir, name)
            // A name starting with gone gets a row but no file, and the picker is expected to
            // leave it out.
            if (!name.startsWith("gone")) file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            MediaRows.rows.add(ContentValues().apply { put("_data", file.path) })
        }
        if (grant) shadowOf(app).grantPermissions(*PermissionHelper.photoPermission())
        // Idling once lets work posted during activity setup run before the test looks.
        return Robolectric.buildActivity(ImagePickerActivity::class.java, extras).setup().get().also { idle() }
    }

    /**
     * Clicks the image inside the i-th laid-out cell rather than the cell itself, so i must be a
     * cell that is on screen.
     */
    private fun ImagePickerActivity.tap(i: Int) = findViewById<RecyclerView>(R.id.rv).getChildAt(i).findViewById<View>(R.id.baseiv).performClick().also { idle() }

    private fun ImagePickerActivity.marks() = findViewById<RecyclerView>(R.id.rv).let { rv ->
        (0 until rv.childCount).filter { rv.getChildAt(it).findViewById<View>(R.id.iv_selected).visibility == View.VISIBLE } }

    /**
     * Runs up to 500 rounds of idle plus a 20 ms sleep, about 10 s, so work on other threads can
     * finish. It gives up silently, leaving the next assertion to fail.
     */
    private fun ImagePickerActivity.waitFor(done: () -> Boolean) = repeat(500) { if (!done()) { idle(); Thread.sleep(20) } }

    @Test
    fun cameraOpensAlbumAndClosesOnItsResult() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, *PermissionHelper.photoPermission())
        val camera = Robolectric.buildActivity(ComicCameraActivity::class.java, extras).setup().get()
        camera.findViewById<View>(R.id.tv_photo).performClick()
        val started = shadowOf(camera).nextStartedActivityForResult
        assertEquals(999, started.requestCode)
        assertEquals("白", started.intent.getParcelableExtra<ColorBean>("colorBean")!!.name)
        assertEquals("一寸", started.intent.getParcelableExtra<SizeBean>("size")!!.name)
        // A RESULT_OK from the album is expected to finish the camera screen.
        shadowOf(camera).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        assertTrue(camera.isFinishing)
    }

    @Test
    fun gridShowsExistingPicturesInFourColumns() {
        val picker = picker("a.jpg", "b.PNG", "c.gif", "gone.jpeg", "e.bmp", "f.jpeg")
        // c.gif is expected to be dropped although it holds PNG bytes, and b.PNG is expected to
        // stay, so the extension decides regardless of case. The names are sorted because order
        // isn't checked.
        assertEquals(listOf("a.jpg", "b.PNG", "e.bmp", "f.jpeg"), picker.images.map { File(it.url).name }.sorted())
        assertEquals(4, (picker.findViewById<RecyclerView>(R.id.rv).layoutManager as GridLayoutManager).spanCount)
        // The query cursor is expected to be closed once the list is read.
        assertTrue(MediaRows.cursor!!.isClosed)
    }

    @Test
    fun tapMarksOnePictureAndTapAgainUnmarks() {
        val picker = picker("a.jpg", "b.jpg", "c.jpg")
        picker.tap(0)
        picker.tap(2)
        // Marking cell 2 after cell 0 leaves only cell 2 marked, so at most one picture is marked
        // at a time.
        assertEquals(listOf(2), picker.marks())
        picker.tap(2)
        assertEquals(listOf<Int>(), picker.marks())
    }

    @Test
    fun sureUploadsMarkedPictureAndOpensResult() {
        val server = StubServer().start()
        val picker = picker("a.png")
        picker.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("未选择照片", ShadowToast.getTextOfLatestToast())
        picker.tap(0)
        picker.findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(picker.loadingDialog!!.isShowing)
        // The server is stopped in finally, even if waiting throws.
        try { picker.waitFor { picker.isFinishing } } finally { server.stop() }
        val result = shadowOf(picker).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        assertEquals("一寸", result.getParcelableExtra<SizeBean>("size")!!.name)
        // The path handed to ResultActivity must name a non-empty file.
        assertTrue(File(result.getStringExtra("path")!!).length() > 0)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
    }

    @Test
    fun refusedPermissionOpensSettingsAndAsksAgain() {
        val picker = picker("a.jpg", grant = false)
        val asked = shadowOf(picker).lastRequestedPermission
        // The refusal goes through onRequestPermissionsResult with the code and permissions the
        // picker actually asked for.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        val settings = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertEquals(PermissionHelper.requestCode(), settings.requestCode)
        shadowOf(app).grantPermissions(*PermissionHelper.photoPermission())
        // Back from settings, even when cancelled, the picker is expected to check again and, now
        // granted, load its one row.
        shadowOf(picker).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertEquals(1, picker.images.size)
    }

    @Test
    fun serviceRefusesWhatIsNoPicture() {
        val server = StubServer().start()
        val picker = picker("a.jpg")
        // uploadFile is called directly with the picker's UploadCallback and an image the service
        // is expected to refuse; the other arguments are empty or zero.
        ApiClient().uploadFile(6, "bm90IGEgcGljdHVyZQ==", "", "", 0, "", UploadCallback(picker))
        // A HintDialog becoming the latest dialog is the sign that the callback handled the
        // refusal.
        try { picker.waitFor { ShadowDialog.getLatestDialog() is HintDialog } } finally { server.stop() }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
