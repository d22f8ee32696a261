/*
 * Shows hidden topics as a list of switches and saves each toggle to the local subscription store.
 * Topics come from TopicUtils, are filtered by their visibility property, and are wrapped with
 * their current subscription state before filling a TopicAdapter. When a switch changes, the view
 * holder passes its position to the adapter, the adapter resolves the Topic, and the fragment's
 * callback writes the new state.
 */
package com.zenvevia.amp.lib.mobilesyncsettings.hidden_topics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvevia.amp.lib.R
import com.zenvevia.amp.lib.base.AmpFragment
import com.zenvevia.amp.lib.color.ColorService
import com.zenvevia.amp.lib.subscriptions.Topic
import com.zenvevia.amp.lib.subscriptions.TopicUtils
import com.zenvevia.amp.lib.util.Utils
import kotlinx.android.synthetic.main.layout_hidden_topics.*

class HiddenTopicsFragment : AmpFragment() {

    // Stays null if the fragment has no context when the view is created; the list then gets no
    // adapter.
    private var adapter: TopicAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_hidden_topics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBackground(clContainer, "cellbackgroundimage", "backgroundcolor")

        val itemColor = Utils.getItemColor("celltextcolor", "buttonpressedcolor")
        tvTitle.setTextColor(ColorService.getColorInt(itemColor))

        // setup recycler view
        adapter = context?.let {
            TopicAdapter(it, object : TopicAdapterCallback {
                override fun onTopicChecked(topic: Topic, isChecked: Boolean) {
                    // Runs only for user toggles, as the view holder ignores changes made by code.
                    TopicUtils.setSubscribedDb(topic, isChecked)
                }
            })
        }
        adapter?.run {
            addAll(getHiddenTopics())
            notifyDataSetChanged()
        }
        rvTopics.adapter = adapter
    }

    private fun getHiddenTopics(): List<Topic> {
        // A set makes the per-topic membership check below quick; its entries are compared with
        // topic ids.
        val subscribed = TopicUtils.getSubscribed().toSet()
        return TopicUtils.getTopics()
            .filter {
                // Case is ignored, so "Hidden" or "HIDDEN" also match; topics without this value
                // are left out.
                it.getItemExtraProperty(IEP_TOPIC_VISIBILITY).equals(HIDDEN, true)
            }
            .map {
                Topic(it).apply {
                    // Starts each switch at the stored subscription state, so a topic whose id is
                    // in the subscribed set shows checked.
                    isChecked = subscribed.contains(it.id)
                }
            }
    }

    companion object {
        const val IEP_TOPIC_VISIBILITY = "topicvisibility"
        const val HIDDEN = "hidden"

        fun newInstance(): HiddenTopicsFragment {
            return HiddenTopicsFragment().apply {
                // Supplies an empty arguments bundle.
                arguments = Bundle()
            }
        }
    }
}
