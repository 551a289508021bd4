/*
 * Callbacks for decreasing or increasing the amount of one modifier item.
 */
package ru.quaretia.model

interface OnDefaultModsClickListener{
    fun onMinus(modItem: ModItem)
    fun onPlus(modItem: ModItem)
}
