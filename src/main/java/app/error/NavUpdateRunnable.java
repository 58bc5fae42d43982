/*
 * Puts a MaintenanceStep on the activity's stack or removes it. With animate true and no
 * MaintenanceStep on top, it pushes a single MaintenanceStep. With animate false while one is on
 * top, it pushes the activity's regular back-stack entries. In the other two cases it does
 * nothing.
 */
package app.error;

import com.sellerex.id.ui.MainActivity;

import java.util.Arrays;

public final class NavUpdateRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean animate;

    public NavUpdateRunnable(MainActivity activity, boolean animate) {
        this.activity = activity;
        this.animate = animate;
    }

    @Override
    public final void run() {
        MainActivity activity;
        NavEntry[] navEntryArr;
        // An empty stack counts as no MaintenanceStep, because getTop then returns null.
        boolean maintenanceShown = (MainActivity.getBackStack(this.activity).getTop() instanceof MaintenanceStep);
        if (this.animate && !maintenanceShown) {
            activity = this.activity;
            navEntryArr = new NavEntry[]{new MaintenanceStep()};
        } else if (!this.animate && maintenanceShown) {
            activity = this.activity;
            NavEntry[] backStackEntriesFor = MainActivity.getBackStackEntriesFor(activity);
            navEntryArr = Arrays.copyOf(backStackEntriesFor, backStackEntriesFor.length);
        } else {
            return;
        }
        activity.pushEntries(navEntryArr);
    }
}
