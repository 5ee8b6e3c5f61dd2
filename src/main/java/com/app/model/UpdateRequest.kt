package com.app.model

class UpdateRequest(val appSource: String, val appVersion: String)
