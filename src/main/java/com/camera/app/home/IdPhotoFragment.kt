/*
 * Lets the user pick an ID-photo size from a fixed list and a background colour from a dialog,
 * then opens the camera screen with both choices. onDataReady fills `sizes`, hands it to
 * SizeAdapter and wires the row, start-button and colour-circle clicks. onSizeClick keeps a single
 * selected size by clearing every flag first, and the dialog callback replaces `selectedColor`.
 * The start button reads both values only at click time, so the latest choices are what get sent.
 */
package com.camera.app.home

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.camera.app.base.BaseFragment
import com.camera.app.home.bean.ColorBean
import com.camera.app.home.bean.SizeBean
import com.zalvadex.aenesmrgsg.efsldfkslg.imagepicker.ComicCameraActivity
import com.camera.app.home.widget.CircleColorView
import com.hbht.camera.syssdkxj.R

import appcore.common.utils.ClickBinder
import appcore.common.utils.TitleBarHelper
import common.ui.view.dialog.color.ColorSelectDialog
import org.jetbrains.anko.startActivity

class IdPhotoFragment : BaseFragment() {

    //证件照尺寸列表
    private var sizes: MutableList<SizeBean> = mutableListOf()

    //当前选中的背景色
    private var selectedColor =ColorBean("#4F98FF", "蓝", true)

    //背景色选择dialog
    private var colorSelectDialog: ColorSelectDialog? = null

    /**
     * Built on first access, which happens in onDataReady.
     */
    private val sizeAdapter: SizeAdapter by lazy {
        SizeAdapter()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDataReady() {


        TitleBarHelper.setup(requireActivity(), requireView().findViewById(R.id.rl_home_top))

        // initSizes only appends, so it must run before setList, and each extra call would add
        // another nine entries.
        initSizes()
        requireView().findViewById<RecyclerView>(R.id.ry_size).adapter = sizeAdapter
        sizeAdapter.setList(sizes)
        sizeAdapter.setOnItemClickListener { adapter, view, position ->
            onSizeClick(adapter, view, position)
        }

        //开始拍照
        val tvStartTake = requireView().findViewById<TextView>(R.id.tv_start_take)
        ClickBinder.bind(tvStartTake, object : ClickBinder.ClickListener {
            override fun onClick() {
                // "size" is the first entry whose flag is set, or null if none is; before any tap
                // it is 小一寸, preset in initSizes.
                requireActivity().startActivity<ComicCameraActivity>(
                    "colorBean" to selectedColor,
                    "size" to sizes.find { it.isSelected }
                )
            }
            })

        //选择背景色
        val ivCurrentBg = requireView().findViewById<CircleColorView>(R.id.iv_current_bg)
        ClickBinder.bind(ivCurrentBg, object : ClickBinder.ClickListener {
            override fun onClick() {
                // The dialog is created once and reused on later taps.
                if (colorSelectDialog == null) {
                    colorSelectDialog = ColorSelectDialog(requireActivity())
                }
                // Ensure activity is not finishing/destroyed before showing dialog
                if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                    colorSelectDialog?.show()
                    // The listener is set again on each tap; its callback stores the chosen colour
                    // and repaints the current-background circle.
                    colorSelectDialog?.setOnColorSelectedListener(object :
                        ColorSelectDialog.OnColorSelectedListener {
                        override fun onColorSelected(colorbean: ColorBean) {
                            selectedColor = colorbean
                            requireView().findViewById<CircleColorView>(R.id.iv_current_bg)
                                .setCircleColor(colorbean.colorValue.toString())
                        }

                    })
                }
            }

        })
    }

    //尺寸列表点击
    private fun onSizeClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clearing every flag before setting one keeps exactly one selected entry; tapping
        // position 3 leaves only 二寸 marked.
        sizes.forEach { it.isSelected = false }
        sizes[position].isSelected = true
        // A full refresh rebinds every row so SizeAdapter redraws both the old and new selection
        // backgrounds.
        sizeAdapter.notifyDataSetChanged()
        // The label reads as the name followed by the size in parentheses.
        setCurrentSize(sizes[position].name + "(" + sizes[position].size + ")")
    }

    /**
     * Called only from onSizeClick, so this label is not set until the first row tap.
     */
    private fun setCurrentSize(text: String) {
        requireView().findViewById<TextView>(R.id.tv_current_size).text = text
    }


    /**
     * Nine entries in display order, exactly one of them, at index 1, preselected.
     */
    private fun initSizes() {
        sizes.add(SizeBean(295,413,"一寸","25x35mm","295x413px",false))
        sizes.add(SizeBean(260,378,"小一寸","22x32mm","260x378px",true))
        sizes.add(SizeBean(390,567,"大一寸","33x48mm","390x567px",false))
        sizes.add(SizeBean(413,579,"二寸","35x49mm","413x579px",false))
        sizes.add(SizeBean(413,531,"小二寸","35x45mm","413x531px",false))
        sizes.add(SizeBean(413,626,"大二寸","35x53mm","413x626px",false))

        sizes.add(SizeBean(650,992,"三寸","55x84mm","650x992px",false))
        sizes.add(SizeBean(898,1205,"四寸","76x102mm","898x1205px",false))
        sizes.add(SizeBean(1051,1500,"五寸","88x127mm","1051x1500px",false))
    }

    /**
     * The fragment inflates fragment_idphoto, which holds the list, buttons and label looked up
     * above.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_idphoto
    }

    override fun initData() {

    }
}
