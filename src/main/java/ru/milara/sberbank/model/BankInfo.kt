package ru.milara.sberbank.model

/**
 * Part of OrderStatusExtendedResponse; the app reads none of its fields.
 */
class BankInfo
