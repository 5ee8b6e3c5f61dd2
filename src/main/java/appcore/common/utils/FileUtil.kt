package appcore.common.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object FileUtil {
    fun getStorageDir(): File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

    fun toFile(path: String): File = File(path)

    fun readBytes(path: String?): ByteArray = File(path!!).readBytes()

    /** The file path behind a file:// or content:// uri. */
    fun getRealPath(context: Context, uri: Uri?): String {
        if (uri!!.scheme == "file") return uri.path!!
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)!!.use {
            it.moveToFirst()
            return it.getString(0)
        }
    }

    /** Writes the image data to a new file in the app's cache and returns its path. */
    fun resolvePath(imageData: ByteArray, context: Context): String {
        val file = File(context.cacheDir, "result_${System.currentTimeMillis()}.jpg")
        file.writeBytes(imageData)
        return file.absolutePath
    }
}
