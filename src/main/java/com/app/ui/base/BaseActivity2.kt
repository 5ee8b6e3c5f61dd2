package com.app.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

abstract class BaseActivity2 : FragmentActivity() {
    abstract fun getLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    open fun initData() {}
    open fun initListeners() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView(savedInstanceState)
        initData()
        initListeners()
    }
}
