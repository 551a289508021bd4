package ru.garralia

/**
 * The running application, for this package's screens.
 */
object App {
    @JvmStatic
    fun getInstance(): ru.selvavio.App = ru.selvavio.App.instance
}
