// The views of layout_hidden_topics by id, as the kotlin-android-extensions plugin (not served for
// this Kotlin) made them for fragments: each access looks the view up in the fragment's view.
package kotlinx.android.synthetic.main.layout_hidden_topics

import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.zenvevia.amp.lib.R

val Fragment.clContainer: ConstraintLayout
    get() = view!!.findViewById<ConstraintLayout>(R.id.clContainer)!!

val Fragment.tvTitle: TextView
    get() = view!!.findViewById<TextView>(R.id.tvTitle)!!

val Fragment.rvTopics: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.rvTopics)!!
