/*
 * Shows the dialog_simple_cancel layout dimmed to 0.8 with no animations, and the bt_cancle view
 * only dismisses it.
 */
package app.ui.page.edit.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.hbht.camera.syssdkxj.R
import app.base.dialog.BaseDialog

class SimpleCancelDialog(context: Context) : BaseDialog(context) {
    private val layout = R.layout.dialog_simple_cancel

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<TextView>(R.id.bt_cancle).setOnClickListener { dismiss() }
    }

    override fun getLayoutId(): Int {
        return layout
    }

    /**
     * Returning null from this Nothing? override supplies no animator for showing; the dismiss
     * override does the same.
     */
    override fun getShowAnimator(): Nothing? {
        return null
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getDismissAnimator(): Nothing? {
        return null
    }


}
