/*
 * Room type converters that store an ImgPreview as its path string and rebuild it from that
 * string, passing null through unchanged in both directions.
 */
package ru.quaretia.db.converters;

import android.arch.persistence.room.TypeConverter;

import ru.quaretia.model.ImgPreview;

public class ImgPreviewConverter {

    @TypeConverter
    public static ImgPreview toImgPreview(String path) {
        return path == null ? null : new ImgPreview(path);
    }

    @TypeConverter
    public static String toString(ImgPreview imgPreview) {
        return imgPreview == null ? null : imgPreview.getPath();
    }
}
