/*
 * Declares suspend Retrofit POST calls for config entries, feedback submission, protocol
 * configuration and update checks, each wrapping its result in ApiResponse; callers must invoke
 * them from a coroutine.
 */
package app.ui.dialog

import com.dayie.response.ApiResponse
import com.data.model.FeedbackRequest
import com.data.model.ConfigInfoResult
import com.data.model.ConfigInfoRequest
import com.data.model.ProtocolConfig
import com.app.model.UpdateRequest
import com.app.model.UpdateResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ConfigService {

    @POST("ntyyap/agmbrv/configInfo/list.json")
    suspend fun listConfigInfo(
        @Body request: ConfigInfoRequest,
    ): ApiResponse<ConfigInfoResult>

    @POST("ntyyap/agmbrv/feedback/add.json")
    suspend fun addFeedback(@Body request: FeedbackRequest): ApiResponse<String>

    /**
     * Sends a POST with no request body and expects a list of ProtocolConfig entries back.
     */
    @POST("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getProtocolConfig(): ApiResponse<List<ProtocolConfig>>

    @POST("ntyyap/agmbrv/update/check.json")
    suspend fun getUpdate(@Body request: UpdateRequest): ApiResponse<UpdateResponse>

}
