package app.base.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager

/**
 * Sets the layout and the dim amount, then calls initView; plays the show and dismiss animators
 * that are not null.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {
    abstract fun getLayoutId(): Int
    abstract fun initView()
    open fun getDimAmount(): Float = 0.5f
    open fun getShowAnimator(): AnimatorSet? = null
    open fun getDismissAnimator(): AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setDimAmount(getDimAmount())
        initView()
    }

    override fun show() {
        super.show()
        getShowAnimator()?.start()
    }

    override fun dismiss() {
        getDismissAnimator()?.start()
        super.dismiss()
    }
}
