/*
 * Content page of the tutorial pager. ContentPageFactory stores the image, title, text and button
 * keys in the arguments. onViewCreated reads them back, passes them to Localizer to load the image
 * and localized texts, then attaches an action listener to the button. Views come from a lazily
 * made id-to-view cache, emptied in onDestroyView and clearViewCache.
 */
package app.ui.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.localization.Localizer;

import com.sellerex.id.R;

import java.util.HashMap;

public final class TutorialContentPage extends BasePageFragment {
    /**
     * Shared factory; its constructor ignores the null marker.
     */
    public static final ContentPageFactory Factory = new ContentPageFactory(null);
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
        View view = inflater.inflate(R.layout.fragment_tutorial_content_page, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image is optional: with no image view, no imageKey is read. The title, content and
        // button below are used without that check.
        ImageView image = (ImageView) this.findCachedView(R.id.image);
        if (image != null) {
            Bundle imageArgs = this.getArguments();
            if (imageArgs == null) {
                // Arguments are required, so a page not built through Factory fails here with
                // NullPointerException.
                throw new NullPointerException();
            }

            String imageKey = imageArgs.getString("imageKey");
            // The argument bundle must hold each key; a missing key also ends in
            // NullPointerException.
            if (imageKey == null) {
                throw new NullPointerException();
            }

            Localizer.setImage(image, imageKey, false, 2);
        }

        TextView title = (TextView) this.findCachedView(R.id.title);
        Bundle titleArgs = this.getArguments();
        if (titleArgs == null) {
            throw new NullPointerException();
        }

        String titleKey = titleArgs.getString("titleKey");
        if (titleKey == null) {
            throw new NullPointerException();
        }

        // Each text view gets the string that Localizer finds for its key.
        Localizer.setLocalizedText(title, titleKey);
        TextView content = (TextView) this.findCachedView(R.id.content);
        Bundle contentArgs = this.getArguments();
        if (contentArgs == null) {
            throw new NullPointerException();
        }

        String contentKey = contentArgs.getString("contentKey");
        if (contentKey == null) {
            throw new NullPointerException();
        }

        Localizer.setLocalizedText(content, contentKey);
        Button button = (Button) this.findCachedView(R.id.button);
        Bundle actionArgs = this.getArguments();
        if (actionArgs == null) {
            throw new NullPointerException();
        }

        String actionKey = actionArgs.getString("actionKey");
        if (actionKey == null) {
            throw new NullPointerException();
        }

        Localizer.setLocalizedText(button, actionKey);
        // Each new view gets its own ActionClickListener bound to this page.
        button.setOnClickListener(new ActionClickListener(this));
    }
}
