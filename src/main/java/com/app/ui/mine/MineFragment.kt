package com.app.ui.mine

import android.content.Intent
import android.view.View
import com.app.ui.activity.FeedbackActivity
import com.camera.app.base.BaseFragment
import com.hbht.camera.syssdkxj.R

class MineFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initData() {}

    override fun onDataReady() {
        requireView().findViewById<View>(R.id.tv_feedback).setOnClickListener {
            startActivity(Intent(requireActivity(), FeedbackActivity::class.java))
        }
    }
}
