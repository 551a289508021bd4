package ru.quaretia.common

import ru.quaretia.model.MenuData
import ru.quaretia.model.SectionItem

/**
 * Nested subsections win when present; otherwise the whole menu is searched by parentId. Null when
 * there are no subsections and menuData is null.
 */
fun SectionItem.getChildrenSections(menuData: MenuData?) = when(sections.size > 0) {
    true -> sections
    else -> menuData?.sections?.getChildrenRecursive()?.filter { it.parentId == this.id }
}

// Flattens the sections together with all nested subsections; when a level is given, it is assigned and increased per depth
fun List<SectionItem>.getChildrenRecursive(level: Int? = null): List<SectionItem> = toList().onEach { elem -> level?.let { lvl -> elem.level = lvl } } + fold(emptyList<SectionItem>()){list, elem -> list + ((level?.let{it + 1})?.let{elem.sections.getChildrenRecursive(it)} ?: elem.sections.getChildrenRecursive()) }
