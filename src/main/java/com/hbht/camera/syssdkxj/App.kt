package com.hbht.camera.syssdkxj

import android.app.Application
import com.appcontext.holder.AppHolder

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppHolder.context = this
    }
}
