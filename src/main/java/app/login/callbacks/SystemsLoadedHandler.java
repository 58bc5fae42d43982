package app.login.callbacks;

import android.view.View;
import android.widget.LinearLayout;

import com.sellerex.id.R;
import com.sellerex.id.view.ProgressBar;

import java.lang.ref.WeakReference;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;

/**
 * UI callback of FetchSystemsTask: shows the cached systems at once, while the request for fresh
 * ones is still running. Without a cache the progress bar stays.
 */
public final class SystemsLoadedHandler extends Lambda<Unit> implements Function1<Pair<JSONArray, JSONArray>, Unit>
{
    public final WeakReference fragmentRef;

    public SystemsLoadedHandler(WeakReference fragmentRef)
    {
        super(1);
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final Unit invoke(Pair<JSONArray, JSONArray> cached)
    {
        ConnectedGamesFragment fragment = (ConnectedGamesFragment) this.fragmentRef.get();
        if (fragment != null && cached != null && fragment.getView() != null)
        {
            ((LinearLayout) fragment.getCachedView(R.id.connectedGamesView)).setVisibility(View.VISIBLE);
            ((ProgressBar) fragment.getCachedView(R.id.progressBar)).setVisibility(View.INVISIBLE);
            fragment.renderSystems(cached.getFirst(), cached.getSecond());
        }
        return Unit.INSTANCE;
    }
}
