package app.ui.dialog

import com.dayie.response.ApiResponse
import com.data.model.FeedbackRequest
import com.data.model.ConfigInfoResult
import com.data.model.ConfigInfoRequest
import com.data.model.ProtocolConfig
import com.app.model.UpdateRequest
import com.app.model.UpdateResponse
import retrofit2.http.Body as ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1
import retrofit2.http.POST as ub9b0u30e1ud130ub9b0u30e9u30e9ud504ud504_2

/**
 * Each call suspends and returns its payload wrapped in ApiResponse. The paths are relative and
 * end in .json.
 */
interface ConfigService {

    @ub9b0u30e1ud130ub9b0u30e9u30e9ud504ud504_2("ntyyap/agmbrv/configInfo/list.json")
    suspend fun listConfigInfo(
        @ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1 request: ConfigInfoRequest,
    ): ApiResponse<ConfigInfoResult>

    @ub9b0u30e1ud130ub9b0u30e9u30e9ud504ud504_2("ntyyap/agmbrv/feedback/add.json")
    suspend fun addFeedback(@ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1 request: FeedbackRequest): ApiResponse<String>

    /**
     * This call takes no argument, unlike the two above, and yields a list of protocol configs.
     */
    @ub9b0u30e1ud130ub9b0u30e9u30e9ud504ud504_2("ntyyap/agmbrv/protocol/config/getConfig.json")
    suspend fun getProtocolConfig(): ApiResponse<List<ProtocolConfig>>

    @ub9b0u30e1ud130ub9b0u30e9u30e9ud504ud504_2("ntyyap/agmbrv/update/check.json")
    suspend fun getUpdate(@ud504u30e9ub9b0ud504ud504u30bfu30bfu30e1 request: UpdateRequest): ApiResponse<UpdateResponse>

}
