package com.data.model

class ConfigInfoResult(val list: List<ConfigInfo>) {
    class ConfigInfo(val configKey: String, val configValue: String)
}
