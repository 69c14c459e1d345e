/*
 * Stand-in for the view properties that the Kotlin Android Extensions plugin (refused by every
 * Kotlin from 1.8 on) generated from res/layout/activity_group_mode.xml: only those that
 * GroupModeActivity uses, each a findViewById of its id.
 */
package kotlinx.android.synthetic.main.activity_group_mode

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.R

/**
 * Each read calls findViewById again, whereas the plugin's generated code cached found views per
 * Activity.
 */
val Activity.groupRecyclerView: RecyclerView get() = findViewById(R.id.groupRecyclerView)
val Activity.groupSend: ImageView get() = findViewById(R.id.groupSend)
val Activity.transmittingTxtGroup: TextView get() = findViewById(R.id.transmittingTxtGroup)
val Activity.connectingGroupTxt: TextView get() = findViewById(R.id.connectingGroupTxt)
val Activity.progressBarGroup: ProgressBar get() = findViewById(R.id.progressBarGroup)
