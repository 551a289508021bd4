/*
 * Provides the app's toast helpers (success, info, warning, error, custom and normal), and every
 * one of them returns a plain system toast built by Toast.makeText with only the context, message
 * and duration, while the icon, colour and tint arguments are accepted and dropped. The normal
 * overloads fill in defaults and funnel into custom, and the nested Companion class exposes a
 * subset through the IToast interface so other modules can be handed an instance.
 */
package ru.selvavio

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.annotation.CheckResult
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.widget.Toast
import ru.brisarex.interfaces.IToast

object AppToast {
    /**
     * CheckResult marks that the toast is only built here, so the caller must call show() on it or
     * nothing appears; JvmOverloads gives Java callers the shorter signatures.
     */
    @CheckResult
    @JvmOverloads
    fun success(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT,
                withIcon: Boolean = true): Toast {
        return Toast.makeText(context, message, duration)
    }

    @CheckResult
    @JvmOverloads
    fun info(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT,
                withIcon: Boolean = true): Toast {
        return Toast.makeText(context, message, duration)
    }

    @CheckResult
    @JvmOverloads
    fun warning(context: Context, message:String, duration: Int = Toast.LENGTH_SHORT,
                withIcon: Boolean = true): Toast {
        return Toast.makeText(context, message, duration)
    }

    @CheckResult
    @JvmOverloads
    fun error(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT,
              withIcon: Boolean = true): Toast {
        return Toast.makeText(context, message, duration)
    }

    // Icon and colour parameters are ignored; a plain system toast is shown.
    @CheckResult
    fun custom(context: Context, message: String, icon: Drawable?,
               @ColorInt textColor: Int, duration: Int, withIcon: Boolean) : Toast {
        return Toast.makeText(context, message, duration)
    }

    @CheckResult
    fun custom(context: Context, message: String, @DrawableRes iconRes: Int,
               @ColorInt textColor: Int, @ColorInt tintColor: Int, duration: Int,
               withIcon: Boolean, shouldTint: Boolean): Toast {
        return Toast.makeText(context, message, duration)
    }

    /**
     * Two-argument form: short duration, no icon and withIcon false, so it ends in the same plain
     * toast as the four-argument form.
     */
    @CheckResult fun normal(context: Context, message: String) = normal(context, message, Toast.LENGTH_SHORT, null,
            false)

    /**
     * Passing a Drawable turns withIcon on, but custom still ignores both.
     */
    @CheckResult fun normal(context: Context, message: String, icon: Drawable) = normal(context, message,
            Toast.LENGTH_SHORT, icon, true)

    @CheckResult fun normal(context: Context, message: String, duration: Int) = normal(context, message, duration, null,
            false)

    /**
     * Every normal overload ends here and passes DEFAULT_TEXT_COLOR into custom, where it has no
     * visible effect.
     */
    @CheckResult
    @JvmOverloads
    fun normal(context: Context, message: String, duration: Int,
               icon: Drawable?, withIcon: Boolean = true): Toast {

        return custom(context, message, icon, DEFAULT_TEXT_COLOR, duration, withIcon)
    }

    /**
     * A nested class rather than a companion object, so each AppToast.Companion() call makes a new
     * IToast adapter; it uses the default duration except for the success overload that takes one.
     */
    class Companion : IToast {
        override fun success(context: Context, message: String): Toast = AppToast.success(context, message)

        override fun info(context: Context, message: String): Toast = AppToast.info(context, message)

        override fun warning(context: Context, message: String): Toast = AppToast.warning(context, message)

        override fun success(context: Context, message: String, duration: Int): Toast =
                AppToast.success(context, message, duration)

        override fun error(context: Context, message: String): Toast = AppToast.error(context, message)
    }

    /**
     * Read by normal only, as the text colour passed on to custom.
     */
    @ColorInt
    private val DEFAULT_TEXT_COLOR = Color.parseColor("#FFFFFF")

}
