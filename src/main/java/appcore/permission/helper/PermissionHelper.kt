package appcore.permission.helper

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object PermissionHelper {
    fun requestCode(): Int = 1024

    fun cameraPermission(): Array<String> = arrayOf(Manifest.permission.CAMERA)

    fun photoPermission(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Runs [granted] at once when every permission is held, else asks and runs it when the answer
     * grants them all; a refusal opens the app's settings screen with [requestCode].
     */
    fun requestPermission(activity: ComponentActivity, permissions: Array<String>, code: Int, granted: () -> Unit) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            granted()
            return
        }
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "permission_$code", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            if (result.isNotEmpty() && result.values.all { it }) {
                granted()
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                activity.startActivityForResult(intent, requestCode())
            }
        }
        launcher.launch(permissions)
    }
}
