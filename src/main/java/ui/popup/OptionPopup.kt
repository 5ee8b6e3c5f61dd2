/*
 * A dropdown popup offers six checkable choices, inflated from a layout and set up as a focusable
 * window that closes on an outside touch. The constructor builds the views once. Callers then
 * register a listener with setCallback, mark the current choice with selectOption and open the
 * popup with showBelow. Tapping a choice closes the popup and then reports its number, 1 to 6, to
 * the listener. Taps do not change the checked state here, so the caller must call selectOption to
 * show a new choice.
 */
package ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckedTextView
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import com.hbht.camera.syssdkxj.R

class OptionPopup(context: Context) : PopupWindow(context) {

    private var contentView: View? = null

    /**
     * These stay null until initViews looks them up, and they stay null if the layout lacks the
     * id. Every use goes through a safe call, so a missing view is skipped.
     */
    private var option1: CheckedTextView? = null
    private var option2: CheckedTextView? = null
    private var option3: CheckedTextView? = null
    private var option4: CheckedTextView? = null
    private var option5: CheckedTextView? = null
    private var option6: CheckedTextView? = null

    /**
     * Until setCallback is called this is null, and a tap only dismisses the popup.
     */
    private var callback: OnOptionSelectedListener? = null
    init {
        initViews(context)
    }

    /**
     * Checks exactly one view and clears the other five; for example, selectOption(3) leaves only
     * option3 checked. Values outside 1 to 6 match no branch and change nothing.
     */
    fun selectOption(option: Int){
        when(option){
            1 -> {
                option1?.isChecked = true
                option2?.isChecked = false
                option3?.isChecked = false
                option4?.isChecked = false
                option5?.isChecked = false
                option6?.isChecked = false
            }
            2 -> {
                option1?.isChecked = false
                option2?.isChecked = true
                option3?.isChecked = false
                option4?.isChecked = false
                option5?.isChecked = false
                option6?.isChecked = false
            }
            3 -> {
                option1?.isChecked = false
                option2?.isChecked = false
                option3?.isChecked = true
                option4?.isChecked = false
                option5?.isChecked = false
                option6?.isChecked = false
            }
            4 -> {
                option1?.isChecked = false
                option2?.isChecked = false
                option3?.isChecked = false
                option4?.isChecked = true
                option5?.isChecked = false
                option6?.isChecked = false
            }
            5 -> {
                option1?.isChecked = false
                option2?.isChecked = false
                option3?.isChecked = false
                option4?.isChecked = false
                option5?.isChecked = true
                option6?.isChecked = false
            }
            6 -> {
                option1?.isChecked = false
                option2?.isChecked = false
                option3?.isChecked = false
                option4?.isChecked = false
                option5?.isChecked = false
                option6?.isChecked = true
            }
        }
    }

    /**
     * The offsets are in pixels. With a parent 48 tall, yOffset is -58, so the popup's top sits 10
     * above the parent's top and covers the anchor rather than hanging below it. Calling this
     * while the popup is already open does nothing.
     */
    fun showBelow(parent: View) {
        if (!isShowing) {
            val xOffset = -10
            val yOffset = -parent.height - 10
            showAsDropDown(parent, xOffset, yOffset)
        }
    }

    fun setCallback(callBack: OnOptionSelectedListener) {
        callback = callBack
    }

    private fun initViews(context: Context) {
        val inflater = LayoutInflater.from(context)

        contentView = inflater.inflate(R.layout.layout_location_sort, null, false)
        setContentView(contentView)

        animationStyle = android.R.style.Animation_Dialog

        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT

        isTouchable = true
        // Focus together with isOutsideTouchable lets a touch outside the popup close it.
        isFocusable = true
        isOutsideTouchable = true

        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.menu_bg))

        option1 = contentView?.findViewById(R.id.option1)
        option2 = contentView?.findViewById(R.id.option2)
        option3 = contentView?.findViewById(R.id.option3)
        option4 = contentView?.findViewById(R.id.option4)
        option5 = contentView?.findViewById(R.id.option5)
        option6 = contentView?.findViewById(R.id.option6)

        // The popup is dismissed before the listener runs, so the listener sees it already closed.
        option1?.setOnClickListener {
            dismiss()
            callback?.onOptionSelected(1)
        }

        option2?.setOnClickListener {
            dismiss()
            callback?.onOptionSelected(2)
        }

        option3?.setOnClickListener {
            dismiss()
            callback?.onOptionSelected(3)
        }
        option4?.setOnClickListener {
            dismiss()
            callback?.onOptionSelected(4)
        }

        option5?.setOnClickListener {
            dismiss()
            callback?.onOptionSelected(5)
        }

        option6?.setOnClickListener {
            dismiss()
            callback?.onOptionSelected(6)
        }

    }

    /**
     * The number passed uses the same 1-based numbering as selectOption.
     */
    interface OnOptionSelectedListener{
        fun onOptionSelected(option: Int)
    }
}
