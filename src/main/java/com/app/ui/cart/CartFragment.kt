package com.app.ui.cart

import com.camera.app.base.BaseFragment
import com.hbht.camera.syssdkxj.R

class CartFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_cart

    override fun initData() {}

    override fun onDataReady() {}
}
