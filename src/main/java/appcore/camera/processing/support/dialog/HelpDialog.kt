package appcore.camera.processing.support.dialog

import android.content.Context
import android.view.View
import app.base.dialog.BaseDialog
import com.hbht.camera.syssdkxj.R

/** How to take a good ID photo. */
class HelpDialog(context: Context) : BaseDialog(context) {
    override fun getLayoutId(): Int = R.layout.dialog_help

    override fun initView() {
        findViewById<View>(R.id.tv_help_sure).setOnClickListener { dismiss() }
    }
}
