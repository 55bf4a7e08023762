/*
 * Shows filter items in a RecyclerView, giving each item a card layout that matches its kind: text
 * for string filters and a checkbox for bool filters. getItemViewType picks a view type from the
 * item's class. onCreateViewHolder inflates the matching binding for that type. onBindViewHolder
 * passes the item and the shared click callback to the holder. Submitted lists are compared with
 * FilterItemDiffer.
 */
package app.filter6

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.resource.ViewTypes
import binding.CheckBoxCardBinding
import binding.TextCardBinding
import filteritems.FilterBoolViewHolder
import filteritems.FilterStringViewHolder

class FilterAdapter(
    private val onItemClick: MapClick
) : ListAdapter<FilterItem, RecyclerView.ViewHolder>(FilterItemDiffer()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        return when (viewType) {
            ViewTypes.FILTER_STRING -> FilterStringViewHolder(
                TextCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            ViewTypes.FILTER_BOOL -> FilterBoolViewHolder(
                CheckBoxCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> throw IllegalArgumentException("$viewType is not supported")
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a StringFilterItem or BoolFilterItem throws here, so a new item
        // subtype needs a case in all three methods.
        return when (val item = getItem(position)) {
            is StringFilterItem -> ViewTypes.FILTER_STRING
            is BoolFilterItem -> ViewTypes.FILTER_BOOL
            else -> throw IllegalArgumentException("$item is not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class follows the view type chosen for this position, so the casts match.
        // Any other holder is left unbound.
        when (holder) {
            is FilterStringViewHolder -> holder.bind(
                getItem(position) as StringFilterItem, onItemClick)
            is FilterBoolViewHolder -> holder.bind(
                getItem(position) as BoolFilterItem, onItemClick)
        }
    }
}
