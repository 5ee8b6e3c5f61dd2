package appcore.camera.processing.support.dialog

import android.content.Context
import app.base.dialog.BaseDialog
import com.hbht.camera.syssdkxj.R

/** Progress shown while the picture is compressed and uploaded. */
class LoadingDialog(context: Context) : BaseDialog(context) {
    init {
        setCancelable(false)
    }

    override fun getLayoutId(): Int = R.layout.dialog_loading

    override fun initView() {}
}
