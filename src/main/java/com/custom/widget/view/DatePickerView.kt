package com.custom.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.DatePicker
import android.widget.FrameLayout
import java.util.Calendar

/** A year-month-day picker; calendar holds the date shown. */
class DatePickerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun interface OnDateChangedListener {
        fun onDateChanged(view: DatePickerView)
    }

    val calendar: Calendar = Calendar.getInstance()
    private var listener: OnDateChangedListener? = null
    private val picker = DatePicker(context).also { addView(it) }

    fun setDate(date: Calendar) {
        calendar.timeInMillis = date.timeInMillis
        picker.init(date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH]) { _, year, month, day ->
            calendar.set(year, month, day)
            listener?.onDateChanged(this)
        }
    }

    fun setOnDateChangedListener(listener: OnDateChangedListener) {
        this.listener = listener
    }
}
