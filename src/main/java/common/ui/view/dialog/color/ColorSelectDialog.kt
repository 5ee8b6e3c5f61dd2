/*
 * Fills a colour list from a fixed set of beans; a tap moves the selected flag to the tapped bean,
 * then tells the listener and dismisses.
 */
package common.ui.view.dialog.color

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.base.dialog.BaseDialog
import com.camera.app.home.ColorSelectAdapter
import com.camera.app.home.bean.ColorBean
import com.hbht.camera.syssdkxj.R

/** The background-colour chooser: the six colours, one marked; choosing one closes it. */
class ColorSelectDialog(context: Context) : BaseDialog(context) {
    interface OnColorSelectedListener {
        fun onColorSelected(colorbean: ColorBean)
    }

    /**
     * This listener is optional; with none set, a tap still updates the marks and closes the
     * dialog.
     */
    private var listener: OnColorSelectedListener? = null
    private val adapter = ColorSelectAdapter()
    /**
     * Adapter positions index this list directly because initView fills the adapter from it; in
     * IdPhotoTest, position 2 gives #E23838.
     */
    private val colors = mutableListOf(
        ColorBean("#4F98FF", "蓝", true), ColorBean("#FFFFFF", "白", false),
        ColorBean("#E23838", "红", false), ColorBean("#0C71FF", "深蓝", false),
        ColorBean("#DDE1E7", "灰白", false), ColorBean("#9ED7FF", "蓝白", false)
    )

    fun setOnColorSelectedListener(listener: OnColorSelectedListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_select_color

    override fun initView() {
        findViewById<RecyclerView>(R.id.ry_color).adapter = adapter
        adapter.setList(colors)
        // Every flag is cleared before the tapped bean is marked, so exactly one stays selected
        // whatever was marked before.
        adapter.setOnItemClickListener { _, _, position ->
            colors.forEach { it.isSelected = false }
            colors[position].isSelected = true
            adapter.notifyDataSetChanged()
            listener?.onColorSelected(colors[position])
            dismiss()
        }
    }
}
