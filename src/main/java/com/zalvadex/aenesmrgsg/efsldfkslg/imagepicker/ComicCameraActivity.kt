/*
 * Runs a CameraX screen that previews, captures a photo, adjusts it on disk and sends it off for
 * remote processing. Setup starts in initView, which posts syncDisplayId so the preview's display
 * exists; that records the display id and calls startCamera, whose provider future completes on
 * the main thread into bindCamera, binding the preview, capture and analysis use cases. The
 * capture button passes permission checks into takePhoto, whose save callback hops to the UI
 * thread for processCapturedImage; processImage then compresses, Base64-encodes and uploads, and
 * handleResult opens ResultActivity and finishes. The orientation and display listeners both write
 * imageCapture's target rotation, and cameraExecutor serves analysis and capture callbacks until
 * onDestroy shuts it down.
 */
package com.zalvadex.aenesmrgsg.efsldfkslg.imagepicker

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import appcore.camera.processing.support.ApiClient
import appcore.camera.processing.support.ImageUtil
import appcore.camera.processing.support.dialog.HelpDialog
import appcore.camera.processing.support.dialog.HintDialog
import appcore.camera.processing.support.dialog.LoadingDialog
import appcore.common.utils.ClickBinder
import appcore.common.utils.FileUtil
import appcore.common.utils.ResultParser
import appcore.common.utils.SpHelper
import appcore.common.utils.SpUtils
import appcore.common.utils.TitleBarHelper
import appcore.permission.helper.PermissionHelper
import com.app.ui.base.BaseActivity2
import com.camera.app.home.ResultActivity
import com.camera.app.home.bean.ColorBean
import com.camera.app.home.bean.SizeBean
import com.camera.app.home.widget.CircleColorView
import com.google.common.util.concurrent.ListenableFuture
import com.hbht.camera.syssdkxj.R
import compressor.image.engine.CompressCallback
import compressor.image.engine.ImageCompressor
import org.jetbrains.anko.startActivity
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

private const val TAG = "ComicCameraActivity"
/**
 * Long-side over short-side ratios that getAspectRatio measures the screen against.
 */
private const val RATIO_4_3_VALUE = 4.0 / 3.0
private const val RATIO_16_9_VALUE = 16.0 / 9.0

/**
 * Handles the camera preview and capture flow for the comic use case.
 */
class ComicCameraActivity : BaseActivity2() {

    /**
     * Single-thread executor created in initView; it runs the analyzer and receives takePicture
     * callbacks, so those callbacks run off the main thread.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Starts on the front camera; switchCamera flips it, and takePhoto and processCapturedImage
     * read it to decide mirroring.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    /**
     * Rebuilt on every bindCamera and null until the first one, during which takePhoto throws.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Written in the save callback on the executor thread and read on the UI thread right after.
     */
    private var photoUri: Uri? = null
    private var helpDialog: HelpDialog? = null
    private var hintDialog: HintDialog? = null
    private var progressDialog: LoadingDialog? = null


