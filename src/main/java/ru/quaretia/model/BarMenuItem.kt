/*
 * Models one bar menu dish that is read from JSON with Gson, shown through data binding and stored
 * by Room through its subclasses. Cost text is parsed into numbers, added to the chosen modifiers
 * kept as a JSON string, multiplied by the order count and formatted back with the currency
 * resource. Equality ties identity to id and externalId.
 */
package ru.quaretia.model

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import android.databinding.BaseObservable
import android.databinding.Bindable
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.DecimalFormat
import java.util.regex.Pattern
import ru.brisarex.StringUtils
import ru.brisarex.model.ISamable
import ru.quaretia.BR
import ru.quaretia.MENU
import ru.quaretia.R
import ru.quaretia.common.fromJsonArray

open class BarMenuItem : BaseObservable, Serializable, ISamable {

    @Expose
    @SerializedName("id")
    var id: String? = null

    @PrimaryKey(autoGenerate = true)
    var dbId: Long? = null

    /**
     * Room skips this field, and previewImgSrc falls back to imgBig when it is missing or empty.
     */
    @Expose
    @SerializedName("img_preview")
    @ColumnInfo(name = "imgPreview")
    @Ignore
    var imgPreview: ImgPreview? = null

    @Expose
    @SerializedName("img_big")
    @ColumnInfo(name = "imgBig")
    var imgBig: ImgPreview? = null

    @Ignore
    var titlesPath: String? = null

    @Expose
    @SerializedName("title")
    var title: String = ""

    @Expose
    @SerializedName("sort")
    var sort: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("weight")
    var weight: String = ""

    @Expose
    @SerializedName("cost")
    var cost: String = ""

    var sectionTitle: String? = null
    var sectionName: String? = null
    var sectionId: String? = null

    var isModificator: Boolean = false

    @Expose
    @SerializedName("external_id")
    @ColumnInfo(name = "externalId")
    var externalId: String? = null

    @Expose
    @SerializedName("label_path")
    @ColumnInfo(name = "label_path")
    var labelPath: String? = null

    @Expose
    @SerializedName("modificators")
    @Ignore
    var modificators: List<BarMenuItem>? = null

    @Ignore
    var selectedModificator: BarMenuItem? = null

