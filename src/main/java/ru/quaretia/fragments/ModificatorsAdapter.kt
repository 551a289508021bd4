/*
 * Adapts a list of BarMenuItem for a spinner-like widget, showing each item's weight in both the
 * closed view and the drop-down rows. Item ids come from externalId, and getPosition maps an item
 * back to its index by comparing externalId. Row views are recycled: a ViewHolder is stored in
 * each view's tag, so text1 is looked up only when a view is first inflated.
 */
package ru.quaretia.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import ru.quaretia.model.BarMenuItem

class ModificatorsAdapter(
    val context: Context,
    private val modificators: List<BarMenuItem>,
    val viewResId: Int,
    private val dropDownViewResId: Int) : BaseAdapter() {

    var inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return modificators.size
    }

    override fun getItem(i: Int): BarMenuItem {
        return modificators.get(i)
    }

    override fun getItemId(i: Int): Long {
        // Throws when externalId is null.
        return modificators[i].externalId!!.toLong()
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        // Inflates only when no recycled view is passed in; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = inflater.inflate(viewResId, viewGroup, false)
            holder = ViewHolder()
            holder.text1 = convertView!!.findViewById(android.R.id.text1) as TextView?
            convertView!!.setTag(holder)
        } else {
            holder = convertView!!.getTag() as ViewHolder
        }
        holder.text1!!.text = getItem(position).weight

        return convertView
    }

    override fun getDropDownView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            // Same as getView, but inflates the drop-down layout.
            convertView = inflater.inflate(dropDownViewResId, viewGroup, false)
            holder = ViewHolder()
            holder.text1 = convertView!!.findViewById(android.R.id.text1) as TextView?
            convertView!!.setTag(holder)
        } else {
            holder = convertView!!.getTag() as ViewHolder
        }
        holder.text1!!.text = getItem(position).weight
        return convertView
    }

    /**
     * Matching is by externalId, not identity: for ids [5, 7, 9], an item with id 7 gives 1, and
     * an absent id gives -1.
     */
    fun getPosition(newSelectedValue: BarMenuItem): Int {
        var i = 0;
        modificators.forEach{
            // forEach is inline, so this return exits getPosition itself with the first match.
            if(it.externalId == newSelectedValue.externalId) return i
            else
                i++
        }

        return -1
    }

    inner class ViewHolder {
        var text1: TextView? = null
    }
}
