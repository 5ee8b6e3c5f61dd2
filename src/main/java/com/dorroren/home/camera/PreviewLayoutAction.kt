/*
 * Shows the activity's current image URI in one preview container by passing both to showImage,
 * with the container chosen from the layout index. The action takes no input and returns nothing,
 * so it can be passed where a no-argument callback is expected.
 */
package com.dorroren.home.camera

import android.view.View
import android.widget.LinearLayout
import com.hbht.camera.syssdkxj.R

/**
 * Picks the preview container by activity.layoutIndex, from 0 to 6.
 */
internal class PreviewLayoutAction(
    private val activity: CameraActivity
) : Function0<Unit> {

    // Shows the current image in the preview container that matches the active layout
    override fun invoke() {
        // Any index outside 0 to 6 matches no branch and shows nothing.
        when (activity.layoutIndex) {
            0 -> {
                val imageUri = activity.imageUri
                // Only this branch looks up the container on the activity itself rather than on
                // rootView, and it does not cast it.
                val previewContainer = activity.findViewById<View>(R.id.home_preview_fl)
                activity.showImage(imageUri, previewContainer)
            }
            1 -> {
                val imageUri = activity.imageUri
                // If rootView or the found view is null, the cast to LinearLayout throws instead
                // of skipping.
                val previewContainerPv1 = activity.rootView?.findViewById<View>(R.id.home_preview_1) as LinearLayout
                activity.showImage(imageUri, previewContainerPv1)
            }
            2 -> {
                val imageUri = activity.imageUri
                // Index 2 uses home_preview_4 and index 4 uses home_preview_2, while the other
                // indexes match their view number.
                val previewContainerPv2 = activity.rootView?.findViewById<View>(R.id.home_preview_4) as LinearLayout
                activity.showImage(imageUri, previewContainerPv2)
            }
            3 -> {
                val imageUri = activity.imageUri
                val previewContainerPv3 = activity.rootView?.findViewById<View>(R.id.home_preview_3) as LinearLayout
                activity.showImage(imageUri, previewContainerPv3)
            }
            4 -> {
                val imageUri = activity.imageUri
                val previewContainerPv4 = activity.rootView?.findViewById<View>(R.id.home_preview_2) as LinearLayout
                activity.showImage(imageUri, previewContainerPv4)
            }
            5 -> {
                val imageUri = activity.imageUri
                val previewContainerPv5 = activity.rootView?.findViewById<View>(R.id.home_preview_5) as LinearLayout
                activity.showImage(imageUri, previewContainerPv5)
            }
            6 -> {
                val imageUri = activity.imageUri
                val previewContainerPv6 = activity.rootView?.findViewById<View>(R.id.home_preview_6) as LinearLayout
                activity.showImage(imageUri, previewContainerPv6)
            }
        }
    }
}
