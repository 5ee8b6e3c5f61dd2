package com.zalvadex.aenesmrgsg.efsldfkslg.imagepicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.photo.app.ui.PreviewActivity
import launcher.core.extension.internal.ActivityLauncher
import lib.feature.core.upload.UploadListener
import lib.tools.util.FileUtil
import lib.tools.util.PathUtil

class UploadCallback(private val activity: ImagePickerActivity) : UploadListener{
  @SuppressLint("SuspiciousIndentation")
  override fun onSuccess(s : String){
    // The dialog dismissal and navigation below are posted to the UI thread.
    activity.runOnUiThread {
      activity.dismissLoading()
      val previewClass = PreviewActivity::class.java
      val realPath = FileUtil.getRealPath(PathUtil.toUri(s),activity)
      // The caller's colorBean and size extras are passed through unchanged, along with the
      // resolved path.
      ActivityLauncher.start(activity, previewClass, arrayOf(
        "colorBean" to activity.intent.getParcelableExtra<Parcelable>("colorBean"),
        "size" to activity.intent.getParcelableExtra<Parcelable>("size"),
        "path" to realPath
      ))
      // The caller gets RESULT_OK with an empty intent, then the picker closes.
      activity.setResult(Activity.RESULT_OK, Intent())
      activity.finish()
    }
  }

  override fun error(){
    activity.runOnUiThread {
      activity.dismissLoading()
      activity.showPermissionDialog()
    }
  }
}
