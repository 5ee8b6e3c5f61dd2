package appcore.camera.processing.support.dialog

import android.content.Context
import android.view.View
import app.base.dialog.BaseDialog
import com.hbht.camera.syssdkxj.R

/** Tells the user that making the picture failed. */
class HintDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId(): Int = R.layout.dialog_hint

    override fun initView() {
        findViewById<View>(R.id.tv_hint_sure).setOnClickListener { dismiss() }
    }
}
