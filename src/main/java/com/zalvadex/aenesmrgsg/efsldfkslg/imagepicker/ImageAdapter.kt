/*
 * Binds picture items to a grid, decoding each file at reduced size and marking the items held in
 * a private selection set that callers change by position.
 */
package com.zalvadex.aenesmrgsg.efsldfkslg.imagepicker

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hbht.camera.syssdkxj.R
import lib.feature.core.upload.bean.ImageItem

/** The album grid: each picture, with a mark on the selected ones. */
class ImageAdapter(context: Context, images: MutableList<ImageItem>, val type: Int) :
    BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.item_image, images) {
    /**
     * ImageItem has no equals, so membership is by object identity, not by url.
     */
    private val selected = mutableSetOf<ImageItem>()

    init {
        addChildClickViewIds(R.id.baseiv)
    }

    fun clearSelection() = selected.clear()

    fun setSelectedState(position: Int, isSelected: Boolean) {
        // Only the set changes; the mark shows when the row is next bound.
        if (isSelected) selected.add(data[position]) else selected.remove(data[position])
    }

    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        // A sample size of 4 decodes a quarter of the width and height, so 4000x3000 becomes
        // 1000x750.
        val options = BitmapFactory.Options().apply { inSampleSize = 4 }
        holder.getView<ImageView>(R.id.baseiv).setImageBitmap(BitmapFactory.decodeFile(item.url, options))
        holder.setVisible(R.id.iv_selected, item in selected)
    }
}
