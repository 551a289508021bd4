/*
 * Robolectric tests of the setPhoneMask extension on EditText, comparing the text it leaves after
 * a number is typed or set.
 */
package ru.brisarex.views.edittext

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhoneMaskTest {
    private fun field(prefix: String) = EditText(RuntimeEnvironment.getApplication()).apply { setPhoneMask(prefix) }

    /**
     * Appends one character at a time, as typing does, and returns the resulting text.
     */
    private fun EditText.type(keys: String) = apply { keys.forEach { append(it.toString()) } }.text.toString()

    @Test
    fun masksTypedAndPastedNumbers() {
        assertEquals("8 (912) 345-67-89", field("8").type("9123456789"))
        assertEquals("8 (912) 34", field("8").type("891234"))
        // a leading 8 typed into a +7 field is dropped once the number is complete
        assertEquals("+7 (912) 345-67-89", field("+7").type("89123456789"))
        // setText puts in a whole number at once, as a paste, and the +7 form is expected back
        // with the field's 8 prefix.
        assertEquals("8 (912) 345-67-89", field("8").apply { setText("+7 912 345-67-89") }.text.toString())
        assertEquals("", field("8").apply { setText("abc") }.text.toString())
    }
}
