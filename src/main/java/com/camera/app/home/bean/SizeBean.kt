package com.camera.app.home.bean

import android.os.Parcel
import android.os.Parcelable

class SizeBean(
    var width: Int, var height: Int, var name: String?, var size: String?, var px: String?,
    var isSelected: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(name)
        dest.writeString(size)
        dest.writeString(px)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SizeBean> {
        override fun createFromParcel(source: Parcel) = SizeBean(
            source.readInt(), source.readInt(), source.readString(), source.readString(),
            source.readString(), source.readInt() == 1
        )

        override fun newArray(size: Int) = arrayOfNulls<SizeBean>(size)
    }
}
