/*
 * Base RecyclerView holder whose subclasses fill their view from one model item.
 */
package com.zenvevia.amp.lib.base

import android.support.v7.widget.RecyclerView
import android.view.View

abstract class BaseViewHolder<in M> (itemView: View) : RecyclerView.ViewHolder(itemView) {
	abstract fun bind(item: M)
}
