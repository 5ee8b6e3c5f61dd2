package appcore.common.utils

import android.view.View

object ClickBinder {
    interface ClickListener {
        fun onClick()
    }

    fun bind(view: View, listener: ClickListener) = view.setOnClickListener { listener.onClick() }
}
