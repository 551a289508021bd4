package ru.selvavio.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

public class OrdersResponse : SelvaVioResponse() {
    /**
     * The JSON key is capitalised "Items", unlike the lowercase "items" used by the song and table
     * responses; the property is lowercase like theirs.
     */
    @Expose
    @SerializedName("Items")
    public var items: Array<Order>? = null
}
