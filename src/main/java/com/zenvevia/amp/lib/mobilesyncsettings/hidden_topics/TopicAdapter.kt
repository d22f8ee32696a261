/*
 * Adapts the hidden-topic list for a RecyclerView and turns position-based toggle events from its
 * view holders into Topic-based events for its owner. It serves as the AdapterCallback for every
 * TopicViewHolder it creates.
 */
package com.zenvevia.amp.lib.mobilesyncsettings.hidden_topics

import android.content.Context
import android.view.ViewGroup
import com.zenvevia.amp.lib.base.BaseRecyclerViewAdapter
import com.zenvevia.amp.lib.base.BaseViewHolder
import com.zenvevia.amp.lib.subscriptions.Topic

class TopicAdapter(
        context: Context,
        private val topicAdapterCallback: TopicAdapterCallback
) : BaseRecyclerViewAdapter<Topic, BaseViewHolder<Topic>>(context), AdapterCallback {

    override fun onBindViewHolder(holder: BaseViewHolder<Topic>, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Topic> {
        return TopicViewHolder.newInstance(inflater, parent, this)
    }

    /**
     * Looks up the topic at the reported position, so the position must still match the current
     * list.
     */
    override fun onTopicChecked(itemPosition: Int, isChecked: Boolean) {
        topicAdapterCallback.onTopicChecked(getItem(itemPosition), isChecked)
    }
}
