/*
 * Lists the device's images in a four-column grid, lets the user select one, then compresses and
 * uploads it. initView builds the grid and adapter and requests photo permission, whose callback
 * runs scanImages to refill the shared images list from MediaStore and refresh the adapter. Taps
 * keep at most one entry in selectedPositions and selectedPaths, mirrored in the adapter's
 * selection state. The confirm button passes the selected path to compressAndUpload, which shows
 * the loading dialog and hands the Base64 upload to UploadCallback; a compression failure swaps
 * the loading dialog for the hint dialog.
 */
package com.zalvadex.aenesmrgsg.efsldfkslg.imagepicker

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.ui.base.BaseActivity2
import com.hbht.camera.syssdkxj.R
import compressor.image.engine.CompressCallback
import compressor.image.engine.ImageCompressor
import appcore.camera.processing.support.ApiClient
import lib.feature.core.upload.bean.ImageItem
import appcore.camera.processing.support.dialog.LoadingDialog
import appcore.camera.processing.support.dialog.HintDialog
import appcore.permission.helper.PermissionHelper
import appcore.common.utils.FileUtil
import appcore.common.utils.TitleBarHelper
import common.base.util.ToastUtils
import appcore.common.utils.ClickBinder
import java.io.File

class ImagePickerActivity : BaseActivity2(){
  var loadingDialog: LoadingDialog? = null
  var permissionDialog : HintDialog ? = null

  var adapter: ImageAdapter? = null

  override fun initListeners() {
    findViewById<ImageView>(R.id.iv_close).setOnClickListener{
      finish()
    }
    ClickBinder.bind(findViewById<TextView>(R.id.tv_sure), object : ClickBinder.ClickListener {
      override fun onClick() {
        submitSelection()
      }
    })

  }

  override fun getLayoutId() : Int = R.layout.activity_image_picker


  var type = 1
  val images: MutableList<ImageItem> = mutableListOf()
  var selectedPositions: MutableMap<Int, Boolean> = mutableMapOf()
  val selectedPaths = mutableListOf<String>()

  /**
   * Coming back from the screen opened under PermissionHelper's request code repeats the
   * permission request, so its callback can run scanImages.
   */
  override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?){
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == PermissionHelper.requestCode()){
      requestStoragePermission()
    }
  }

  /**
   * The dialog is created once and reused, but it is only shown while the activity is neither
   * finishing nor destroyed.
   */
  fun showLoading(){
    if (loadingDialog == null){
      loadingDialog = LoadingDialog(this)
    }
    if (isFinishing || isDestroyed){return}
    loadingDialog?.show()
  }

  fun showPermissionDialog(){
    if (permissionDialog == null){
      permissionDialog = HintDialog(this)
    }
    if (isFinishing || isDestroyed){return}
    permissionDialog?.show()
  }

  fun dismissLoading(){
    loadingDialog?.apply {
      if (isShowing){
        dismiss()
      }
    }
  }



  @SuppressLint("CheckResult")
  fun requestStoragePermission(){
    PermissionHelper.requestPermission(this, PermissionHelper.photoPermission(), 2){
      scanImages(this)
    }
  }

  override fun initView(savedInstanceState : Bundle?){
    TitleBarHelper.setup(this, findViewById<LinearLayout>(R.id.rl))
    TitleBarHelper.setFlag(this, true)
    // Defaults to 1 when the launching intent has no "type" extra, and is handed to ImageAdapter.
    type = intent.getIntExtra("type", 1)
    val gridLayoutManager = GridLayoutManager(this, 4)
    gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
    findViewById<RecyclerView>(R.id.rv).layoutManager = gridLayoutManager
    findViewById<RecyclerView>(R.id.rv).itemAnimator = null
    adapter = ImageAdapter(this, images, type)
    findViewById<RecyclerView>(R.id.rv).adapter = adapter
    // The adapter is already attached here, so a scan that finishes at once can still refresh the
    // grid.
    requestStoragePermission()
    adapter!!.setGridSpanSizeLookup(SpanSizeLookup())
    adapter!!.setOnItemChildClickListener { adapter1, view, position ->
      val imageItem = adapter1.data[position] as ImageItem
      if (view.id == R.id.baseiv) {
        // 单选模式：选中时取消之前选中的，选中当前图片
        if (selectedPositions.containsKey(position)) {
          // Tapping the already selected image clears all selection state, so it ends up
          // unselected, and only that row is redrawn.
          selectedPositions.clear()
          this.adapter!!.clearSelection()
          selectedPaths.clear()
          adapter1.notifyItemChanged(position)
        } else {
          // Tapping another image drops the old choice first. For example, with 3 selected,
          // tapping 7 leaves selectedPositions {7=true} and selectedPaths [url of 7]. A full
          // refresh redraws the old item, whose position is not kept.
          selectedPositions.clear()
          this.adapter!!.clearSelection()
          selectedPaths.clear()
          selectedPositions[position] = true
          selectedPaths.add(imageItem.url)
          this.adapter!!.setSelectedState(position, true)
          adapter1.notifyDataSetChanged()
        }

      }
    }
  }

  /**
   * Returns the accepted paths, or null when the query gives no cursor or no rows.
   */
  fun scanImages(context : Context) : List<String>? {
    images.clear()
    val imageList = ArrayList<String>()
    val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val contentResolver = context.contentResolver
    val cursor = contentResolver.query(imageUri, null, null, null, null)
    if (cursor != null && cursor.count > 0) {
      while (cursor.moveToNext()) {
        val imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
        // Takes the text after the last dot. For "/a/b.JPG" this gives "JPG", which matches as
        // "jpg". A path with no dot yields the whole path, which never matches.
        val path = imagePath.substring(imagePath.lastIndexOf(".") + 1, imagePath.length)
        when (path.lowercase()) {
          "jpg", "png", "jpeg", "bmp" -> {
            // Rows whose file no longer exists on disk are skipped.
            if (File(imagePath).exists()) imageList.add(imagePath)
          }
        }
      }
      cursor.close()
      // The order is shuffled on each scan, so grid positions do not follow MediaStore order.
      for (item in imageList.shuffled()) {
        images.add(ImageItem(item, 1))
      }
      adapter?.notifyDataSetChanged()
      return imageList
    } else {
      cursor?.close()
      return null
    }
  }

  fun compressAndUpload(path : String){
    showLoading()
    val compressor = ImageCompressor.with(this, FileUtil.toFile(path))
    compressor.apply {
      setMaxSize(5 * 1024)
      setThreadCount(4)
      setCallback(object : CompressCallback {
        override fun onStart() {

        }

        // The loading dialog stays up here; UploadCallback dismisses it once the upload reports
        // back.
        override fun onSuccess(compressedFile : File?) {
          val b64image = Base64.encodeToString(FileUtil.readBytes(compressedFile?.absolutePath), Base64.NO_WRAP)
          ApiClient().uploadFile(6, b64image, "", "", 0, "", UploadCallback(this@ImagePickerActivity))
        }

        override fun onError(e : Throwable) {
          // Dialog work is posted to the UI thread because this callback gives no thread
          // guarantee.
          runOnUiThread {
            dismissLoading()
            showPermissionDialog()
          }
        }
      })
      start()
    }

  }


  /**
   * Only the first path is used; the tap handler never keeps more than one.
   */
  fun submitSelection(){
    if (selectedPaths.size > 0){
      compressAndUpload(selectedPaths[0])
    }else{
      ToastUtils.showToast("未选择照片")
    }
  }

}
