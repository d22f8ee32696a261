package com.zenvevia.amp.lib.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater

/**
 * A RecyclerView adapter over a list of models: subclasses create and bind the holders, this keeps
 * the list.
 */
abstract class BaseRecyclerViewAdapter<M, VH : RecyclerView.ViewHolder>(context: Context) : RecyclerView.Adapter<VH>() {

    protected val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = ArrayList<M>()

    fun getItem(position: Int): M = items[position]

    override fun getItemCount(): Int = items.size

    /** Adds the models at the end; the caller tells the view (notifyDataSetChanged). */
    fun addAll(newItems: List<M>) {
        items.addAll(newItems)
    }
}
