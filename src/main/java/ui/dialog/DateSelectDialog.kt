/*
 * Shows a date picker in a dialog and reports the chosen date to an OnDateSelectedListener when
 * the confirm button is tapped. The constructor's year, month and day seed the picker and are
 * overwritten on every picker change, so confirm reports the last picked date, or the initial one
 * if the picker never moved. Months are 1-based in these fields and in the callback.
 */
package ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.custom.widget.view.DatePickerView
import com.hbht.camera.syssdkxj.R
import java.util.Calendar
import app.base.dialog.BaseDialog
import app.common.ext.bindClick

/**
 * 日期选择对话框
 */
class DateSelectDialog(
    mContext: Context, private var year: Int,
    private var month: Int,
    private var day: Int
) :
    BaseDialog(mContext) {
    private var listener: OnDateSelectedListener? = null
    override fun initView() {
        val calendar = Calendar.getInstance()
        // Subtracting 1 turns the 1-based month into Calendar's 0-based index; for example, month
        // 3 becomes index 2, which is March.
        calendar.set(year, month - 1, day)

        findViewById<DatePickerView>(R.id.select_year_month_day).apply {
            setDate(calendar)
            setOnDateChangedListener { selectorDayPicker ->
                val calendar = selectorDayPicker.calendar
                year = calendar[Calendar.YEAR]
                // Adding 1 reverses that shift so the stored month stays 1-based; index 11 becomes
                // month 12.
                month = calendar[Calendar.MONTH] + 1
                day = calendar[Calendar.DAY_OF_MONTH]
            }
        }

        findViewById<TextView>(R.id.tv_cancel).bindClick {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_sure).bindClick {
            // If setListener was never called, confirm only dismisses the dialog.
            listener?.onDateSelected(
                year,
                month,
                day,
            )
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_date_select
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

    fun setListener(onClickListener: OnDateSelectedListener) {
        listener = onClickListener
    }

    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
    }
}
