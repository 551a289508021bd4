/*
 * Same fields as SongsRequest: an items array of RequestSongItem plus the inherited error.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public class SongsResponse : ResultResponse() {
    @Expose
    @SerializedName("items")
    public var items: Array<RequestSongItem>? = null
}
