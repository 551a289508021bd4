/*
 * Extension helpers that walk a MenuData through the flattened section tree from
 * getChildrenRecursive, to collect every item or find one section, and that format an item's
 * parsed modifiers for the basket.
 */
package ru.quaretia.common

import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.MenuData
import ru.quaretia.model.ModItem
import ru.quaretia.model.SectionItem

fun MenuData.getItemsRecursive(): List<BarMenuItem> = sections?.getChildrenRecursive()?.fold(listOf<BarMenuItem>()){ list, elem -> list + elem.items } ?: emptyList()

fun MenuData.findSectionById(id: String?) : SectionItem? {
    return (sections?.getChildrenRecursive() ?: emptyList()).firstOrNull { it.id == id }
}

fun BarMenuItem.getModsBasketText(modSectionId: String?) = parseMods()?.filter{it.groupId == modSectionId}?.map {
    // A count of 0 shows only the title, and any other count is placed before it; joinToString
    // separates the entries with commas.
    if (it.count == 0) it.title
    else "${it.count}шт x ${it.title}"
}?.joinToString()
