/*
 * Lets the user pick one of six fixed colors from a list. initView fills colors, binds them to the
 * adapter, and on a tap marks only the tapped entry selected, reports it to listener, then closes.
 * The first entry starts selected.
 */
package app.ui.page.edit.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.camera.app.home.ColorAdapter
import com.camera.app.home.bean.ColorBean
import com.hbht.camera.syssdkxj.R
import app.base.dialog.BaseDialog

class ColorPickerDialog(context: Context) : BaseDialog(context) {
    interface OnColorSelectedListener {
        fun onColorSelected(color: ColorBean)
    }

    var listener: OnColorSelectedListener? = null

    val adapter by lazy { ColorAdapter() }
    /**
     * initColors appends without clearing, so each call adds six more entries.
     */
    var colors = mutableListOf<ColorBean>()

    override fun initView() {
        initColors()
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        val ry_colour_bg = findViewById<RecyclerView>(R.id.ry_colour_bg)
        ry_colour_bg.adapter = adapter
        adapter.setList(colors)

        // Every flag is cleared before the tapped one is set, keeping exactly one entry selected;
        // tapping position 2, for example, leaves only the red entry marked.
        adapter.setOnItemClickListener { _, _, position ->
            for (i in 0 until colors.size) {
                colors[i].isSelected = false
            }
            colors[position].isSelected = true
            adapter.notifyDataSetChanged()
            // listener is optional; when none is set, the selection is only shown before the
            // dialog closes.
            listener?.onColorSelected(colors[position])
            dismiss()
        }
    }

    fun initColors() {
        colors.add(ColorBean("#4F98FF", "蓝", true))
        colors.add(ColorBean("#FFFFFF", "白", false))
        colors.add(ColorBean("#E23838", "红", false))
        colors.add(ColorBean("#0C71FF", "深蓝", false))
        colors.add(ColorBean("#DDE1E7", "灰白", false))
        colors.add(ColorBean("#9ED7FF", "蓝白", false))
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_color_picker
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getDismissAnimator(): AnimatorSet? {
        return null
    }


}
