/*
 * Six watermark styles, each pairing a display title with its own layout index, from one to six.
 */
package com.watermark.mode

/** The watermark styles; each shows its picture slot in its own place of the watermark layout. */
enum class CameraMode(val title: String, val layoutIndex: Int) {
    TIME("时间水印", 1),
    DATE("日期水印", 2),
    LOCATION("位置水印", 3),
    WORK("工作水印", 4),
    TRAVEL("旅行水印", 5),
    SIMPLE("简约水印", 6)
}
