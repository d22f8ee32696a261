/*
 * Shows the user's subscribed topics as a read-only list, split into a visible section followed by
 * a hidden section. Each section comes from matching the subscribed topic IDs against the full
 * topic list and checking each topic's "topicvisibility" extra property. onViewCreated then adds
 * an underlined header and one text row per topic to llTopicsContainer, all in a single resolved
 * text color. A topic whose property is neither "visible" nor "hidden" appears in neither section.
 */
package com.zenvevia.amp.lib.mobilesyncsettings.subcribed_topics

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvevia.amp.lib.R
import com.zenvevia.amp.lib.base.AmpFragment
import com.zenvevia.amp.lib.color.ColorService
import com.zenvevia.amp.lib.subscriptions.Topic
import com.zenvevia.amp.lib.subscriptions.TopicUtils
import com.zenvevia.amp.lib.util.PxConverter
import com.zenvevia.amp.lib.util.Utils

class SubscribedTopicsFragment : AmpFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_subscribed_topics, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val clContainer = requireView().findViewById<ConstraintLayout>(R.id.clContainer)
        setupBackground(clContainer, "cellbackgroundimage", "backgroundcolor")
        // The color is resolved once and reused for the title, both headers and every topic row,
        // so they all match.
        val textColor = Utils.getItemColor("celltextcolor", "buttonpressedcolor")
        val color = ColorService.getColorInt(textColor)
        val tvTitle = requireView().findViewById<TextView>(R.id.tvTitle)
        tvTitle.setTextColor(color)

        val subscribedVisibleTopics = getSubscribedVisibleTopics()
        val subscribedHiddenTopics = getSubscribedHiddenTopics()

        // An empty section gets no header at all, so if both lists are empty nothing is added to
        // the container.
        if (subscribedVisibleTopics.isNotEmpty()) {
                    val llTopicsContainer = requireView().findViewById<LinearLayout>(R.id.llTopicsContainer)

            val visibleTopicsTitle = TextView(context)
            var visibleTopicsTitleSpannable= SpannableString(getString(R.string.visible_topics))
            // The underline spans the whole header string, from index 0 to its length.
            visibleTopicsTitleSpannable.setSpan(UnderlineSpan(), 0, visibleTopicsTitleSpannable.length, 0)
            visibleTopicsTitle.text = visibleTopicsTitleSpannable
            visibleTopicsTitle.setTextColor(color)
            // Headers get 16dp padding on every side and rows get 32dp left and right with no
            // vertical padding, so rows sit 16dp further in than their header and stack tightly.
            val visibleTopicsTitlePadding = PxConverter.convertDpToPixel(16F).toInt()
            visibleTopicsTitle.setPadding(visibleTopicsTitlePadding, visibleTopicsTitlePadding, visibleTopicsTitlePadding, visibleTopicsTitlePadding)
            llTopicsContainer.addView(visibleTopicsTitle)

            for (subscribedVisibleTopic in subscribedVisibleTopics) {
                        val llTopicsContainer = requireView().findViewById<LinearLayout>(R.id.llTopicsContainer)
                val textView = TextView(context)
                textView.text = subscribedVisibleTopic.name
                textView.setTextColor(color)

                val paddingPx = PxConverter.convertDpToPixel(32F).toInt()

                textView.setPadding(paddingPx, 0, paddingPx, 0)

                llTopicsContainer.addView(textView)
            }
        }


        // This runs after the visible block, so the container order is visible header, visible
        // rows, hidden header, hidden rows.
        if (subscribedHiddenTopics.isNotEmpty()) {
                    val llTopicsContainer = requireView().findViewById<LinearLayout>(R.id.llTopicsContainer)

            val hiddenTopicsTitle = TextView(context)
            var hiddenTopicsTitleSpannable= SpannableString(getString(R.string.hidden_topics))
            hiddenTopicsTitleSpannable.setSpan(UnderlineSpan(), 0, hiddenTopicsTitleSpannable.length, 0)
            hiddenTopicsTitle.text = hiddenTopicsTitleSpannable
            hiddenTopicsTitle.setTextColor(color)
            val hiddenTopicsTitlePadding = PxConverter.convertDpToPixel(16F).toInt()
            hiddenTopicsTitle.setPadding(hiddenTopicsTitlePadding, hiddenTopicsTitlePadding, hiddenTopicsTitlePadding, hiddenTopicsTitlePadding)
            llTopicsContainer.addView(hiddenTopicsTitle)

            for (subscribedHiddenTopic in subscribedHiddenTopics) {
                        val llTopicsContainer = requireView().findViewById<LinearLayout>(R.id.llTopicsContainer)
                val textView = TextView(context)
                textView.text = subscribedHiddenTopic.name
                textView.setTextColor(color)

                val paddingPx = PxConverter.convertDpToPixel(32F).toInt()

                textView.setPadding(paddingPx, 0, paddingPx, 0)

                llTopicsContainer.addView(textView)
            }
        }
    }

    /**
     * The subscribed IDs go into a set so each topic's membership check is a single lookup, and
     * duplicate IDs collapse. Rows follow the order of TopicUtils.getTopics(), not the
     * subscription order. The visibility match ignores case, so a value of "Visible" counts.
     */
    private fun getSubscribedVisibleTopics(): List<Topic> {
        val subscribedTopicIds = TopicUtils.getSubscribed()
        val subscribedTopicIdsSet = subscribedTopicIds.toSet()
        val topics = TopicUtils.getTopics()

        return topics.filter {
            it.getItemExtraProperty(IEP_TOPIC_VISIBILITY).equals(VISIBLE, true)
                    && subscribedTopicIdsSet.contains(it.id)
        }.map { Topic(it) }
    }

    /**
     * This uses the same filter as the visible list but matches "hidden", again ignoring case, so
     * one topic can never land in both lists.
     */
    private fun getSubscribedHiddenTopics(): List<Topic> {
        val subscribedTopicIds = TopicUtils.getSubscribed()
        val subscribedTopicIdsSet = subscribedTopicIds.toSet()
        val topics = TopicUtils.getTopics()

        return topics.filter {
            it.getItemExtraProperty(IEP_TOPIC_VISIBILITY).equals(HIDDEN, true)
                    && subscribedTopicIdsSet.contains(it.id)
        }.map { Topic(it) }
    }

    companion object {
        /**
         * These are the extra-property key and the two values that sort topics into the two
         * sections.
         */
        const val IEP_TOPIC_VISIBILITY = "topicvisibility"
        const val VISIBLE = "visible"
        const val HIDDEN = "hidden"

        /**
         * The arguments bundle is empty, and the fragment reads no arguments.
         */
        fun newInstance(): SubscribedTopicsFragment {
            val args = Bundle()
            val fragment = SubscribedTopicsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
