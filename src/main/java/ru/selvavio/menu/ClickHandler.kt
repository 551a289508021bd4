/*
 * Actions on a single order, bound to the list items as clickHandler.
 */
package ru.selvavio.menu

interface ClickHandler {
    fun onReplyClick(model: OrderModel)
    fun onDeleteClick(model: OrderModel)
}
