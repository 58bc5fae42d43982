/*
 * Link action for the FAQ description that mentions the tutorial video. It records a click event
 * and asks the main activity to open the video address.
 */
package app.faq.ui;

import app.ActivityHelper;
import app.analytics.Analytics;

import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TutorialVideoAction extends Lambda implements Function0 {
    public final FaqFragment faqFragment;

    public TutorialVideoAction(FaqFragment faqFragment) {
        super(0);
        this.faqFragment = faqFragment;
    }

    @Override
    public final Object invoke() {
        // Recorded first, so the click counts even when no activity is found below.
        Analytics.trackEvent(SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics, "FAQ", "click", "Tutorial Video", (Long) null, false, 24);
        MainActivity mainActivity = ActivityHelper.getMainActivity(this.faqFragment);
        // When the fragment is detached there is no activity, and nothing is opened.
        if (mainActivity != null) {
            mainActivity.openUrl("https://youtu.be/VymLtGx_itc");
        }

        return Unit.INSTANCE;
    }
}
