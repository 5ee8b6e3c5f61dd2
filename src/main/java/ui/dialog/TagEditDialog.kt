/*
 * Lets the user type a tag name and hands it to an OnTagSaveListener when save is tapped. A text
 * watcher refreshes an n/6 length counter after each edit, though nothing in this class limits
 * input to six characters. Cancel just dismisses, while save rejects an empty field with a toast
 * and keeps the dialog open.
 */
package ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView
import com.custom.widget.view.CustomEditText
import com.hbht.camera.syssdkxj.R
import app.base.dialog.BaseDialog
import app.common.ext.bindClick
import common.base.util.ToastUtils

/**
 * 标签编辑对话框
 */
class TagEditDialog(mContext: Context) : BaseDialog(mContext) {
    private var listener: OnTagSaveListener? = null

    override fun initView() {
        val etContent = findViewById<CustomEditText>(R.id.et_tag_content)
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The count is read from etContent rather than from the callback argument, so typing
            // "abc" shows 3/6.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tv_count).text =
                    "${etContent.text.length}/6"
            }

        })

        findViewById<TextView>(R.id.tv_cancel).bindClick {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_save).bindClick {
            // TextUtils.isEmpty only checks for zero length, so a tag made only of spaces passes
            // this check.
            if (TextUtils.isEmpty(etContent.text.toString())) {
                ToastUtils.showToast("标签内容不能为空~")
                // Returning here skips both the listener and dismiss, which leaves the dialog open
                // for correction.
                return@bindClick
            }
            // The listener receives the raw, untrimmed text; if no listener is set, the tag is
            // dropped and the dialog still closes.
            listener?.onTagSave(etContent.text.toString())
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_tag_edit
    }

    /**
     * 设置dialog外area透明度
     */
    override fun getDimAmount(): Float {
        return 0.8f
    }

    /**
     * 设置弹出效果
     */
    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    /**
     * 设置消失效果
     */
    override fun getDismissAnimator(): AnimatorSet? {
        return null
    }


    fun setListener(onClickListener: OnTagSaveListener) {
        listener = onClickListener
    }

    interface OnTagSaveListener {
        fun onTagSave(tagName: String)
    }
}
