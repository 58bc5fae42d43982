// Stand-in for the Kotlin Android Extensions plugin ("kotlin-android-extensions"), whose synthetic
// view properties current Kotlin no longer generates: the views of layout activity_main that
// MainActivity reads, each looked up with findViewById on the activity (the layout always has them).
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.view.RootFrameLayout

val Activity.root_layout: RootFrameLayout
    get() = findViewById<RootFrameLayout>(R.id.root_layout)!!

val Activity.top_area: FrameLayout
    get() = findViewById<FrameLayout>(R.id.top_area)!!

val Activity.top_area_background: View
    get() = findViewById<View>(R.id.top_area_background)!!

val Activity.content: FrameLayout
    get() = findViewById<FrameLayout>(R.id.content)!!

val Activity.dimmer: View
    get() = findViewById<View>(R.id.dimmer)!!
