package app.ui.tutorial;

import android.support.v4.view.ViewPager;
import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final TutorialContentPage page;

    @Override
    public final void onClick(View view) {
        // The page sits in the pager of its parent, the tutorial fragment.
        TutorialFragment tutorial = (TutorialFragment) page.getParentFragment();
        ViewPager pager = (ViewPager) tutorial.findCachedView(R.id.pager);
        int next = pager.getCurrentItem() + 1;
        if (next < pager.getAdapter().getCount()) {
            pager.setCurrentItem(next);
            return;
        }

        // The last page ends the tutorial: completed as Skip does on the first run, back to the
        // profile otherwise; nothing without a main activity.
        MainActivity activity = ActivityHelper.getMainActivity(tutorial);
        if (activity != null) {
            if (ActivityHelper.isFirstPage(tutorial)) {
                ActivityHelper.completeTutorial(activity);
            } else {
                activity.popEntry();
            }
        }
    }

    public ActionClickListener(TutorialContentPage page) {
        this.page = page;
    }
}
