package app.data.source.remote

import app.ui.dialog.ConfigService
import com.app.model.UpdateRequest
import com.app.model.UpdateResponse
import com.app.model.util.Resource
import com.appcontext.holder.AppHolder
import com.dayie.response.ApiResponse
import com.data.model.FeedbackRequest
import com.hbht.camera.syssdkxj.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The remote data source: ConfigService at the app's server address. */
class RemoteDataSource {
    val service: ConfigService = Retrofit.Builder()
        .baseUrl(AppHolder.context.getString(R.string.server_address))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ConfigService::class.java)

    suspend fun feedback(request: FeedbackRequest): Resource<String> = call { service.addFeedback(request) }

    suspend fun getUpdate(updateRequest: UpdateRequest): Resource<UpdateResponse> = call { service.getUpdate(updateRequest) }

    private suspend fun <T> call(block: suspend () -> ApiResponse<T>): Resource<T> = try {
        val response = block()
        val data = response.data
        if (response.isSuccess() && data != null) Resource.Success(data)
        else Resource.Error(response.msg ?: "请求失败(${response.code})")
    } catch (e: Exception) {
        Resource.Error(e.message ?: "网络异常")
    }
}
