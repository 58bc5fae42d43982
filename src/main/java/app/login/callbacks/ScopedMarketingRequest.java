/*
 * A no-argument callback that, on each invoke, posts the captured parameter map to the
 * settings.setScope path through the shared API client and returns the resulting promise.
 */
package app.login.callbacks;

import com.sellerex.id.SupercellId;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;

import org.json.JSONObject;

/**
 * Sends the consent of one marketing scope (scid_token, marketing_scope, marketing_scope_consent).
 * The response's data is the updated scope.
 */
public final class ScopedMarketingRequest extends Lambda<Promise<JSONObject, Exception>> implements Function0<Promise<JSONObject, Exception>>
{
    public static final String PATH = "/api/account/settings.setScope";
    public final Map<String, String> params;

    public ScopedMarketingRequest(Map<String, String> params)
    {
        super(0);
        this.params = params;
    }

    @Override
    public final Promise<JSONObject, Exception> invoke()
    {
        // Each call starts a new request with the same map, so invoking it twice sends the same
        // consent twice.
        return SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient.request(PATH, this.params);
    }
}
