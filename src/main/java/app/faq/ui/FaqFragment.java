/*
 * Content of the FAQ screen: a list of collapsible question rows built from localization keys.
 * Each addItem inflates a row, sets its title and description, and attaches a click listener that
 * expands the row and records analytics. It also attaches a state listener that turns the arrow
 * and scrolls the row into view. View lookups go through findCachedView, whose cache is emptied
 * when the view is destroyed, so lookups after a rebuild hit the new hierarchy.
 */
package app.faq.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.error.TransitionFragment;
import app.localization.Localizer;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.util.RemoteFlag;
import com.sellerex.id.view.ExpandableFrameLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FaqFragment extends TransitionFragment {
    public HashMap viewCache;

    public final void addItem(String titleLabel, String descriptionLabel, Function0<Unit> tutorialVideoAction) {
        // Inflates with the list as parent so the row gets its layout params, but attaches it by
        // hand on the next line.
        View itemRow = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_faq_item, (LinearLayout) this.findCachedView(R.id.faq_content), false);
        ((LinearLayout) this.findCachedView(R.id.faq_content)).addView(itemRow);

        int titleTextViewId = R.id.titleTextView;
        TextView titleTextView = (TextView) itemRow.findViewById(titleTextViewId);
        Localizer.setLocalizedText(titleTextView, titleLabel);
        // Only rows with an action get a link in their description; the others use plain localized
        // text.
        if (tutorialVideoAction != null) {
            // The description contains a link, so it is filled in once its text has been loaded.
            WeakReference ref = new WeakReference(itemRow);
            // The text is loaded asynchronously, and the weak reference lets the callback skip the
            // row if it is gone by then.
            SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.getText(descriptionLabel, new DescriptionTextCallback(ref, tutorialVideoAction));
        } else {
            int descriptionTextViewId = R.id.descriptionTextView;
            TextView descriptionTextView = (TextView) itemRow.findViewById(descriptionTextViewId);
            Localizer.setLocalizedText(descriptionTextView, descriptionLabel);
        }

        // The localized title serves as the analytics label for this row's clicks.
        String analyticsLabel = SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.getText(titleLabel);
        int titleRowId = R.id.titleRow;
        LinearLayout titleRow = (LinearLayout) itemRow.findViewById(titleRowId);
        titleRow.setOnClickListener(new TitleRowClickListener(itemRow, analyticsLabel));

        int descriptionContainerId = R.id.descriptionContainer;
        ExpandableFrameLayout expandableFrameLayout = (ExpandableFrameLayout) itemRow.findViewById(descriptionContainerId);
        // Turns the arrow and scrolls the row into view as it expands.
        expandableFrameLayout.setOnStateChangeListener(new ExpandStateListener(this, itemRow));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_faq, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageButton backButton = (ImageButton) this.findCachedView(R.id.back_button);
        // findCachedView returns null when the layout has no back button, so the listener is only
        // set when one exists.
        if (backButton != null) {
            backButton.setOnClickListener(new BackButtonListener(this));
        }

        this.addItem("faq_topics_item_heading_1", "faq_topics_item_description_1", null);
        this.addItem("faq_topics_item_heading_2", "faq_topics_item_description_2", null);
        this.addItem("faq_topics_item_heading_3", "faq_topics_item_description_3", null);
        // Only item 4 has a link, which opens the tutorial video.
        this.addItem("faq_topics_item_heading_4", "faq_topics_item_description_4", new TutorialVideoAction(this));
        this.addItem("faq_topics_item_heading_5", "faq_topics_item_description_5", null);
        this.addItem("faq_topics_item_heading_6", "faq_topics_item_description_6", null);
        // When the remote SMS flag is on, item 7 uses the phone variant of its description.
        this.addItem("faq_topics_item_heading_7", SupercellId.INSTANCE.getRemoteConfiguration$supercellId_release().isEnabled(RemoteFlag.SMS_ENABLED) ? "faq_topics_item_description_7_phone" : "faq_topics_item_description_7", null);
        this.addItem("faq_topics_item_heading_8", "faq_topics_item_description_8", null);
        this.addItem("faq_topics_item_heading_9", "faq_topics_item_description_9", null);
        this.addItem("faq_topics_item_heading_10", "faq_topics_item_description_10", null);
    }

    @Override
    public void clearViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the cache would return views from the destroyed hierarchy once the view is
        // created again.
        this.clearViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackScreen("FAQ");
    }

    // Caches view lookups by id until the view is destroyed.
    public final View findCachedView(int integer) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v = (View) this.viewCache.get(integer);
        // Returns null without caching when there is no view yet, for example before onCreateView.
        if (v == null && (v = this.getView()) != null) {
            v = v.findViewById(integer);
            // A missing id stores null, and the next call looks it up again.
            this.viewCache.put(integer, v);
        }
        return v;
    }
}
