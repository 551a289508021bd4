package ru.brisarex.model

/**
 * Item identity and content comparison for list diffs.
 */
interface ISamable {
    fun areIdsTheSame(item: Any?): Boolean
    fun areContentsTheSame(item: Any?): Boolean
}