    /**
     * Stays -1 until syncDisplayId runs, so no display change matches before then.
     */
    private var displayId: Int = -1
    private val displayManager by lazy {
        getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    /**
     * Maps device tilt in degrees to a Surface rotation for saved photos, with the mapping
     * inverted: 90 falls in 45..134 and gives ROTATION_270, 300 gives ROTATION_90, and 315 through
     * 44 give ROTATION_0.
     */
    private val orientationListener by lazy {
        object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Reported when the device lies flat and no tilt can be measured; the last
                // rotation is kept.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return
                }
                val rotation = when (orientation) {
                    in 45 until 135 -> Surface.ROTATION_270
                    in 135 until 225 -> Surface.ROTATION_180
                    in 225 until 315 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }
                imageCapture?.targetRotation = rotation
            }
        }
    }

    /**
     * Only onDisplayChanged acts: when the changed display is the one recorded by syncDisplayId it
     * copies the preview display's rotation into imageCapture, writing the same property as the
     * orientation listener.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}

        override fun onDisplayRemoved(displayId: Int) {}

        // The elvis to Unit keeps the expression body typed Unit when the lookup yields null.
        override fun onDisplayChanged(displayId: Int) = findViewById<PreviewView>(R.id.previewView)?.let { view ->
            if (displayId == this@ComicCameraActivity.displayId) {
                Log.d(TAG, "Rotation changed: ${view.display.rotation}")
                imageCapture?.targetRotation = view.display.rotation
            }
        } ?: Unit
    }

    /**
     * Delegates.observable runs this handler on every assignment, even an equal one, and the
     * handler swaps the flash icon, so assignments need the layout already inflated.
     */
    private var flashMode: Int by Delegates.observable(ImageCapture.FLASH_MODE_OFF) { _, _, newValue ->
        findViewById<ImageView>(R.id.iv_light)
            .setImageResource(
                if (newValue == ImageCapture.FLASH_MODE_ON) {
                    R.mipmap.flash_on
                } else {
                    R.mipmap.flash_off
                }
            )
    }

    /**
     * Lazily built folder path under FileUtil's storage dir, named after the app_name string;
     * first resolved in takePhoto.
     */
    private val photoDir by lazy { FileUtil.getStorageDir().path + "/" + resources.getString(R.string.app_name) }

    /**
     * Binds back button, torch toggle, camera switching, and other UI listeners.
     */
    override fun initView(savedInstanceState: Bundle?) {
        TitleBarHelper.setup(this, findViewById<RelativeLayout>(R.id.ry_title))
        SpHelper.put("isFirst1", true)
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
        }

        // Created before any camera start so the analyzer and capture callbacks have an executor
        // to run on.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // A null handler makes callbacks arrive on this thread's looper; the listener is
        // unregistered in onDestroy.
        displayManager.registerDisplayListener(displayListener, null)
        // Assigning the default again still fires the observer, which draws the initial off icon.
        flashMode = ImageCapture.FLASH_MODE_OFF
        // Posted so it runs once the PreviewView is attached; before that its display is null and
        // syncDisplayId would fail.
        findViewById<PreviewView>(R.id.previewView).post {
            syncDisplayId()
        }
        findViewById<ImageView>(R.id.iv_light).setOnClickListener {
            PermissionHelper.requestPermission(this, PermissionHelper.cameraPermission(), 1) {
                // Toggles only between off and on; the mode is pushed to the live capture use case
                // and also kept for the next bindCamera.
                if (flashMode == ImageCapture.FLASH_MODE_OFF) {
                    flashMode = ImageCapture.FLASH_MODE_ON
                } else {
                    flashMode = ImageCapture.FLASH_MODE_OFF
                }
                imageCapture?.flashMode = flashMode
            }
        }
        findViewById<TextView>(R.id.tv_switch_camera).let { tv_switch_camera ->
            ClickBinder.bind(tv_switch_camera, object : ClickBinder.ClickListener {
                override fun onClick() {
                    PermissionHelper.requestPermission(this@ComicCameraActivity, PermissionHelper.cameraPermission(), 1) {
                        switchCamera()
                    }
                }
            })
        }

        findViewById<ImageView>(R.id.iv_what).let { iv_what ->
            ClickBinder.bind(iv_what, object : ClickBinder.ClickListener {
                override fun onClick() {
                    if (helpDialog == null) {
                        helpDialog = HelpDialog(this@ComicCameraActivity)
                    }
                    helpDialog?.show()
                }
            })
        }
        // Both extras are optional; a missing one leaves the layout default and is forwarded as
        // null later.
        val colorBean: ColorBean? = intent.getParcelableExtra<ColorBean>("colorBean")
        if (colorBean != null) {
            findViewById<CircleColorView>(R.id.cv_circle).setCircleColor(colorBean.colorValue.toString())
        }

        val size: SizeBean? = intent.getParcelableExtra<SizeBean>("size")
        if (size != null) {
            // Shown as width with height in parentheses, e.g. width 35 and height 45 give 35(45).
            findViewById<TextView>(R.id.tv_size).text = "${size.width}(${size.height})"
        }


        findViewById<ImageView>(R.id.iv_take_picture).let { iv_take_picture ->
            ClickBinder.bind(iv_take_picture, object : ClickBinder.ClickListener {
                @SuppressLint("CheckResult")
                override fun onClick() {
                    // Nested requests: the photo permission is asked only from the
                    // camera-permission callback, and takePhoto runs inside the photo-permission
                    // callback.
                    PermissionHelper.requestPermission(this@ComicCameraActivity, PermissionHelper.cameraPermission(), 1) {
                        PermissionHelper.requestPermission(this@ComicCameraActivity, PermissionHelper.photoPermission(), 2) {
                            takePhoto()
                        }
                    }
                }
            })
        }

        findViewById<TextView>(R.id.tv_photo).let { tv_photo ->
            ClickBinder.bind(tv_photo, object : ClickBinder.ClickListener {
                override fun onClick() {
                    PermissionHelper.requestPermission(this@ComicCameraActivity, PermissionHelper.photoPermission(), 2) {
                        val intent = Intent(this@ComicCameraActivity, ImagePickerActivity::class.java)
                        //从上个页面把参数传到下一个界面
                        intent.putExtra("colorBean", getIntent().getParcelableExtra<Parcelable>("colorBean"))
                        intent.putExtra("size", getIntent().getParcelableExtra<Parcelable>("size"))
                        // Request code 999 is matched in onActivityResult, where a RESULT_OK from
                        // the picker also closes this screen.
                        startActivityForResult(intent, 999)
                    }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other code or a cancelled picker keeps the camera open.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets tasks already queued on the executor still run.
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
        orientationListener.disable()
    }

    override fun onPause() {
        super.onPause()
        SpHelper.put("isFirst", true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_comic_camera
    }

    override fun onStart() {
        super.onStart()
        // Starts tilt tracking; onDestroy disables it.
        orientationListener.enable()
    }

    override fun initData() {
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {
        // The listener runs bindCamera on the main executor once the provider is ready; both the
        // first start and every camera switch pass through here and rebind everything.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
            {
                bindCamera(cameraProviderFuture)
            },
            ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * Called only after the future has completed, so get() returns at once or throws.
     */
    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {

            // A failed or interrupted provider setup shows a toast and returns with the camera
            // unbound, leaving cameraProvider at its previous value.
            cameraProvider = try {
                cameraProviderFuture.get()
            } catch (e: InterruptedException) {
                Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
                return
            } catch (e: ExecutionException) {
                Toast.makeText(this, "Error starting camera", Toast.LENGTH_SHORT).show()
                return
            }
            // Real metrics include the system bars, so the ratio covers the full screen.
            val display = DisplayMetrics().apply { findViewById<PreviewView>(R.id.previewView).display.getRealMetrics(this) }
            val screenAspectRatio = getAspectRatio(display.widthPixels, display.heightPixels)
            // Initial target rotation for all three use cases; afterwards the listeners update
            // only imageCapture.
            val rotation = findViewById<PreviewView>(R.id.previewView).display.rotation
            val cameraProvider =
                cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
            // All three use cases ask for 1080x1920 as a target; CameraX picks the nearest size
            // the camera supports.
            preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920))
                .build()

            // Quality mode favours image quality over shutter latency, and the current flashMode
            // carries across rebinds.
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setFlashMode(flashMode)
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920))
                .build()

            val imageAnalyzer = ImageAnalysis.Builder()
                .setTargetResolution(Size(1080, 1920))
                .setTargetRotation(rotation)
                .build()

            // The analyzer only reads the rotation of each frame
            imageAnalyzer.setAnalyzer(cameraExecutor) { image: ImageProxy ->
                image.imageInfo.rotationDegrees
            }
        // Drops whatever was bound before, e.g. the other lens after switchCamera, so only the
        // newly built set is attached.
        cameraProvider.unbindAll()

        try {
            // Binding to this activity's lifecycle lets CameraX open and close the camera with it.
            cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture, imageAnalyzer)

            // The surface provider is attached after binding; a binding error is only logged and
            // the preview stays blank.
            preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.previewView).getSurfaceProvider())

        } catch (exc: Exception) {
            Log.e(TAG, "Failed to bind use cases", exc)
        }
    }

    /**
     * Picks whichever of 4:3 and 16:9 is nearer, ties going to 4:3; e.g. 1080x2400 gives 2.22,
     * which is 0.89 from 4:3 and 0.44 from 16:9, so RATIO_16_9.
     */
    private fun getAspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        // Get a stable reference of the modifiable image capture use case
        val imageCapture =
            imageCapture ?: throw IllegalStateException("Camera initialization failed.")

        // The mirror flag is the camera_mirror setting negated, defaulting to true for the back
        // camera and false otherwise, so with no saved value the back camera saves unmirrored and
        // the front camera mirrored.
        val metadata = ImageCapture.Metadata()
        if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            // 是否开启镜像
            metadata.isReversedHorizontal = !SpUtils.getInstance()
                .getBoolean("camera_mirror", true)

        } else {
            // 是否开启镜像
            metadata.isReversedHorizontal = !SpUtils.getInstance()
                .getBoolean("camera_mirror", false)
        }
        // Create time-stamped output file to hold the image
        if (!File(photoDir).exists()) {
            File(photoDir).mkdirs();
        }
        // Named by current milliseconds; two captures in the same millisecond would target the
        // same file.
        val photoFile =
            File(photoDir, "${System.currentTimeMillis()}.png")
        // Create output options object which contains file + metadata
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
            .setMetadata(metadata)
            .build()

        // Set up image capture listener, which is triggered after photo has
        // been taken
        imageCapture.takePicture(
            outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // Falls back to a file URI of the known output file when CameraX reports no
                    // saved URI.
                    if (outputFileResults.savedUri == null) {
                        photoUri = Uri.fromFile(photoFile)
                    } else {
                        photoUri = outputFileResults.savedUri
                    }

                    // This callback runs on cameraExecutor, so the image work, dialogs and upload
                    // start are moved to the main thread.
                    runOnUiThread {
                        processCapturedImage(photoUri)
                    }
                }

                override fun onError(exc: ImageCaptureException) {
                    // Failures are only logged; the user sees no dialog or toast.
                    Log.e(TAG, "Photo capture failed: ${exc.message}")
                    exc.printStackTrace()
                }
            })
    }

    /**
     * 压缩
     */
    private fun processImage(imageFilePath: String) {

        // The dialog stays up through compression and upload and is dismissed on each outcome, by
        // handleResult or by either error path.
        showProgressDialog()
        val imageCompressor = ImageCompressor.with(this, FileUtil.toFile(imageFilePath))
        // Width cap and quality level are passed to the compressor unchanged.
        imageCompressor.setMaxWidth(5120)
        imageCompressor.setQuality(4)
        imageCompressor.setCallback(object : CompressCallback {
            override fun onSuccess(compressedFile: File?) {
                // NO_WRAP yields a single line with no line breaks; the whole compressed file is
                // read into memory first.
                val encodedString = Base64.encodeToString(FileUtil.readBytes(compressedFile?.absolutePath), Base64.NO_WRAP)

                // Both upload outcomes are posted to the main thread because they touch dialogs or
                // start an activity.
                ApiClient().uploadFile(6, encodedString, "", "", 0, "", object : ConvertCallback {
                    override fun onSuccess(outputImageId: String) {
                        runOnUiThread {
                            handleResult(outputImageId)
                        }
                    }

                    override fun error() {
                        runOnUiThread {
                            dismissProgressDialog()
                            showHintDialog()
                        }
                    }
                })
            }

            override fun onStart() {

            }

            override fun onError(e: Throwable?) {
                runOnUiThread {
                    dismissProgressDialog()
                    showHintDialog()
                }
            }

        })
        imageCompressor.start()
    }

    private fun handleResult(outputImageId: String) {
        dismissProgressDialog()
        // The returned string is parsed and resolved to a local file path before ResultActivity
        // opens with the original extras plus that path.
        val imageData = ResultParser.parse(outputImageId)
        val filePath = FileUtil.resolvePath(imageData, this)
        startActivity<ResultActivity>(
            "colorBean" to intent.getParcelableExtra<Parcelable>("colorBean"),
            "size" to intent.getParcelableExtra<Parcelable>("size"),
            "path" to filePath
        )
        // Finishing drops the camera from the back stack, so going back from the result does not
        // return here.
        finish()
    }

    private fun showProgressDialog() {
        // Created on first use and reused for later uploads.
        if (progressDialog == null) {
            progressDialog = LoadingDialog(this)
        }


        // Showing a dialog on a finishing or destroyed activity throws a window token error, so it
        // is skipped then.
        if (!isFinishing && !isDestroyed) {
            progressDialog?.show()
        }

    }

    private fun showHintDialog() {
        if (hintDialog == null) {
            hintDialog = HintDialog(this)
        }

        if (!isFinishing && !isDestroyed) {
            hintDialog?.show()
        }

    }

    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private fun dismissProgressDialog() {
        progressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    private fun switchCamera() {
        // Any selector other than the back one becomes the back camera; startCamera then unbinds
        // the old lens and binds the new one.
        if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        }
        startCamera()

    }

    /**
     * 处理图片
     */
    private fun processCapturedImage(uri: Uri?) {
        // All later steps read and overwrite this resolved path; manufacturer names below are
        // compared after uppercasing, so the device's own casing does not matter.
        val imageFilePath = FileUtil.getRealPath(this, uri)
        // 在OPPO或VIVO上且版本号大于等于29时不处理图片
        if (Build.MANUFACTURER.uppercase(Locale.getDefault()) == "OPPO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            || Build.MANUFACTURER.uppercase(Locale.getDefault()) == "VIVO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        } else {
            val isXiaomi = Build.MANUFACTURER.uppercase(Locale.getDefault()) == "XIAOMI" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
            // 小米上且版本号大于等于28时翻转后置相机的图片，其他设备翻转前置相机的图片
            if (isXiaomi && cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA
                || !isXiaomi && cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {

                // 从图片文件路径解析出Bitmap对象
                var bitmap = BitmapFactory.decodeFile(imageFilePath)
                // 获取图片文件的旋转角度（前置和后置相机都要，重新编码成PNG会丢掉它）
                val readPictureDegree = ImageUtil.readPictureDegree(imageFilePath)
                // 如果旋转角度不为0
                if (readPictureDegree != 0) {
                    // 根据旋转角度旋转Bitmap对象
                    bitmap = ImageUtil.rotateBitmap(bitmap, readPictureDegree)
                }

                // 创建Matrix对象
                val matrix = Matrix()
                // 对Matrix对象进行缩放，实现水平翻转
                matrix.postScale(-1f, 1f); // 水平翻转
                // 对Bitmap对象进行变换
                val changeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                // 如果图片文件路径不存在
                if (!File(imageFilePath).exists()) {
                    // 创建文件夹和文件
                    File(imageFilePath).mkdirs()
                }
                // 根据图片文件路径创建File对象
                val file = File(imageFilePath)
                // The stream is closed only after a successful compress; the re-encode replaces
                // the captured file in place with the rotated, flipped pixels.
                var out: FileOutputStream? = null
                try {
                    // 创建FileOutputStream对象
                    out = FileOutputStream(file)
                    // 将Bitmap对象保存为文件
                    if (changeBitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                        // 刷新并关闭FileOutputStream对象
                        out.flush()
                        out.close()
                    }
                } catch (e: Exception) {
                    // 捕获异常，不进行任何处理
                }
            }
        }

        // 在OPPO或小米上且版本号大于等于29时不写入媒体库
        if (Build.MANUFACTURER.uppercase(Locale.getDefault()) == "OPPO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            || Build.MANUFACTURER.uppercase(Locale.getDefault()) == "XIAOMI" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

        } else {
            // 设置ContentValues对象
            val values = ContentValues()
            // Raw column names for the file path and type register the finished file in the images
            // table.
            values.put("_data", imageFilePath)
            values.put("mime_type", "image/png")
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
        // 发送广播，通知媒体库进行扫描
        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imageFilePath)))
        // 处理从相机获取到的图片
        processImage(imageFilePath)

    }


    /**
     * Updates the camera display ID.
     *
     */
    private fun syncDisplayId() {
        // Recorded so displayListener can match later display changes; the camera starts only
        // after this.
        displayId = findViewById<PreviewView>(R.id.previewView).display.displayId

        startCamera()
    }
}