    @Ignore
    @get:Bindable
    var favorite: Boolean? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.favorite)
        }

    @ColumnInfo(name = "ordersCount")
    @get:Bindable
    var ordersCount: Int = 0
        set(value) {
            field = value
            // ordersValueWithRub is derived from this count, so its binding is refreshed too.
            notifyPropertyChanged(BR.ordersCount)
            notifyPropertyChanged(BR.ordersValueWithRub)
        }

    /**
     * Chosen modifiers are kept as a JSON array string, and parseMods decodes it into ModItem
     * objects.
     */
    @ColumnInfo(name = "mods")
    var mods: String? = null

    /**
     * Prefers a non-empty preview path and otherwise uses the big path; it is null only when both
     * image objects are null. Setting it replaces only imgPreview.
     */
    var previewImgSrc: String?
        get() {
            if (imgBig == null && imgPreview == null) {
                return null
            }
            return if (imgPreview != null && !TextUtils.isEmpty(imgPreview!!.path)) {
                imgPreview?.path
            } else imgBig?.path
        }
        set(path) {
            imgPreview = ImgPreview(path)
        }

    /**
     * Works like previewImgSrc but checks the big path first; setting it replaces only imgBig.
     */
    var bigImgSrc: String?
        get() {
            if (imgBig == null && imgPreview == null) {
                return null
            }
            return if (imgBig != null && !TextUtils.isEmpty(imgBig!!.path)) {
                imgBig?.path
            } else imgPreview?.path

        }
        set(path) {
            imgBig = ImgPreview(path)
        }

    constructor(imageSrc: String) {
        imgPreview = ImgPreview(imageSrc)
        imgBig = ImgPreview(imageSrc)
    }

    constructor() {}

    fun getCostWithRub(): CharSequence {
        return getCostWithRub(this.cost)
    }

    /**
     * Takes the first number in the cost text and accepts a dot or comma separator: "250,5 р"
     * gives 250.5, and no number gives 0.
     */
    fun getCostValue(): Double {
        val matcher = costPattern.matcher(cost)
        var value = 0.0
        if (matcher.find()) {
            value = matcher.group(1).replace(',', '.').toDoubleOrNull() ?: 0.0
        }
        return value
    }

    fun getFullCostWithRub(): CharSequence {
        return BarMenuItem.getCostWithRub(calcFullCost())
    }

    /**
     * Unlike getCostValue, cost is parsed as a plain number here. Each modifier adds its cost
     * times its count, with a count of 0 taken as 1: cost "100" with mods {"20", 0} and {"15", 2}
     * gives 100 + 20 + 30 = 150.
     */
    fun calcFullCostWithoutCount(): Double {
        val costValue = cost.toDoubleOrNull() ?: 0.0
        val modsCost = parseMods()?.map { (it.cost?.toDoubleOrNull() ?: .0) * (if (it.count == 0) 1 else it.count) }?.sum() ?: 0.0
        return costValue + modsCost
    }

    /**
     * An ordersCount of 0 counts as one portion, so the 150 above becomes 450 for three orders and
     * stays 150 for zero.
     */
    fun calcFullCost(): Double = calcFullCostWithoutCount() * (if (ordersCount == 0) 1 else ordersCount)

    /**
     * Ignores modifiers and multiplies by the raw count, so a count of 0 yields zero.
     */
    @Bindable
    fun getOrdersValueWithRub(): CharSequence {
        return BarMenuItem.getCostWithRub(getCostValue() * ordersCount)
    }

    /**
     * False whenever title, description, cost or weight has text; otherwise true only if an image
     * path exists.
     */
    val isImageOnly: Boolean?
        get() = if (hasAnyText()) false else hasImage()

    @Expose
    @SerializedName("args")
    @Ignore
    var jsonArgs: Any? = null

    /**
     * When jsonArgs is set, the getter serializes it with Gson and overwrites the stored string;
     * otherwise it returns the stored value.
     */
    var arguments: String? = null
    get() {
        field = if (jsonArgs != null) Gson().toJson(jsonArgs) else field
        return field
    }

    private fun hasImage(): Boolean {
        return !TextUtils.isEmpty(bigImgSrc)
    }

    private fun hasAnyText(): Boolean {
        return !(TextUtils.isEmpty(title) && TextUtils.isEmpty(description) && TextUtils.isEmpty(cost) && TextUtils.isEmpty(weight))
    }

    override fun toString(): String {
        return weight
    }

    /**
     * Uses only fields that equals also compares, so equal items share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = (31 * result + externalId.hashCode()) * 31 + ordersCount.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BarMenuItem

        if (id != other.id) return false
        if (externalId != other.externalId) return false
        if (this.ordersCount != other.ordersCount) return false
        if (this.favorite != other.favorite) return false

        return true
    }

    fun parseMods(): Array<ModItem>? {
        return fromJsonArray(Array<ModItem>::class.java, mods)
    }

    /**
     * Same item means same class, id and externalId, whatever the count or favorite state.
     */
    override fun areIdsTheSame(item: Any?): Boolean {
        if (javaClass != item?.javaClass) return false

        item as BarMenuItem

        if (item.id != this.id) return false
        if (item.externalId != this.externalId) return false


        return true
    }

    /**
     * Delegates to equals, so a change in ordersCount or favorite counts as changed content.
     */
    override fun areContentsTheSame(item: Any?): Boolean {
        if (javaClass != item?.javaClass) return false

        item as BarMenuItem

        return equals(item)
    }

    companion object {

        private val costPattern = Pattern.compile("(\\d+(?:(?:\\.||,)\\d+)?)")

        fun getCostWithRub(cost: Int?, format: String = "#.#"): CharSequence {
            val decimalFormat = DecimalFormat(format)
            return BarMenuItem.getCostWithRub(decimalFormat.format(cost))
        }

        /**
         * With the default "#.#" pattern, at most one fraction digit is kept: 150.0 becomes "150"
         * and 12.34 becomes "12.3".
         */
        fun getCostWithRub(cost: Double?, format: String = "#.#"): CharSequence {
            val decimalFormat = DecimalFormat(format)
            return getCostWithRub(decimalFormat.format(cost))
        }

        /**
         * A null or empty cost yields an empty string; otherwise the value fills the
         * cost_with_currency resource, and StringUtils.fromHtml parses the result.
         */
        fun getCostWithRub(cost: String?): CharSequence {
            if (TextUtils.isEmpty(cost))
                return ""
            val costStr = MENU.application.getString(R.string.cost_with_currency, cost)
            return StringUtils.fromHtml(costStr)
        }
    }

}
