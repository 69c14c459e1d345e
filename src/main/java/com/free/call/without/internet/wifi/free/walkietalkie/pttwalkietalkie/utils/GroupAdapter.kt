/*
 * Binds each GroupModal's name into a RecyclerView row, inflating rows with the given context
 * rather than the parent's.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.databinding.ItemGroupLayoutBinding

/**
 * Shows each group member's name in an item_group_layout row. The list is kept by reference, so
 * its owner's changes show once the owner calls a notify method.
 */
class GroupAdapter(private val list: ArrayList<GroupModal>, private val context: Context) :
    RecyclerView.Adapter<GroupAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemGroupLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemGroupLayoutBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * Position indexes the owner's list directly, so removing items without a notify call can
         * put this index out of range.
         */
        holder.binding.groupReceivedIpTxt.text = list[position].name
    }

    override fun getItemCount(): Int = list.size
}
