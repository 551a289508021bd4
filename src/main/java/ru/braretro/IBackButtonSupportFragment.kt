package ru.braretro

/**
 * A fragment that handles the back button itself.
 */
interface IBackButtonSupportFragment {
    /**
     * @return true when the fragment consumed the back press
     */
    fun onBackPressed(): Boolean
}
