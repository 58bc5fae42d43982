/*
 * Shows the games list: connected games and games that can still be installed. onViewCreated hides
 * the list, shows a progress bar and builds an asynchronous promise chain. Its result and error
 * handlers get this fragment or a weak reference to it. saveSystems takes a response holding both
 * system arrays and stores them in shared preferences. If the view still exists, it reveals the
 * list and calls renderSystems. renderSystems updates the children of connectedGamesView in place.
 * It sorts the available systems and fills them into reused or new rows, with a divider between
 * rows. Then it removes leftover rows and dividers.
 */
package app.login.callbacks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ActivityHelper;
import app.error.TabSelectionFragment;

import com.sellerex.id.IdAccount;
import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.view.ProgressBar;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.ui.KovenantUiApi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConnectedGamesFragment extends TabSelectionFragment
{
    /**
     * Maps a view id to its View for the current root. It is filled on demand and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;
    // Tag of the game rows
    public static final Object notConnectedTag = new Object();
    // Tag of the dividers between rows
    public static final Object connectedTag = new Object();

    /**
     * Updates the list from both arrays and does nothing if the view is gone. For example, with
     * connected [a] and available [b "Zeta", a "Beta", c "Alpha"], the rows come out as a
     * (connected), c, b, with two dividers between them. Any exception, including JSONException
     * from a missing key, is rethrown unchanged.
     */
    public final void renderSystems(JSONArray connectedSystems, JSONArray availableSystems)
    {
        try
        {
            if (this.getView() != null)
            {
                // Collects the "system" names of the connected entries and skips entries that are
                // not JSON objects.
                Iterable connectedIndices = RangesKt.until(0, connectedSystems.length());
                Collection connectedNames = new ArrayList<>();
                Iterator connectedIterator = connectedIndices.iterator();

                while (connectedIterator.hasNext())
                {
                    Object item = connectedSystems.get(((IntIterator) connectedIterator).nextInt());
                    if (!(item instanceof JSONObject))
                    {
                        item = null;
                    }

                    JSONObject connectedSystem = (JSONObject) item;
                    String name = null;
                    if (connectedSystem != null)
                    {
                        name = connectedSystem.getString("system");
                    }

                    if (name != null)
                    {
                        connectedNames.add(name);
                    }
                }

                // The set is used only for membership tests, so duplicate names make no
                // difference.
                Set connected = CollectionsKt.toSet(connectedNames);
                // Both lists are snapshots taken before any view is added. Views appended during
                // this loop are not in them and are never removed below.
                List<View> connectedRows = this.getConnectedRows();
                List<View> availableRows = this.getAvailableRows();
                Iterable availableIndices = RangesKt.until(0, availableSystems.length());
                Collection available = new ArrayList<>();
                Iterator availableIterator = availableIndices.iterator();

                while (availableIterator.hasNext())
                {
                    Object item = availableSystems.get(((IntIterator) availableIterator).nextInt());
                    if (!(item instanceof JSONObject))
                    {
                        item = null;
                    }

                    JSONObject availableSystem = (JSONObject) item;
                    if (availableSystem != null)
                    {
                        available.add(availableSystem);
                    }
                }

                // Connected systems sort first, then the rest by localized name ignoring case; see
                // SystemComparator.
                List sorted = CollectionsKt.sortedWith(available, new SystemComparator(connected));
                Iterator sortedIterator = sorted.iterator();
                int index = 0;

                while (sortedIterator.hasNext())
                {
                    Object item = sortedIterator.next();
                    int nextIndex = index + 1;
                    // The index only goes negative if the int overflows; this guard turns that
                    // into an exception.
                    if (index < 0)
                    {
                        CollectionsKt.throwIndexOverflow();
                    }

                    JSONObject system = (JSONObject) item;
                    // A divider goes before every row except the first, so n rows need n - 1
                    // dividers. Divider i - 1 is reused if it exists. Otherwise addDivider appends
                    // a new one to the end of the container, just before the row appended for this
                    // index.
                    if (index > 0)
                    {
                        int dividerIndex = index - 1;
                        if (dividerIndex >= 0 && dividerIndex <= CollectionsKt.getLastIndex(connectedRows))
                        {
                            // An existing divider is reused
                            connectedRows.get(dividerIndex);
                        }
                        else
                        {
                            this.addDivider();
                        }
                    }

                    View row;
                    // An existing game row at this index is reused. Otherwise a new row is
                    // inflated and appended. Its tag lets getAvailableRows find it on the next
                    // render.
                    if (index >= 0 && index <= CollectionsKt.getLastIndex(availableRows))
                    {
                        row = availableRows.get(index);
                    }
                    else
                    {
                        LinearLayout gamesView = (LinearLayout) this.getCachedView(R.id.connectedGamesView);
                        // The parent is passed so the row gets the parent's layout params. With
                        // attachToRoot false the row is not attached here; addView attaches it.
                        View newRow = LayoutInflater.from(gamesView.getContext())
                                .inflate(R.layout.fragment_profile_list_item_game,
                                (LinearLayout) this.getCachedView(R.id.connectedGamesView), false);
                        newRow.setTag(notConnectedTag);
                        gamesView.addView(newRow);
                        row = newRow;
                    }

                    boolean isConnected = connected.contains(system.getString("system"));
                    String localizedName = system.getString("systemLocalizedName");
                    TextView nameLabel = (TextView) row.findViewById(R.id.systemNameLabel);
                    nameLabel.setText(localizedName);
                    AppCompatButton installButton;
                    // A connected game shows a green status and a checkmark and hides the install
                    // button. Any other game shows a gray status and the install button.
                    if (isConnected)
                    {
                        TextView statusLabel = (TextView) row.findViewById(R.id.systemStatusLabel);
                        statusLabel.setTextColor(ContextCompat.getColor(row.getContext(), R.color.accent_green));
                        ImageView checkmark = (ImageView) row.findViewById(R.id.checkmark);
                        checkmark.setVisibility(View.VISIBLE);
                        installButton = (WidthAdjustingMultilineButton) row.findViewById(R.id.installButton);
                        installButton.setVisibility(View.GONE);
                    }
                    else
                    {
                        TextView statusLabel = (TextView) row.findViewById(R.id.systemStatusLabel);
                        statusLabel.setTextColor(ContextCompat.getColor(row.getContext(), R.color.gray67));
                        ImageView checkmark = (ImageView) row.findViewById(R.id.checkmark);
                        checkmark.setVisibility(View.GONE);
                        installButton = (WidthAdjustingMultilineButton) row.findViewById(R.id.installButton);
                        installButton.setVisibility(View.VISIBLE);
                        // A game without a store link keeps its row; only the click is not set.
                        JSONObject appStoreLinks = system.optJSONObject("appStoreLinks");
                        if (appStoreLinks != null)
                        {
                            // With a null fallback, a missing "android" link gives null, not an
                            // empty string.
                            String storeLink = appStoreLinks.optString("android", null);
                            if (storeLink != null)
                            {
                                ((WidthAdjustingMultilineButton) row.findViewById(R.id.installButton)).setOnClickListener(new InstallClickListener(storeLink, row, localizedName, this, system, isConnected));
                            }
                        }
                    }

                    // The asynchronous text and icon callbacks hold the row only through this weak
                    // reference.
                    WeakReference rowReference = new WeakReference<>(row);
                    // The text key depends on the connection state, and the callback gets the row.
                    SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.getText(isConnected ? "account_games_info_connected" : "account_games_info_not_connected", new ConnectedIconCallback(rowReference));
                    // The icon asset name is built from the system id, e.g. system "a" loads
                    // "AppIcon_a.png".
                    SupercellId.INSTANCE.getSharedServices$supercellId_release().assetLoader.load("AppIcon_" + system.getString("system") + ".png", new AppIconCallback(rowReference));
                    index = nextIndex;
                }

                // Keeps the first max(0, n - 1) dividers and removes the rest. With 3 games, 2
                // stay. With 0 games, max(0, -1) is 0, so every divider is removed.
                for (View view : CollectionsKt.drop(connectedRows, Math.max(0, sorted.size() - 1)))
                {
                    ((LinearLayout) this.getCachedView(R.id.connectedGamesView)).removeView(view);
                }

                // Removes the game rows beyond the n that were filled this time.
                for (View view : CollectionsKt.drop(availableRows, sorted.size()))
                {
                    ((LinearLayout) this.getCachedView(R.id.connectedGamesView)).removeView(view);
                }
            }
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Both arrays are read first, so a missing key throws JSONException before anything is saved
     * or shown.
     */
    public final void saveSystems(JSONObject response) throws JSONException
    {
        JSONArray connectedSystems = response.getJSONArray("connectedSystems");
        JSONArray availableSystems = response.getJSONArray("availableSystems");
        Context context = this.getContext();
        if (context != null)
        {
            // Mode 0 is Context.MODE_PRIVATE. clear() drops every earlier key in this preferences
            // file before the two arrays are written. apply() commits in the background.
            SharedPreferences preferences = context.getSharedPreferences("SupercellIdSystems", 0);
            if (preferences != null)
            {
                SharedPreferences.Editor editor = preferences.edit();
                if (editor != null)
                {
                    editor.clear();
                    editor.putString("connectedSystems", connectedSystems.toString(0));
                    editor.putString("availableSystems", availableSystems.toString(0));
                    editor.apply();
                }
            }
        }

        // The list is shown and rendered only while the fragment still has a view. The preferences
        // above are written either way.
        if (this.getView() != null)
        {
            LinearLayout gamesView = (LinearLayout) this.getCachedView(R.id.connectedGamesView);
            gamesView.setVisibility(View.VISIBLE);
            ProgressBar progressBar = (ProgressBar) this.getCachedView(R.id.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
            this.renderSystems(connectedSystems, availableSystems);
        }
    }

    /**
     * Same lazy view cache as in the dialog fragment. It returns null when there is no root view,
     * and an id that findViewById did not find is looked up again on the next call.
     */
    public final View getCachedView(int id)
    {
        if (this.viewCache == null)
        {
            this.viewCache = new HashMap<>();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null)
        {
            View root = this.getView();
            if (root == null)
            {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public final void clearViews()
    {
        if (this.viewCache != null)
        {
            this.viewCache.clear();
        }

    }

    /**
     * The cache is cleared after the view is torn down, so a later view does not get stale
     * children.
     */
    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        this.clearViews();
    }

    @Override
    public final void onTabSelected()
    {
        // Records a screen view each time this tab is selected.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().analytics.trackScreen("Connected Games");
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        // A missing account or token is sent as an empty "scid_token" parameter; the request is
        // still made.
        IdAccount account = SupercellId.INSTANCE.getSharedServices$supercellId_release().account;
        String scidToken;
        if (account == null || (scidToken = account.getScidToken()) == null)
        {
            scidToken = "";
        }

        Map params = MapsKt.mapOf(TuplesKt.to("scid_token", scidToken));
        LinearLayout gamesView = (LinearLayout) this.getCachedView(R.id.connectedGamesView);
        // The list stays hidden behind the progress bar until saveSystems reverses both.
        gamesView.setVisibility(View.INVISIBLE);
        ProgressBar progressBar = (ProgressBar) this.getCachedView(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // The handlers get only a weak reference to the fragment.
        WeakReference reference = new WeakReference<>(this);
        // task runs FetchSystemsTask in the background. Its success handler then runs on the UI
        // thread.
        Promise loaded = KovenantUiApi.successUi(KovenantApi.task(new FetchSystemsTask(this)), new SystemsLoadedHandler(reference));
        SystemsRequest request = new SystemsRequest(params);
        // The request runs after the loaded step succeeds, in that promise's context.
        Promise bound = KovenantApi.then(loaded, loaded.getContext(), request);
        // Flattens the promise returned by the request onto the bound context
        Promise result = KovenantApi.unwrap(bound, bound.getContext());

        // The success handler and the error handler both run on the UI thread. A failure in any
        // earlier step passes down the chain and reaches ErrorHandler.
        KovenantUiApi.failUi(KovenantUiApi.successUi(result, new SystemsResultHandler(this, reference)), new ErrorHandler(this));
    }

    /**
     * Returns the children tagged connectedTag. addDivider sets that tag, so these are the divider
     * views, in container order. The tags are plain Objects, so equals compares identity.
     */
    public final List<View> getConnectedRows()
    {
        LinearLayout gamesView = (LinearLayout) this.getCachedView(R.id.connectedGamesView);
        Iterable indices = RangesKt.until(0, gamesView.getChildCount());
        ArrayList<View> rows = new ArrayList<>();
        Iterator iterator = indices.iterator();

        while (iterator.hasNext())
        {
            View child = gamesView.getChildAt(((IntIterator) iterator).nextInt());
            if (!Objects.equals(child.getTag(), connectedTag))
            {
                child = null;
            }

            if (child != null)
            {
                rows.add(child);
            }
        }

        return rows;
    }

    /**
     * Returns the children tagged notConnectedTag, which renderSystems sets on inflated game rows,
     * in container order.
     */
    public final List<View> getAvailableRows()
    {
        LinearLayout gamesView = (LinearLayout) this.getCachedView(R.id.connectedGamesView);
        Iterable indices = RangesKt.until(0, gamesView.getChildCount());
        ArrayList<View> rows = new ArrayList<>();
        Iterator iterator = indices.iterator();

        while (iterator.hasNext())
        {
            View child = gamesView.getChildAt(((IntIterator) iterator).nextInt());
            if (!Objects.equals(child.getTag(), notConnectedTag))
            {
                child = null;
            }

            if (child != null)
            {
                rows.add(child);
            }
        }

        return rows;
    }

    /**
     * Appends a full-width, 1dp-tall gray divider to the end of the container. The tag lets
     * getConnectedRows find it again.
     */
    public final void addDivider()
    {
        LinearLayout gamesView = (LinearLayout) this.getCachedView(R.id.connectedGamesView);
        View divider = new View(this.getContext());
        divider.setTag(connectedTag);
        divider.setBackgroundColor(ContextCompat.getColor(divider.getContext(), R.color.gray95));
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MathKt.roundToInt(ActivityHelper.dpToPx(1))));
        gamesView.addView(divider);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        return inflater.inflate(R.layout.fragment_profile_connected_games, container, false);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
