package com.camera.app.home

import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.app.ui.base.BaseActivity2
import com.camera.app.home.bean.ColorBean
import com.camera.app.home.bean.SizeBean
import com.hbht.camera.syssdkxj.R

/** Shows the picture at extra path on the chosen background colour, with the size. */
class ResultActivity : BaseActivity2() {
    override fun getLayoutId(): Int = R.layout.activity_result

    override fun initView(savedInstanceState: Bundle?) {
        val image = findViewById<ImageView>(R.id.iv_result)
        intent.getParcelableExtra<ColorBean>("colorBean")?.colorValue?.let {
            image.setBackgroundColor(Color.parseColor(it))
        }
        intent.getParcelableExtra<SizeBean>("size")?.let {
            findViewById<TextView>(R.id.tv_result_size).text = "${it.name}(${it.size})"
        }
        intent.getStringExtra("path")?.let { image.setImageBitmap(BitmapFactory.decodeFile(it)) }
        findViewById<TextView>(R.id.tv_result_back).setOnClickListener { finish() }
    }

    override fun initData() {}
}
