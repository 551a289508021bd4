package ru.selvavio.menu

/**
 * Click handler variable of fragment_menu_item_modifiers (the layout calls none of its members).
 */
interface MenuItemModifiersClickHandler
