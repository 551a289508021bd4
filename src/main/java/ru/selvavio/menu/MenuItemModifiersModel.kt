package ru.selvavio.menu

/**
 * Model variable of fragment_menu_item_modifiers (the layout reads none of its members).
 */
class MenuItemModifiersModel
