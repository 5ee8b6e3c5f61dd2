package com.zalvadex.aenesmrgsg.efsldfkslg.imagepicker

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.listener.GridSpanSizeLookup

class SpanSizeLookup : GridSpanSizeLookup {

  // items of view type 2 take three columns, all others one
  override fun getSpanSize(gridLayoutManager : GridLayoutManager, viewType : Int, position : Int) : Int {
    return if (viewType == 2) {
      3
    } else {

      1
    }

  }
}
