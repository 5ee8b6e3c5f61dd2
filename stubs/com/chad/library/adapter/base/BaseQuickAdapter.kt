// Stand-in for the list-adapter library the app's adapters extend: only the members they call.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import lib.list.adapter.core.span.listener.SpanSizeCallback

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(private val layoutResId: Int) :
    RecyclerView.Adapter<VH>() {
    var data: MutableList<T> = mutableListOf()
    private var itemClick: ((BaseQuickAdapter<*, *>, View, Int) -> Unit)? = null
    private var childClick: ((BaseQuickAdapter<*, *>, View, Int) -> Unit)? = null
    private val childClickIds = mutableListOf<Int>()
    private var spanSizeLookup: SpanSizeCallback? = null

    protected abstract fun convert(holder: VH, item: T)

    /** Replaces the list shown. */
    fun ララ프メメ터린タメ(list: MutableList<T>) {
        data = list
        notifyDataSetChanged()
    }

    /** Item click. */
    fun 린ラ프ララ(listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
        itemClick = listener
    }

    /** Click on one of the views named by addChildClickViewIds. */
    fun タメ린メ프린(listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
        childClick = listener
    }

    fun addChildClickViewIds(vararg ids: Int) {
        childClickIds.addAll(ids.toList())
    }

    fun setGridSpanSizeLookup(callback: SpanSizeCallback) {
        spanSizeLookup = callback
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    spanSizeLookup?.getSpanSize(manager, getItemViewType(position), position) ?: 1
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        ) as VH
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) itemClick?.invoke(this, it, position)
        }
        for (id in childClickIds) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) childClick?.invoke(this, it, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) = convert(holder, data[position])

    override fun getItemCount(): Int = data.size
}
