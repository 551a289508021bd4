/*
 * Wraps an OrderWithItems as a data-binding model for an order list row, turning the raw order
 * into display values: a status text or live countdown, a title, a date, cost strings, a
 * status-coloured background drawable and a multi-line summary of the ordered items. Everything
 * except the status text is computed once, when the object is constructed. The status text is
 * recomputed on each call, so the countdown only advances when the binding rereads it. Both diff
 * callbacks return false.
 */
package ru.selvavio.menu

import android.databinding.BaseObservable
import android.databinding.Bindable
import android.support.v4.content.ContextCompat

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import ru.brisarex.HtmlUtils
import ru.brisarex.getDateString
import ru.brisarex.model.ISamable
import ru.selvavio.App
import ru.selvavio.R
import ru.quaretia.model.BarMenuItem
import ru.quaretia.model.OrderWithItems

class OrderModel(val orderWithItems: OrderWithItems) : ISamable, BaseObservable() {

    @Bindable
    fun getState(): CharSequence? {
        when (orderWithItems.order.state) {
            "В пути", "В ожидании", "В производстве" -> {
                // For the three in-progress states the status text becomes the remaining time when
                // the order shows a timer; otherwise the raw state string is shown.
                if (orderWithItems.order.showTimer) {
                    val current = Calendar.getInstance().timeInMillis

                    // Remaining time until the order's timer expires, never negative
                    val time = Math.max(
                            (orderWithItems.order.dateTime
                                    ?: 0) + 1000 * (orderWithItems.order.timer ?: 0)
                                    - current, 0)
                    // The remaining milliseconds are formatted as a clock in UTC so no local
                    // offset is added, e.g. dateTime 60000 ms ago with timer 300 s gives 240000
                    // ms, shown as "00:04:00"; durations of 24 hours or more wrap because of HH.
                    val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    return sdf.format(time)
                } else
                    return orderWithItems.order.state
            }
            else -> return orderWithItems.order.state
        }
    }

    val title = HtmlUtils.fromHtml("Заказ №${orderWithItems.order.id}")

    /**
     * A missing order date is shown as "x".
     */
    fun getDate() = if (orderWithItems.order.dateTime == null) "x" else orderWithItems.order.dateTime!!.getDateString("dd.MM.yyyy")

    val cost = BarMenuItem.getCostWithRub(orderWithItems.order.sum)

    val sum = BarMenuItem.getCostWithRub(orderWithItems.order.sum)


    /**
     * The state is lower-cased, and both spellings of the rejected state share one drawable; a
     * null or unknown state gets the first background.
     */
    val stateBackground =
            when (orderWithItems.order.state?.toLowerCase()) {
                "выполнен" -> {
                    ContextCompat.getDrawable(App.instance, R.drawable.order_history_state_background2)
                }
                "отклонен", "отклонён" -> {
                    ContextCompat.getDrawable(App.instance, R.drawable.order_history_state_background3)
                }
                else -> ContextCompat.getDrawable(App.instance, R.drawable.order_history_state_background1)
            }


    val itemsInfo = orderWithItems.items
        .groupBy { if (it.externalId.isNullOrEmpty()) it.id else it.externalId }
        .map {
            // Items are grouped by externalId, falling back to id when it is null or empty, and a
            // zero ordersCount counts as one, so counts 0 and 3 under one externalId give 4
            // pieces.
            Pair(it.value.first(),it.value.sumBy { if(it.ordersCount == 0) 1 else it.ordersCount })
        }
        .map {
            "- ${it.first.title}${if (it.first.isModificator) " ${it.first.weight}" else ""} (${it.second}шт.)${if((it.first.parseMods()?.size?:0) > 0 ) " +++" else ""}"
        }
        .joinToString("\n")

    /**
     * Always false, so every comparison reports a change.
     */
    override fun areContentsTheSame(item: Any?): Boolean {
        return false
    }

    override fun areIdsTheSame(item: Any?): Boolean {
        return false
    }
}
