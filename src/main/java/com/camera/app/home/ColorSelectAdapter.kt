/*
 * Binds each ColorBean to a colour-picker row, painting the circle view with its colour and
 * showing the bg view only when the entry is selected.
 */
package com.camera.app.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.camera.app.home.bean.ColorBean
import com.camera.app.home.widget.CircleColorView
import com.hbht.camera.syssdkxj.R

class ColorSelectAdapter: BaseQuickAdapter<ColorBean, BaseViewHolder>(R.layout.item_select_color) {
    override fun convert(holder: BaseViewHolder, item: ColorBean) {
        // The else branch resets recycled holders; without it a row reused from a selected item
        // would keep its highlight.
        if (item.isSelected) {
            holder.setVisible(R.id.bg, true)
        } else {
            holder.setGone(R.id.bg, true)
        }
        holder.getView<CircleColorView>(R.id.iv_color).setCircleColor(item.colorValue.toString())
    }
}
