/*
 * Binds each list item into an inflated data-binding layout as variable variableId, then wires
 * click and long-click callbacks and extra binding variables. Lists are replaced through
 * updateList, which diffs old and new items with AppDiffCallback and dispatches the changes to the
 * adapter. The constructors route the initial items through the same path. Listener setters return
 * the adapter so calls can be chained. The map set by the secondary constructors is applied to
 * every bound holder after the item.
 */
package ru.brisarex.recyclerview

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.CountDownTimer
import android.support.annotation.LayoutRes
import android.support.v7.util.DiffUtil
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.brisarex.model.ISamable

open class RecyclerBindingAdapter<T : ISamable>(
        private val holderLayout: Int,
        private val variableId: Int,
        items: List<T>) : RecyclerView.Adapter<RecyclerBindingAdapter.BindingHolder>() {
    /**
     * Starts empty, so the init block's updateList diffs the constructor items against nothing and
     * reports them as insertions.
     */
    var items: List<T> = arrayListOf()
    private var onBindViewHolderListener: OnBindViewHolderListener<T>? = null
    private var onItemClickListener: OnItemClickListener<T>? = null
    private var onItemLongClickListener: OnItemLongClickListener<T>? = null
    /**
     * Maps binding variable ids to handler objects; each entry is set on every holder in
     * onBindViewHolder.
     */
    private var clickHandlers: Map<Int, Any>? = null

    constructor(
            holderLayout: Int,
            variableId: Int,
            items: List<T>,
            clickId: Int,
            clickHandler: Any) : this(holderLayout, variableId, items) {
        // For example, clickId 5 with handler h gives the single-entry map {5: h}.
        clickHandlers = hashMapOf(Pair(clickId, clickHandler))
    }

    constructor(
            holderLayout: Int,
            variableId: Int,
            items: List<T>,
            clickHandlers: Map<Int, Any>?) : this(holderLayout, variableId, items) {
        this.clickHandlers = clickHandlers
    }

    /**
     * Runs after the items property above is initialized, since initializers run in declaration
     * order; the secondary constructor bodies that set clickHandlers run only after this.
     */
    init {
        updateList(items)
    }

    /**
     * Every view type maps to holderLayout unless a subclass overrides this.
     */
    @LayoutRes
    protected open fun getHolderResId(@Suppress("UNUSED_PARAMETER") viewType: Int): Int = holderLayout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
        // attachToRoot is false so RecyclerView adds the row itself; the parent is still passed so
        // layout params are resolved against it.
        val view = LayoutInflater.from(parent.context).inflate(getHolderResId(viewType), parent, false)
        return BindingHolder(view)
    }

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item: T = items[position]
        // executePendingBindings applies the item now instead of on the next frame, so the row
        // shows the right data before it is measured.
        holder.binding?.setVariable(variableId, item)
        holder.binding?.executePendingBindings()
        // For card layouts the clicks are handled by the card's first child
        if (holder.binding?.root is CardView) {
            (holder.binding?.root as CardView).getChildAt(0).setOnClickListener {
                // position and item are captured at bind time, so the callback reports the values
                // from this holder's latest bind.
                onItemClickListener?.onItemClick(position, item)
            }
            (holder.binding?.root as CardView).getChildAt(0).setOnLongClickListener {
                // Returns false when no long-click listener is set, so the event is not consumed.
                onItemLongClickListener?.onItemLongClick(position, item) ?: false
            }
        } else {
            holder.binding?.root?.setOnClickListener {
                onItemClickListener?.onItemClick(position, item)
            }
            holder.binding?.root?.setOnLongClickListener {
                onItemLongClickListener?.onItemLongClick(position, item) ?: false
            }
        }
        // Applied after the item, so an entry whose key equals variableId would replace the bound
        // item.
        clickHandlers?.let {
            for ((key, value) in it) {
                holder.binding?.setVariable(key, value)
            }
        }
        // Called last so the listener sees a fully bound holder and can override anything set
        // above.
        onBindViewHolderListener?.onBindViewHolder(holder, position, item)
    }

    override fun getItemCount(): Int = items.size

    fun setOnBindViewHolderListener(onBindViewHolderListener: OnBindViewHolderListener<T>): RecyclerBindingAdapter<T> {
        this.onBindViewHolderListener = onBindViewHolderListener
        return this
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<T>): RecyclerBindingAdapter<T> {
        this.onItemClickListener = onItemClickListener
        return this
    }

    fun setItemLongClickListener(onItemLongClickListener: OnItemLongClickListener<T>): RecyclerBindingAdapter<T> {
        this.onItemLongClickListener = onItemLongClickListener
        return this
    }

    private fun createDiffCallback(oldList: List<T>, newList: List<T>): DiffUtil.Callback = AppDiffCallback<T>(oldList, newList)

    fun updateList(newList: List<T>) {
        val oldList = items
        items = newList
        // DiffUtil compares the lists through AppDiffCallback and sends insert, remove, move and
        // change notifications to this adapter.
        DiffUtil.calculateDiff(createDiffCallback(oldList, newList)).dispatchUpdatesTo(this)
        // When the size differs, every new row is also marked changed; going from 3 to 5 items
        // notifies positions 0 to 4 after the diff.
        if ((oldList.size != items.size)) {
            notifyItemRangeChanged(0, items.size)
        }
    }

    class BindingHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The shown code never starts or cancels this timer.
         */
        var timer: CountDownTimer? = null
        /**
         * Nullable, so every use in onBindViewHolder goes through safe calls.
         */
        val binding: ViewDataBinding? = DataBindingUtil.bind(v)
    }

    /**
     * The Boolean result tells Android whether the long click was consumed.
     */
    interface OnItemLongClickListener<in T> {
        fun onItemLongClick(position: Int, item: T): Boolean
    }

    interface OnItemClickListener<in T> {
        fun onItemClick(position: Int, item: T)
    }

    interface OnBindViewHolderListener<in T> {
        fun onBindViewHolder(holder: BindingHolder, position: Int, item: T)
    }
}
