/*
 * Checks the app's dialogs and option popup inside a bare Activity. Each dialog is shown through
 * shown(), which also idles the main looper. Buttons are then clicked by id, and the test reads
 * back listener calls, texts, selection and whether the dialog still shows. Several dialogs are
 * shown again after closing, so one instance covers several paths.
 */
package ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.CheckedTextView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.page.edit.dialog.CancelDialog
import app.ui.page.edit.dialog.ColorPickerDialog
import app.ui.page.edit.dialog.SaveSuccessDialog
import app.ui.page.edit.dialog.SimpleCancelDialog
import com.camera.app.home.bean.ColorBean
import com.hbht.camera.syssdkxj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.popup.OptionPopup

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun <D : Dialog> D.shown() = apply { show(); shadowOf(Looper.getMainLooper()).idle() }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun cancelDialogsCloseAndDim() {
        for ((dialog, button) in listOf(CancelDialog(activity) to R.id.tv_cancle, SimpleCancelDialog(activity) to R.id.bt_cancle)) {
            dialog.shown()
            // Both cancel dialogs are expected to dim what lies behind them to 0.8.
            assertEquals(0.8f, dialog.window!!.attributes.dimAmount)
            dialog.click(button)
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun saveSuccessDialogOnlyTypeOneCallsOnSure() {
        val calls = mutableListOf<Int>()
        for (type in listOf(1, 2)) {
            val dialog = SaveSuccessDialog(activity, type).shown()
            // The listener is set after showing. Only type 1's sure button is expected to call it,
            // while type 2 just closes.
            dialog.listener = object : SaveSuccessDialog.OnSureListener {
                override fun onSure() { calls.add(type) }
            }
            val texts = listOf(R.id.tv_title, R.id.tv_content).map { dialog.findViewById<TextView>(it).text.toString() }
            assertEquals(if (type == 1) listOf("保存成功", "已成功保存至相册") else listOf("提示", "处理完成"), texts)
            dialog.click(R.id.tv_rxrh_tip_sure)
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf(1), calls)
    }

    @Test
    fun colorPickerMarksOneAndHandsItOn() {
        val dialog = ColorPickerDialog(activity).shown()
        var chosen: ColorBean? = null
        dialog.listener = object : ColorPickerDialog.OnColorSelectedListener {
            override fun onColorSelected(color: ColorBean) { chosen = color }
        }
        assertEquals(listOf("蓝"), dialog.colors.filter { it.isSelected }.map { it.name })
        // Tapping the third colour (index 2) is expected to hand its bean on, make it the only
        // selected colour and close the dialog.
        dialog.findViewById<RecyclerView>(R.id.ry_colour_bg).getChildAt(2).performClick()
        assertEquals("红", chosen!!.name)
        assertEquals(listOf(chosen), dialog.colors.filter { it.isSelected })
        assertFalse(dialog.isShowing)
        // Shown again, the close icon is expected to dismiss it too.
        dialog.shown().click(R.id.iv_close)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun dateSelectDialogHandsOnOneBasedMonth() {
        val picked = mutableListOf<Int>()
        // The dialog takes a one-based month, and sure without changes is expected to return the
        // same three numbers.
        val dialog = DateSelectDialog(activity, 2024, 3, 15)
        dialog.setListener(object : DateSelectDialog.OnDateSelectedListener {
            override fun onDateSelected(year: Int, month: Int, day: Int) { picked += listOf(year, month, day) }
        })
        dialog.shown().click(R.id.tv_sure)
        assertEquals(listOf(2024, 3, 15), picked)
        dialog.shown()
        // The DatePicker is expected as the first child of the frame.
        val picker = dialog.findViewById<FrameLayout>(R.id.select_year_month_day).getChildAt(0) as DatePicker
        // DatePicker months are zero-based, so 11 is December and the listener is expected to get
        // 12.
        picker.updateDate(2020, 11, 31)
        dialog.click(R.id.tv_sure)
        assertEquals(listOf(2020, 12, 31), picked.drop(3))
        dialog.shown().click(R.id.tv_cancel)
        assertFalse(dialog.isShowing)
        // Cancel adds nothing, so picked still holds two dates, six numbers.
        assertEquals(6, picked.size)
    }

    @Test
    fun tagEditDialogCountsAndRejectsEmpty() {
        val saved = mutableListOf<String>()
        val dialog = TagEditDialog(activity).shown()
        dialog.setListener(object : TagEditDialog.OnTagSaveListener {
            override fun onTagSave(tagName: String) { saved.add(tagName) }
        })
        // Saving with empty content is expected to toast and leave the dialog open.
        dialog.click(R.id.tv_save)
        assertEquals("标签内容不能为空~", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.et_tag_content).setText("家人")
        // The counter shows typed length over 6: two characters give 2/6.
        assertEquals("2/6", dialog.findViewById<TextView>(R.id.tv_count).text.toString())
        dialog.click(R.id.tv_save)
        assertEquals(listOf("家人"), saved)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun optionPopupChecksOneAndReportsTap() {
        val popup = OptionPopup(activity)
        // The six option views are found by name, option1 to option6.
        val options = (1..6).map { popup.contentView.findViewById<CheckedTextView>(activity.resources.getIdentifier("option$it", "id", activity.packageName)) }
        // selectOption is one-based: 4 checks only the fourth view.
        popup.selectOption(4)
        assertEquals(listOf(false, false, false, true, false, false), options.map { it.isChecked })
        var reported = 0
        popup.setCallback(object : OptionPopup.OnOptionSelectedListener {
            override fun onOptionSelected(option: Int) { reported = option }
        })
        popup.showBelow(activity.window.decorView)
        // A second showBelow while showing must leave the popup shown.
        popup.showBelow(activity.window.decorView)
        assertTrue(popup.isShowing)
        options[2].performClick()
        // Clicking the third view is expected to report 3, one-based again, and close the popup.
        assertEquals(3, reported)
        assertFalse(popup.isShowing)
    }
}
