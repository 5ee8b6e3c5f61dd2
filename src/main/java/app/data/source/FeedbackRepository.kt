/*
 * Forwards a feedback request to the remote data source and returns whatever Resource it produces.
 */
package app.data.source

import app.data.source.remote.RemoteDataSource
import com.data.model.FeedbackRequest
import com.app.model.util.Resource

class FeedbackRepository(private val feedbackRemoteDataSource:RemoteDataSource)
{
    suspend fun feedback(request: FeedbackRequest):Resource<String>
    {
        val source = feedbackRemoteDataSource.feedback(
            request = request
        )

        // Both branches return source itself, so a success or any other Resource reaches the
        // caller unchanged.
        return when(source)
        {
            is Resource.Success ->
            {
                source
            }
            else ->
            {
                source
            }
        }

    }


}
