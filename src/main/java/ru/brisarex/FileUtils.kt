package ru.brisarex

import java.io.File

object FileUtils {
    /**
     * Replaces the file's content with text, in UTF-8.
     */
    @JvmStatic
    fun writeToFile(path: String, text: String) = File(path).writeText(text)

    @JvmStatic
    fun readFileText(path: String): String = File(path).readText()
}
