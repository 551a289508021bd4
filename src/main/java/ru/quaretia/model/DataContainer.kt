package ru.quaretia.model

import java.io.Serializable

/**
 * Serializable holder of a list for bundles; a null list stays null.
 */
class DataContainer<T>(list: List<T>?) : Serializable {
    val data: ArrayList<T>? = list?.let { ArrayList(it) }
}
