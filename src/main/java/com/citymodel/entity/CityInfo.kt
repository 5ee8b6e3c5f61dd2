package com.citymodel.entity

class CityInfo {
    /** 1 when the last fix gave a city, 0 when it failed. */
    var state: Int = 0
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var aoiName: String? = null
    var code: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
