/*
 * Binds one schedule Event into a grid cell view and sizes the cell's icon. The event's length, at
 * hourWidth pixels per hour, gives a width that never drops below minWidth. The cell background
 * and text colours come from settings read under rootId. Glide loads the event image only when
 * that width leaves room for a square icon. The child views are looked up lazily, but init reads
 * ivIcon at construction, so the icon must already be in the view by then. onBind sets every field
 * on each call, icon visibility included.
 */
package com.zenvevia.amp.lib.schedule.grid

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenvevia.amp.lib.R
import com.zenvevia.amp.lib.SettingsManager
import com.zenvevia.amp.lib.color.ColorService
import com.zenvevia.amp.lib.schedule.Event
import com.zenvevia.amp.lib.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class EventViewHolder(
    val view: View,
    private val rootId: Int,
    private val backgroundColor: Int,
    private val cellHeight: Int,
    private val minWidth: Int,
    private val hourWidth: Int
) {

    private val mainLayout: RelativeLayout by lazy{ view.findViewById(R.id.artist_view_main_layout) }
    private val artistNameTV: TextView by lazy{ view.findViewById(R.id.artist_name) }
    private val timeStringTV: TextView by lazy{ view.findViewById(R.id.time_string) }
    private val ivIcon: ImageView by lazy{ view.findViewById(R.id.ivIcon) }
    private val endBorder: View by lazy{view.findViewById(R.id.endBorder)}


    /**
     * Reading ivIcon here resolves its lazy lookup straight away. Both sides become cellHeight,
     * which the width test in onBind also counts on.
     */
    init {
        //makes the icon a set size so image can be scaled correctly
        val par: ViewGroup.LayoutParams = ivIcon.layoutParams
        par.width = cellHeight
        par.height = cellHeight
        ivIcon.setLayoutParams(par)
        ivIcon.requestLayout()
    }

    fun onBind(item: Event) {
        val backgroundColorInt = ColorService.getColorInt(
            SettingsManager.getStringSetting(
                rootId,
                "ChildrenCellBackgroundColor",
                "255,255,255,1.0"
            )
        )
        mainLayout.setBackgroundColor(backgroundColorInt)
        val textColorInt = ColorService.getColorInt(
            SettingsManager.getStringSetting(
                rootId,
                "ChildrenCellTextColor",
                "255,255,255,1.0"
            )
        )
        val imageUrl = item.imageUrl
        // The width is used only to decide on the icon. For example, with hourWidth 200, a
        // 90-minute event gives 300; with minWidth 100 and cellHeight 80, 300 > 180, so the icon
        // is shown.
        val size = calculateDistance(item.startDate.time, item.endDate.time)

        // Loads image into the ImageView, skipping spacer images
        if (!Utils.isNullOrEmpty(imageUrl) && !imageUrl.contains("spacer.gif") && size > minWidth + cellHeight) {
            Glide.with(view.context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.action_about)
                .listener(object: RequestListener<Drawable> {
                    // Returning true tells Glide the result was handled, so this method puts the
                    // drawable into ivIcon itself and redraws the cell.
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        ivIcon.setImageDrawable(resource)
                        view.invalidate()
                        return true
                    }

                    // Returning true stops Glide from running the target's failure handling, so
                    // the icon keeps whatever it showed before.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return true
                    }
                })
                .into(ivIcon)
            ivIcon.visibility = View.VISIBLE
        } else {
            ivIcon.setVisibility(View.GONE)
        }
        artistNameTV.setTextColor(textColorInt)
        timeStringTV.setTextColor(textColorInt)
        artistNameTV.setText(item.name)
        timeStringTV.setText("${item.startTimeString}-${item.endTimeString}")
        // The end border takes the colour passed to the constructor, not the settings colour used
        // for the cell.
        endBorder.setBackgroundColor(backgroundColor)
    }

    /**
     * Milliseconds divided by 3,600,000 give hours, and the hours times hourWidth are truncated to
     * whole pixels. For example, 45 minutes is 0.75 h; at hourWidth 120 that gives 90, which
     * becomes 100 when minWidth is 100. A zero or negative span also returns minWidth.
     */
    private fun calculateDistance(startTime: Long, endTime: Long): Int {
        val distance = ((endTime - startTime).toFloat() / 3600000L * hourWidth).toInt()
        return if (distance >= minWidth) distance else minWidth
    }
}
