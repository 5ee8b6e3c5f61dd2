package com.data.model

class ConfigInfoRequest(val appSource: String, val configKey: String?)
