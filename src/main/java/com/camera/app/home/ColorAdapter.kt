/*
 * Binds each ColorBean to a colour-list row, showing its name, filling the circle view with its
 * colour value and showing the line view only on the selected entry.
 */
package com.camera.app.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.camera.app.home.bean.ColorBean
import com.camera.app.home.widget.CircleColorView
import com.hbht.camera.syssdkxj.R

class ColorAdapter: BaseQuickAdapter<ColorBean, BaseViewHolder>(R.layout.item_color) {
    override fun convert(holder: BaseViewHolder, item: ColorBean) {
        holder.setText(R.id.tv_title, item.name)
        // Both branches are needed because RecyclerView reuses holders, so a recycled row would
        // keep the previous line visibility; setGone hides it without reserving space.
        if (item.isSelected) {
            holder.setVisible(R.id.line, true)
        }else{
            holder.setGone(R.id.line, true)
        }
        holder.getView<CircleColorView>(R.id.iv_color).setCircleColor(item.colorValue.toString())
    }
}
