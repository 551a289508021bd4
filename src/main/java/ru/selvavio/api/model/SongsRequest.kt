/*
 * ResultResponse subclass: an items array of RequestSongItem alongside the inherited error.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public class SongsRequest : ResultResponse() {
    @Expose
    @SerializedName("items")
    public var items: Array<RequestSongItem>? = null
}
