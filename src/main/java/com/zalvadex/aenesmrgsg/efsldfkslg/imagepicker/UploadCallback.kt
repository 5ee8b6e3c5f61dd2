package com.zalvadex.aenesmrgsg.efsldfkslg.imagepicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.camera.app.home.ResultActivity
import appcore.common.utils.FileUtil
import appcore.common.utils.ResultParser
import ud130ud130u30e1u30e9ud504u30bfu30e9.ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1.ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1.u30e1ud130u30e9ub9b0.ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1

class UploadCallback(private val activity: ImagePickerActivity) : ConvertCallback{
  @SuppressLint("SuspiciousIndentation")
  override fun onSuccess(s : String){
    // The dialog dismissal and navigation below are posted to the UI thread.
    activity.runOnUiThread {
      activity.dismissLoading()
      val previewClass = ResultActivity::class.java
      val realPath = FileUtil.resolvePath(ResultParser.parse(s), activity)
      // The caller's colorBean and size extras are passed through unchanged, along with the
      // resolved path.
      ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1.ララ프メメ터린タメ(activity, previewClass, arrayOf(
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
