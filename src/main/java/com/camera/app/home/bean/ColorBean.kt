package com.camera.app.home.bean

import android.os.Parcel
import android.os.Parcelable

class ColorBean(var colorValue: String?, var name: String?, var isSelected: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(colorValue)
        dest.writeString(name)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ColorBean> {
        override fun createFromParcel(source: Parcel) =
            ColorBean(source.readString(), source.readString(), source.readInt() == 1)

        override fun newArray(size: Int) = arrayOfNulls<ColorBean>(size)
    }
}
