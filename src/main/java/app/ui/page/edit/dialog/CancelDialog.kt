/*
 * Shows a dimmed dialog built from the dialog_cancel layout with no show or dismiss animation; its
 * only interaction is the tv_cancle view, which closes it.
 */
package app.ui.page.edit.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.hbht.camera.syssdkxj.R
import app.base.dialog.BaseDialog

class CancelDialog(context: Context) : BaseDialog(context) {
    /**
     * Window dim amount in the 0..1 range; 0.8 darkens most of what lies behind.
     */
    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getDismissAnimator(): AnimatorSet? {
        return null
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_cancel
    }
}
