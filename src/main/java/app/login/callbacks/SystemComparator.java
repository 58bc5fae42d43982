/*
 * Orders system JSON objects for display. Systems whose "system" name is in the given set come
 * first. Ties are then ordered by "systemLocalizedName", ignoring case.
 */
package app.login.callbacks;

import java.util.Comparator;
import java.util.Set;

import org.json.JSONObject;

public final class SystemComparator<T> implements Comparator
{
    public final Set systems;

    /**
     * Example: with systems {a}, a "Beta" vs c "Alpha" gives -1 because a is connected. c "Alpha"
     * vs b "Zeta" gives a negative value from the case-insensitive name comparison.
     */
    public final int compareSystems(JSONObject first, JSONObject second)
    {
        try
        {
            String firstSystem = first.getString("system");
            String secondSystem = second.getString("system");
            // If either name is null, the result is 0.
            if (firstSystem != null && secondSystem != null)
            {
                boolean firstConnected = this.systems.contains(firstSystem);
                boolean secondConnected = this.systems.contains(secondSystem);
                // Connected systems come before the others
                if (firstConnected && !secondConnected)
                {
                    return -1;
                }

                if (!firstConnected && secondConnected)
                {
                    return 1;
                }

                String firstName = first.getString("systemLocalizedName");
                String secondName = second.getString("systemLocalizedName");
                if (firstName != null && secondName != null)
                {
                    return firstName.compareToIgnoreCase(secondName);
                }
            }

            // Reached when a name is missing; the two objects are then treated as equal.
            return 0;
        }
        catch (Throwable throwable)
        {
            // JSONException from a missing key is rethrown unchanged and ends the sort.
            throw sneakyThrow(throwable);
        }
    }

    public SystemComparator(Set systems)
    {
        this.systems = systems;
    }

    @Override
    public final int compare(Object first, Object second)
    {
        // Both arguments are cast to JSONObject; any other type throws ClassCastException.
        return this.compareSystems((JSONObject) first, (JSONObject) second);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
