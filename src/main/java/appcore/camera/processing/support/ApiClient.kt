package appcore.camera.processing.support

import com.appcontext.holder.AppHolder
import com.dayie.response.ApiResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hbht.camera.syssdkxj.R
import com.zalvadex.aenesmrgsg.efsldfkslg.imagepicker.ConvertCallback
import java.net.HttpURLConnection
import java.net.URL

/** Posts a Base64 picture to the image service at the app's server address. */
class ApiClient {
    /** Answers on a background thread: the picture the service returns, or error(). */
    fun uploadFile(
        type: Int, image: String, option1: String, option2: String, option3: Int, option4: String,
        callback: ConvertCallback
    ) {
        Thread {
            val result = try {
                val body = Gson().toJson(
                    mapOf("type" to type, "image" to image, "option1" to option1, "option2" to option2,
                        "option3" to option3, "option4" to option4)
                )
                val url = URL(AppHolder.context.getString(R.string.server_address) + "image/convert.json")
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
                val text = connection.inputStream.bufferedReader().use { it.readText() }
                val response: ApiResponse<String> =
                    Gson().fromJson(text, object : TypeToken<ApiResponse<String>>() {}.type)
                if (response.isSuccess()) response.data else null
            } catch (e: Exception) {
                null
            }
            if (result != null) callback.onSuccess(result) else callback.error()
        }.start()
    }
}
