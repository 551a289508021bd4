/*
 * ResultResponse with an items array of TableItem read under the key items.
 */
package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public class TablesResponse : ResultResponse() {
    @Expose
    @SerializedName("items")
    public var items: Array<TableItem>? = null
}
