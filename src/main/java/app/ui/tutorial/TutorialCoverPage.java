/*
 * Cover page shown first in the tutorial pager. It only inflates its layout; its analytics label
 * is in the arguments set by CoverPageFactory. Like the content page, it keeps a lazily made
 * id-to-view cache that is emptied when its view is destroyed or when clearViewCache is called.
 */
package app.ui.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sellerex.id.R;

import java.util.HashMap;

public final class TutorialCoverPage extends BasePageFragment {
    public static final CoverPageFactory Factory = new CoverPageFactory(null);
    public HashMap viewCache;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public final View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        Integer key = Integer.valueOf(id);
        View view = (View) cache.get(key);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            cache.put(key, view);
        }

        return view;
    }

    @Override
    public final void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the fragment system adds the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_tutorial_cover_page, container, false);
        return view;
    }
}
