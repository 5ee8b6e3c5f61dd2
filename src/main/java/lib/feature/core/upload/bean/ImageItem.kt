/*
 * Holds a picture's file path, which ImageAdapter decodes, and an integer type.
 */
package lib.feature.core.upload.bean

class ImageItem(val url: String, val type: Int)
