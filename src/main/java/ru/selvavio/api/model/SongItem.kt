/*
 * Serializable song record mapped by annotated keys without @Expose. It is open so RequestSongItem
 * can add request fields on top.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class SongItem : Serializable {
    @SerializedName("objectId")
    var objectId: String? = null

    /**
     * The Kotlin name songId differs from the JSON key karaoke_id.
     */
    @SerializedName("karaoke_id")
    var songId: Int = 0
        get() = field

    @SerializedName("author")
    var author: String? = null
    @SerializedName("title")
    var title: String? = null
    @SerializedName("backVocal")
    var backVocal: Boolean? = null

    @SerializedName("song_type")
    var type: String? = null
    @SerializedName("comment")
    var comment: String? = null

    /**
     * Starts false rather than null, so a missing key reads as not favourite.
     */
    @SerializedName("isFavorite")
    var isFavorite: Boolean? = false
}
