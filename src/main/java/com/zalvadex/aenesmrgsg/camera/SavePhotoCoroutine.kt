/*
 * Saves the picture, shows a toast, then waits 500 ms before resetting activity state; it must run
 * inside a coroutine.
 */
package com.zalvadex.aenesmrgsg.camera

import com.dorroren.home.camera.CameraActivity
import common.base.util.ToastUtils
import kotlinx.coroutines.delay

class SavePhotoCoroutine(private val activity: CameraActivity) {
    // 保存后提示已保存到相册，延时后重置状态
    suspend fun savePhoto() {
        CameraActivity.savePicture(activity)
        ToastUtils.showToast("已保存到相册")
        // Suspends the coroutine rather than blocking the thread.
        delay(500L)
        CameraActivity.resetState(activity)
    }
}
