package com.app.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

abstract class BaseViewModelActivity<VM : ViewModel> : BaseActivity2() {
    lateinit var viewModel: VM
    abstract fun createViewModel(): VM
    abstract fun observeViewModel()
    abstract fun initImmersionBar()

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModel = createViewModel()
        super.onCreate(savedInstanceState)
        initImmersionBar()
        observeViewModel()
    }
}
