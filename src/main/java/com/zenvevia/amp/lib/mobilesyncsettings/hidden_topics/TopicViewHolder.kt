/*
 * Shows one topic's name and a switch, and reports user toggles to the AdapterCallback by adapter
 * position. Holders are reused, so bind resets text, color and switch state for each new item.
 */
package com.zenvevia.amp.lib.mobilesyncsettings.hidden_topics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvevia.amp.lib.R
import com.zenvevia.amp.lib.base.BaseViewHolder
import com.zenvevia.amp.lib.color.ColorService
import com.zenvevia.amp.lib.subscriptions.Topic
import com.zenvevia.amp.lib.util.Utils
import kotlinx.android.synthetic.main.item_hidden_topic.view.*

class TopicViewHolder(itemView: View, private val adapterCallback: AdapterCallback) : BaseViewHolder<Topic>(itemView) {

    private val tvName = itemView.tvTopicName
    private val swTopic = itemView.swTopic
    // Read once per holder, not on each bind.
    private var cellTextColor = ColorService.getColorInt(Utils.getItemColor("celltextcolor", "buttonpressedcolor"))

    override fun bind(item: Topic) {
        tvName.setTextColor(cellTextColor)
        tvName.text = item.name

        // Set before the new listener is attached; a recycled holder's old listener may fire here,
        // which the press check below blocks.
        swTopic.isChecked = item.isChecked
        swTopic.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // Updates the in-memory item so a rebind after scrolling shows the user's choice.
                item.isChecked = isChecked
                adapterCallback.onTopicChecked(adapterPosition, isChecked)
            }
        }
    }

    companion object {

        fun newInstance(inflater: LayoutInflater, parent: ViewGroup?, adapterCallback: AdapterCallback): TopicViewHolder {
            return TopicViewHolder(inflater.inflate(R.layout.item_hidden_topic, parent, false), adapterCallback)
        }
    }
}
