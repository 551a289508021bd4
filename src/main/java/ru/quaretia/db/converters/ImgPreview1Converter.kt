/*
 * Room type converter that stores an ImgPreview as its path string; null maps to null both ways.
 */
package ru.quaretia.db.converters

import android.arch.persistence.room.TypeConverter

import ru.quaretia.model.ImgPreview

open class ImgPreview1Converter {
    @TypeConverter
    fun toImgPreview1(imagePath: String?): ImgPreview? {
        return if (imagePath == null) null else ImgPreview(imagePath)
    }

    @TypeConverter
    fun fromImgPreview1(imgPreview: ImgPreview?): String? {
        return imgPreview?.path
    }
}
