// Stand-in for the list-adapter library's view holder: only the members the app calls.
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?): BaseViewHolder {
        getView<TextView>(id).text = text
        return this
    }

    fun setVisible(id: Int, visible: Boolean): BaseViewHolder {
        getView<View>(id).visibility = if (visible) View.VISIBLE else View.INVISIBLE
        return this
    }

    fun setGone(id: Int, gone: Boolean): BaseViewHolder {
        getView<View>(id).visibility = if (gone) View.GONE else View.VISIBLE
        return this
    }

    fun setBackgroundResource(id: Int, resId: Int): BaseViewHolder {
        getView<View>(id).setBackgroundResource(resId)
        return this
    }
}
