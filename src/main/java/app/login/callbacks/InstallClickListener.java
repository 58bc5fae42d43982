/*
 * A click handler built for each game row. It takes the row, the names and the JSON data when it
 * is constructed, but a click uses only the store link and the fragment's main activity.
 */
package app.login.callbacks;

import android.view.View;

import app.ActivityHelper;

import com.sellerex.id.ui.MainActivity;

import org.json.JSONObject;

/**
 * Install button of a game that is not connected: opens the game's store link.
 */
public final class InstallClickListener implements View.OnClickListener
{
    public final String storeLink;
    public final View row;
    public final String localizedName;
    public final ConnectedGamesFragment fragment;
    public final JSONObject system;
    public final boolean isConnected;

    public InstallClickListener(String storeLink, View row, String localizedName, ConnectedGamesFragment fragment, JSONObject system, boolean isConnected)
    {
        this.storeLink = storeLink;
        this.row = row;
        this.localizedName = localizedName;
        this.fragment = fragment;
        this.system = system;
        this.isConnected = isConnected;
    }

    @Override
    public final void onClick(View view)
    {
        MainActivity activity = ActivityHelper.getMainActivity(this.fragment);
        // The store link opens only while getMainActivity finds an activity for the fragment.
        // Otherwise the click is ignored and no error is shown.
        if (activity != null)
        {
            activity.openUrl(this.storeLink);
        }
    }
}
