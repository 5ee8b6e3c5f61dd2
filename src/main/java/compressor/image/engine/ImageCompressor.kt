/*
 * Callers get an instance from with(), chain setters that each return the same object, and then
 * call start(). The setters only store fields. compress() reads those fields later on the worker
 * thread, and its output file reaches the caller only through the callback.
 */
package compressor.image.engine

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Compresses one picture to JPEG on a pool of threadCount threads: scaled down to maxWidth,
 * written at quality, then at lower qualities while it is over maxSize KB. The callback is told
 * on that pool.
 */
class ImageCompressor private constructor(private val context: Context, private val file: File) {
    private var maxWidth = 0
    private var quality = 80
    /**
     * The limit is in kilobytes and is multiplied by 1024 when compared; zero turns the quality
     * loop off.
     */
    private var maxSize = 0
    private var threadCount = 1
    private var callback: CompressCallback? = null

    companion object {
        fun with(context: Context, file: File) = ImageCompressor(context, file)
    }

    fun setMaxWidth(maxWidth: Int) = apply { this.maxWidth = maxWidth }

    fun setQuality(quality: Int) = apply { this.quality = quality }

    fun setMaxSize(maxSize: Int) = apply { this.maxSize = maxSize }

    fun setThreadCount(threadCount: Int) = apply { this.threadCount = threadCount }

    fun setCallback(callback: CompressCallback) = apply { this.callback = callback }

    fun start() {
        // A new pool is made on each call for its one task; calling shutdown() right after lets
        // that queued task finish before the threads end.
        val executor = Executors.newFixedThreadPool(threadCount)
        executor.execute {
            callback?.onStart()
            val result = try {
                compress()
            } catch (e: Throwable) {
                callback?.onError(e)
                null
            }
            // onSuccess is called outside the try, so an exception it throws is not reported
            // through onError.
            if (result != null) callback?.onSuccess(result)
        }
        executor.shutdown()
    }

    private fun compress(): File {
        var bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: throw IOException("Not a picture: $file")
        if (maxWidth > 0 && bitmap.width > maxWidth) {
            // The height keeps the aspect ratio through integer division: 5200x300 at maxWidth
            // 5120 gives 300*5120/5200 = 295.
            bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.height * maxWidth / bitmap.width, true)
        }
        var q = quality
        var bytes = encode(bitmap, q)
        // Quality drops by 10 per pass and stops once it is 10 or lower. From 80 that is at most
        // eight encodes, and the last bytes are written whatever their size.
        while (maxSize > 0 && bytes.size > maxSize * 1024 && q > 10) {
            q -= 10
            bytes = encode(bitmap, q)
        }
        val out = File(context.cacheDir, "compressed_${System.nanoTime()}.jpg")
        out.writeBytes(bytes)
        return out
    }

    private fun encode(bitmap: Bitmap, quality: Int): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
}
