package ru.brisarex

import android.support.v4.app.Fragment

/**
 * Поиск фрагмента по тэгу в дочерних фрагментах
 */
fun Fragment.findFragmentByTagRecursive(tag: String): Fragment? {
    // Looks only in this fragment's direct child manager and does not descend further.
    return this.childFragmentManager.findFragmentByTag(tag)
}
