/*
 * Binds each SizeBean to a size-list row, showing its size and name and switching the row
 * background between selected and normal drawables by its flag.
 */
package com.camera.app.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.camera.app.home.bean.SizeBean
import com.hbht.camera.syssdkxj.R

class SizeAdapter: BaseQuickAdapter<SizeBean, BaseViewHolder>(R.layout.item_size) {
    override fun convert(holder: BaseViewHolder, item: SizeBean) {
        // Both branches set a background so recycled rows never keep the previous item's selection
        // look.
        if (item.isSelected) {
            holder.setBackgroundResource(R.id.ll_item,R.drawable.bg_item_selected)
        }else{
            holder.setBackgroundResource(R.id.ll_item,R.drawable.bg_item_normal)
        }
        holder.setText(R.id.tv_title,item.size)
        holder.setText(R.id.tv_item_name,item.name)
    }
}
