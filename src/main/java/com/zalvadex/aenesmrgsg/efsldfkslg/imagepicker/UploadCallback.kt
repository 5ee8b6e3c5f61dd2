/*
 * Handles the upload result for ImagePickerActivity, always on its UI thread. On success it hides
 * the loading dialog and resolves a local path from the parsed response. It then opens
 * ResultActivity with that path and the picker's colorBean and size extras, and finishes with
 * RESULT_OK. On error it shows the hint dialog.
 */
package com.zalvadex.aenesmrgsg.efsldfkslg.imagepicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.camera.app.home.ResultActivity
import appcore.common.utils.FileUtil
import appcore.common.utils.ResultParser
import org.jetbrains.anko.startActivity

class UploadCallback(private val activity: ImagePickerActivity) : ConvertCallback{
  @SuppressLint("SuspiciousIndentation")
  override fun onSuccess(s : String){
    activity.runOnUiThread {
      activity.dismissLoading()
      val realPath = FileUtil.resolvePath(ResultParser.parse(s), activity)
      activity.startActivity<ResultActivity>(
        "colorBean" to activity.intent.getParcelableExtra<Parcelable>("colorBean"),
        "size" to activity.intent.getParcelableExtra<Parcelable>("size"),
        "path" to realPath
      )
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
