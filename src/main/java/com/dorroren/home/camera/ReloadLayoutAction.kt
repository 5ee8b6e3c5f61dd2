/*
 * Wraps the activity's reloadLayout call as a no-argument callback.
 */
package com.dorroren.home.camera

internal class ReloadLayoutAction(
    private val activity: CameraActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.reloadLayout()
    }
}
