/*
 * Base fragment that tracks whether it is the selected tab. Resume and user-visible-hint changes
 * recompute the selection as resumed and visible to the user, and onTabSelected fires on a
 * false-to-true change. The flag survives recreation through the saved-state bundle, and
 * clearViews is called after the view is destroyed.
 */
package app.error;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.Objects;


abstract public class TabSelectionFragment extends Fragment {
    /**
     * Null until onCreate sets it.
     */
    public Boolean tabSelected;

    public abstract void clearViews();

    public final void setTabSelected(Boolean value) {
        Boolean it = this.tabSelected;
        // Notify only when a known state changes to selected
        boolean shouldNotify = it != null && value != null && !Objects.equals(it, value) && value.booleanValue();
        this.tabSelected = value;
        if (shouldNotify) {
            onTabSelected();
        }
    }

    public boolean isTabVisible() {
        return isResumed() && getUserVisibleHint();
    }

    public void onTabSelected() {
    }

    public final void updateTabSelection() {
        setTabSelected(Boolean.valueOf(isTabVisible()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first assignment replaces null and so never fires onTabSelected; without a bundle
        // the flag starts false.
        setTabSelected(Boolean.valueOf(savedInstanceState != null ? savedInstanceState.getBoolean("tabSelected", false) : false));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateTabSelection();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTabSelection();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Boolean bool = this.tabSelected;
        // A null flag is not saved, and the restore then reads false.
        if (bool != null) {
            outState.putBoolean("tabSelected", bool.booleanValue());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }
}
