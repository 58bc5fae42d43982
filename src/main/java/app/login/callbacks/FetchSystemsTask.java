package app.login.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Background task: reads the systems cached by the last response from the "SupercellIdSystems"
 * preferences. Gives (connectedSystems, availableSystems), or null when nothing usable is cached.
 */
public final class FetchSystemsTask extends Lambda<Pair<JSONArray, JSONArray>> implements Function0<Pair<JSONArray, JSONArray>>
{
    public final ConnectedGamesFragment fragment;

    public FetchSystemsTask(ConnectedGamesFragment fragment)
    {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Pair<JSONArray, JSONArray> invoke()
    {
        Context context = this.fragment.getContext();
        if (context == null)
        {
            return null;
        }

        SharedPreferences preferences = context.getSharedPreferences("SupercellIdSystems", 0);
        String connectedSystems = preferences.getString("connectedSystems", null);
        String availableSystems = preferences.getString("availableSystems", null);
        if (connectedSystems == null || availableSystems == null)
        {
            return null;
        }

        try
        {
            return TuplesKt.to(new JSONArray(connectedSystems), new JSONArray(availableSystems));
        }
        catch (JSONException e)
        {
            // A cache that no longer parses counts as no cache; the request refills it.
            return null;
        }
    }
}
