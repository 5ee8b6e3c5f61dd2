package com.dorroren.home.camera

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import app.location.amap.LocationHelper
import appcore.common.utils.ClickBinder
import appcore.permission.helper.PermissionHelper
import com.app.ui.base.BaseActivity2
import com.citymodel.entity.CityInfo
import com.hbht.camera.syssdkxj.R
import com.photo.app.camera.dialog.CameraModeDialog
import com.watermark.mode.CameraMode
import com.zalvadex.aenesmrgsg.camera.ContinuousModeRefresher
import com.zalvadex.aenesmrgsg.camera.ModeSelectListener
import com.zalvadex.aenesmrgsg.camera.SavePhotoCoroutine
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

private const val TAG = "CameraActivity"

/**
 * The watermark camera: CameraX preview, burst count (1/5/10), watermark style and its layout
 * index (0..6), a draggable watermark, and the save of each picture with it.
 */
class CameraActivity : BaseActivity2() {
    class MarkPosition(var left: Int = 0, var top: Int = 0)

    var burstCount = 1
    var layoutIndex = 0
    var markPosition: MarkPosition? = MarkPosition()
    var imageUri: Uri? = null
    var rootView: View? = null
    private var cameraMode: CameraMode? = null
    private var cameraModeDialog: CameraModeDialog? = null
    private var imageCapture: ImageCapture? = null
    private lateinit var cameraExecutor: ExecutorService
    private val scope = MainScope()
    private val markWidth = Ref.IntRef()
    private val markHeight = Ref.IntRef()
    private var city: String? = null

    override fun getLayoutId(): Int = R.layout.activity_camera

    override fun initView(savedInstanceState: Bundle?) {
        cameraExecutor = Executors.newSingleThreadExecutor()
        val mark = findViewById<FrameLayout>(R.id.home_camera_mark)
        mark.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            markWidth.element = v.width
            markHeight.element = v.height
        }
        findViewById<View>(R.id.home_camera_image_continuous).setOnClickListener { ContinuousModeRefresher(this)() }
        findViewById<View>(R.id.ll_shuiyin).setOnClickListener {
            cameraModeDialog = CameraModeDialog(this, ModeSelectListener(this)).also { it.show() }
        }
        findViewById<View>(R.id.ll_weizhi).setOnClickListener {
            PermissionHelper.requestPermission(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 3) {
                LocationHelper.instance.setListener(object : LocationHelper.LocationResultListener {
                    override fun onResult(info: CityInfo) {
                        if (info.state == 1) city = info.city
                        findViewById<TextView>(R.id.tv_weizhi).text = city ?: "定位失败"
                        reloadLayout()
                    }
                })
            }
        }
        ClickBinder.bind(findViewById(R.id.home_camera_shutter), object : ClickBinder.ClickListener {
            override fun onClick() {
                PermissionHelper.requestPermission(this@CameraActivity, PermissionHelper.cameraPermission(), 1) {
                    scope.launch { showPreviewAfterCountDown(this@CameraActivity) }
                }
            }
        })
    }

    override fun initData() {
        startCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        cameraExecutor.shutdown()
    }

    private fun startCamera() {
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            try {
                val provider = future.get()
                val preview = Preview.Builder().build()
                val capture = ImageCapture.Builder().build()
                provider.unbindAll()
                provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
                imageCapture = capture
                preview.setSurfaceProvider(findViewById<PreviewView>(R.id.home_camera_previewView).surfaceProvider)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to bind the camera", e)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /** Step [i] of the burst: takes one picture. */
    fun takeBurstShot(i: Int) {
        val capture = imageCapture
        if (capture == null) {
            Log.e(TAG, "No camera for step $i")
            return
        }
        val file = File(cacheDir, "shot_${System.currentTimeMillis()}_$i.jpg")
        capture.takePicture(ImageCapture.OutputFileOptions.Builder(file).build(), cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    runOnUiThread { onPictureSaved(outputFileResults.savedUri ?: Uri.fromFile(file)) }
                }

                override fun onError(exception: ImageCaptureException) {
                    Log.e(TAG, "Capture failed", exception)
                }
            })
    }

    /** Shows the saved picture in the current layout's container, then saves it with its watermark. */
    fun onPictureSaved(uri: Uri) {
        imageUri = uri
        PreviewLayoutAction(this)()
        scope.launch { SavePhotoCoroutine(this@CameraActivity).savePhoto() }
    }

    fun showImage(uri: Uri?, container: View) {
        val image = ImageView(this)
        image.setImageBitmap(BitmapFactory.decodeFile(uri?.path))
        (container as ViewGroup).removeAllViews()
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.visibility = View.VISIBLE
    }

    /** Builds the watermark of the current style into home_camera_mark; layout 0 has none. */
    fun reloadLayout() {
        val mark = findViewById<FrameLayout>(R.id.home_camera_mark)
        mark.removeAllViews()
        val mode = cameraMode
        if (layoutIndex == 0 || mode == null) {
            rootView = null
            return
        }
        val view = LayoutInflater.from(this).inflate(R.layout.layout_watermark, mark, false)
        view.findViewById<TextView>(R.id.tv_mark_title).text = mode.title
        view.findViewById<TextView>(R.id.tv_mark_time).text =
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date())
        view.findViewById<TextView>(R.id.tv_mark_city).text = city ?: ""
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.leftMargin = markPosition!!.left
        lp.topMargin = markPosition!!.top
        mark.addView(view, lp)
        view.setOnTouchListener(DragTouchListener(markWidth, markHeight, this))
        rootView = view
    }

    /** Draws the shown picture with the watermark over it and adds it to the media store. */
    private fun savePicture() {
        val picture = BitmapFactory.decodeFile(imageUri?.path) ?: return
        val bitmap = picture.copy(Bitmap.Config.ARGB_8888, true)
        val mark = findViewById<View>(R.id.home_camera_mark)
        val canvas = Canvas(bitmap)
        if (mark.width > 0 && mark.visibility == View.VISIBLE) {
            canvas.scale(bitmap.width / mark.width.toFloat(), bitmap.height / mark.height.toFloat())
            mark.draw(canvas)
        }
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "watermark_${System.currentTimeMillis()}.jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    companion object {
        fun getBurstCount(activity: CameraActivity): Int = activity.burstCount

        fun setBurstCount(activity: CameraActivity, count: Int) {
            activity.burstCount = count
        }

        fun refreshCamera(activity: CameraActivity) = activity.startCamera()

        fun setCameraMode(activity: CameraActivity, mode: CameraMode?) {
            activity.cameraMode = mode
            activity.layoutIndex = mode?.layoutIndex ?: 0
        }

        fun refreshModeViews(activity: CameraActivity) = ReloadLayoutAction(activity)()

        fun getCameraModeDialog(activity: CameraActivity): CameraModeDialog? = activity.cameraModeDialog

        /** The save step. */
        fun savePicture(activity: CameraActivity) = activity.savePicture()

        /** Back to the live preview once a picture is saved. */
        fun resetState(activity: CameraActivity) {
            activity.findViewById<View>(R.id.home_preview_fl).visibility = View.GONE
            activity.imageUri = null
            if (activity.rootView != null) activity.reloadLayout()
        }
    }
}
