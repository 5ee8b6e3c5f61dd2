/*
 * Passes an update request to the remote data source and hands back the Resource it yields,
 * without keeping any state.
 */
package app.data.source

import app.data.source.remote.RemoteDataSource
import com.app.model.UpdateRequest
import com.app.model.UpdateResponse
import com.app.model.util.Resource

class MainRepository(private val mainDatasource:RemoteDataSource)
{
    suspend fun getUpdate(request: UpdateRequest):Resource<UpdateResponse>
    {
        val source = mainDatasource.getUpdate(
            updateRequest = request
        )
        // Success and every other Resource variant both return source as is, so remote errors
        // propagate unchanged.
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
