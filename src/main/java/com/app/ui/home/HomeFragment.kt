package com.app.ui.home

import android.content.Intent
import android.view.View
import com.camera.app.base.BaseFragment
import com.dorroren.home.camera.CameraActivity
import com.hbht.camera.syssdkxj.R

class HomeFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun initData() {}

    override fun onDataReady() {
        requireView().findViewById<View>(R.id.tv_watermark_camera).setOnClickListener {
            startActivity(Intent(requireActivity(), CameraActivity::class.java))
        }
    }
}
