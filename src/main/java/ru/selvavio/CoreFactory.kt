/*
 * Hands out the app's CoreBase implementation.
 */
package ru.selvavio

object CoreFactory {
    /**
     * Creates a new Core on each read.
     */
    val coreBase: CoreBase get() = Core()
}
