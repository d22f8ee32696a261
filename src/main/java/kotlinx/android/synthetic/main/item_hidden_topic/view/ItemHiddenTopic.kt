// The views of item_hidden_topic by id, as the kotlin-android-extensions plugin (not served for
// this Kotlin) made them for a view that holds the layout: each access looks the view up.
package kotlinx.android.synthetic.main.item_hidden_topic.view

import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.zenvevia.amp.lib.R

val View.tvTopicName: TextView
    get() = findViewById<TextView>(R.id.tvTopicName)!!

val View.swTopic: Switch
    get() = findViewById<Switch>(R.id.swTopic)!!
