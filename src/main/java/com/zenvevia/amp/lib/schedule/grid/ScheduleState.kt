package com.zenvevia.amp.lib.schedule.grid

import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Used for saving the horizontal and vertical scroll and the background height
 * of the schedule view
 */
class ScheduleState : View.BaseSavedState {
    var listY: Int
    var listX: Int
    var backgroundHeight: Int

    constructor(superState: Parcelable?) : super(superState)

    //does retrieval from parcel
    private constructor(input: Parcel) : super(input) {
        // Values must be read in the same order writeToParcel writes them.
        listY = input.readInt()
        listX = input.readInt()
        backgroundHeight = input.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) { //does save to parcel
        super.writeToParcel(out, flags)
        out.writeInt(listY)
        out.writeInt(listX)
        out.writeInt(backgroundHeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android restores the state through a static field named CREATOR, which this companion object
     * supplies.
     */
    companion object CREATOR : Parcelable.Creator<ScheduleState> {
        override fun createFromParcel(parcel: Parcel): ScheduleState {
            return ScheduleState(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleState?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Runs before either constructor body, so values read from a parcel replace these zeros.
     */
    init {
        backgroundHeight = 0
        listY = 0
        listX = 0
    }
}
