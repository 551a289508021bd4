/*
 * Builds observables that check EditText text length and show errors on a TextInputLayout. The
 * id-based overload finds both widgets and delegates to the min/max overload. That overload
 * supplies a predicate to the base overload. The base overload clears the error on each change and
 * waits one quiet second on the main thread. It then emits the predicate's result.
 */
package ru.brisarex.rx

import android.support.annotation.IdRes
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.EditText
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

object RxUtils {

    fun createMinMaxLengthObservable(
            view: View,
            @IdRes editViewResId: Int,
            @IdRes inputLayoutViewResId: Int,
            minValue: Int?,
            maxValue: Int?): Observable<Boolean> {
        val inputLayoutView: TextInputLayout = view.findViewById(inputLayoutViewResId)
        val editView: EditText = view.findViewById(editViewResId)
        return createMinMaxLengthObservable(editView, inputLayoutView, minValue, maxValue)
    }

    fun createMinMaxLengthObservable(
            editView: EditText,
            inputLayoutView: TextInputLayout,
            minValue: Int?,
            maxValue: Int?) = createMinMaxLengthObservable(editView, inputLayoutView) { charSequence ->
        return@createMinMaxLengthObservable when {
            ((minValue != null) && (charSequence.length < minValue)) -> {
                // A minimum of 1 means the field must not be empty, so a required message replaces
                // the numeric one; minValue 3 with "ab" shows the minimum message and emits false.
                val message = if (minValue == 1) "Обязательное поле" else "Мин: $minValue"
                inputLayoutView.isErrorEnabled = true
                inputLayoutView.error = message
                false
            }
            ((maxValue != null) && (charSequence.length > maxValue)) -> {
                // The minimum check wins when both fail, which can only happen if minValue exceeds
                // maxValue.
                inputLayoutView.isErrorEnabled = true
                inputLayoutView.error = "Макс: $maxValue"
                false
            }
            else -> true
        }
    }

    fun createMinMaxLengthObservable(
            editView: EditText,
            inputLayoutView: TextInputLayout,
            result: (charSequence: CharSequence) -> Boolean): Observable<Boolean> {
        // textChanges also emits the current text on subscription, so the first result arrives one
        // second after subscribing.
        return RxTextView.textChanges(editView)
                .doOnNext { inputLayoutView.isErrorEnabled = false }
                .debounce(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map {
                    // Error text set by the predicate stays shown until the next change clears it
                    // in doOnNext.
                    return@map result(it)
                }
    }
}
