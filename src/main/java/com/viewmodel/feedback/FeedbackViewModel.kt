/*
 * Sends a feedback request through a repository over a remote data source and reports the outcome
 * as one string on a LiveData.
 */
package com.viewmodel.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.source.FeedbackRepository
import app.data.source.remote.RemoteDataSource
import com.app.model.util.Resource
import com.data.model.FeedbackRequest
import kotlinx.coroutines.launch

class FeedbackViewModel : ViewModel() {
    private val repository = FeedbackRepository(RemoteDataSource())
    private val result = MutableLiveData<String>()

    /** The server's answer, or the failure's message. */
    fun feedbackResult(): LiveData<String> = result

    fun sendFeedback(request: FeedbackRequest) {
        // viewModelScope runs on the main dispatcher, so result.value can be set directly, and the
        // request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            when (val source = repository.feedback(request)) {
                is Resource.Success -> result.value = source.data
                is Resource.Error -> result.value = source.message
            }
        }
    }
}
