/*
 * Enum pairing numeric error codes with fixed message text.
 */
package ru.milara.sberbank.model

enum class OrderStatusExtendedError(val number: Int, val text: String) {
    Success(0, "Обработка запроса прошла без системных ошибок"),
    OrderNum(1, "Ожидается [orderId] или [orderNumber]"),
    /**
     * The ordinal here is 2 while number is 4, so code lookups must compare number.
     */
    AccessDenied(4, "Доступ запрещён"),
    NotFound(6, "Заказ не найден"),
    SystemError(7, "Системная ошибка"),
}
