package com.photo.app.camera.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.base.dialog.BaseDialog
import com.hbht.camera.syssdkxj.R
import com.watermark.mode.CameraMode

/** Lists the watermark styles; tv_clear takes the watermark away. */
class CameraModeDialog(context: Context, private val callback: ModeSelectCallback) : BaseDialog(context) {
    interface ModeSelectCallback {
        fun onModeSelected(mode: CameraMode)
        fun onModeCleared()
    }

    override fun getLayoutId(): Int = R.layout.dialog_camera_mode

    override fun initView() {
        val list = findViewById<LinearLayout>(R.id.ll_modes)
        for (mode in CameraMode.values()) {
            val item = layoutInflater.inflate(R.layout.item_camera_mode, list, false) as TextView
            item.text = mode.title
            item.setOnClickListener { callback.onModeSelected(mode) }
            list.addView(item)
        }
        findViewById<View>(R.id.tv_clear).setOnClickListener {
            callback.onModeCleared()
            dismiss()
        }
    }
}
