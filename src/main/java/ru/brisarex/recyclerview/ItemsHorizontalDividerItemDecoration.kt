package ru.brisarex.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Draws the divider drawable under every item but the last; top and bottom are extra item offsets
 * in pixels.
 */
class ItemsHorizontalDividerItemDecoration(context: Context, @DrawableRes divider: Int,
                                           private val top: Int = 0, private val bottom: Int = 0) : RecyclerView.ItemDecoration() {
    private val divider = ContextCompat.getDrawable(context, divider)!!

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val last = parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1
        outRect.set(0, top, 0, bottom + if (last) 0 else divider.intrinsicHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val y = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin + bottom
            divider.setBounds(parent.paddingLeft, y, parent.width - parent.paddingRight, y + divider.intrinsicHeight)
            divider.draw(c)
        }
    }
}
