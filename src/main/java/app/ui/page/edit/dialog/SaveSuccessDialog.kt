/*
 * Confirms a save in a dimmed dialog. Type 1 replaces the title and content text and makes the
 * confirm button call listener before closing, while any other type keeps the layout's text and
 * just closes.
 */
package app.ui.page.edit.dialog

import android.content.Context
import android.widget.TextView
import com.hbht.camera.syssdkxj.R
import app.base.dialog.BaseDialog

class SaveSuccessDialog(context: Context, val type: Int) : BaseDialog(context) {

    private val layout = R.layout.dialog_save_success

    interface OnSureListener {
        fun onSure()
    }

    var listener: OnSureListener? = null

    override fun initView() {
        if (type == 1) {
            findViewById<TextView>(R.id.tv_title).setText("保存成功")
            findViewById<TextView>(R.id.tv_content).setText("已成功保存至相册")
        }

        findViewById<TextView>(R.id.tv_rxrh_tip_sure).setOnClickListener {
            if (type == 1) {
                listener?.onSure()
            }
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return layout
    }

    /**
     * The Nothing? return type narrows the overridden one; returning null supplies no show
     * animator, and the dismiss override does the same.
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
