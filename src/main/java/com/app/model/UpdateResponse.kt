package com.app.model

class UpdateResponse(val hasUpdate: Boolean, val newVersion: String?, val downloadUrl: String?, val content: String?)
