package ru.brisarex

import android.support.v4.app.Fragment

/**
 * Поиск фрагмента по тэгу в дочерних фрагментах
 */
fun Fragment.findFragmentByTagRecursive(tag: String): Fragment? {
    // Looks in this fragment's direct child manager first, then in each child's children.
    return this.childFragmentManager.findFragmentByTag(tag)
            ?: childFragmentManager.fragments.asSequence().mapNotNull { it.findFragmentByTagRecursive(tag) }.firstOrNull()
}
