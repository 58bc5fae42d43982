package app.ui.tutorial;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sellerex.id.SupercellId;

/**
 * A page of the tutorial pager. The pager shows one page at a time; the page shown is tracked as
 * a screen under the "analyticsLabel" argument that the page factories store.
 */
public abstract class BasePageFragment extends Fragment {

    public abstract android.view.View findCachedView(int id);

    public abstract void clearViewCache();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        Bundle arguments = getArguments();
        String label = arguments != null ? arguments.getString("analyticsLabel") : null;
        if (isVisibleToUser && !wasVisible && label != null) {
            SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackScreen(label);
        }
    }
}
