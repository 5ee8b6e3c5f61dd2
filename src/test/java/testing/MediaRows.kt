/*
 * Replaces the MediaStore authority with an in-memory provider. install clears the shared rows and
 * registers it; inserts append to rows, or give null when refusing. Every query returns all rows'
 * _data values in one column, ignoring projection, selection and order, and keeps the cursor so
 * tests can check it was closed. State lives in the companion, so install must run before each
 * use.
 */
package testing

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric

/** A media store that keeps the rows given, _data included (Robolectric's own refuses _data). */
class MediaRows : ContentProvider() {
    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (refusing) return null
        rows.add(values!!)
        // The id is the new row count, so ids start at 1.
        return ContentUris.withAppendedId(uri, rows.size.toLong())
    }

    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { rows.forEach { addRow(arrayOf(it.getAsString("_data"))) }; cursor = this }

    override fun getType(uri: Uri) = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0

    companion object {
        val rows = mutableListOf<ContentValues>()
        var cursor: MatrixCursor? = null
        private var refusing = false

        /** [refuse]: every insert answers null, as a media store that rejects the row does. */
        fun install(refuse: Boolean = false) {
            rows.clear()
            refusing = refuse
            Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        }
    }
}
