/*
 * A no-argument callback that, each time it is invoked, posts the captured parameter map to the
 * settings.setPermission path through the shared API client and returns that request's promise.
 */
package app.login.callbacks;

import com.sellerex.id.SupercellId;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;

import org.json.JSONObject;

/**
 * Sends the general e-mail marketing permission (scid_token, accept_marketing). The response's
 * data holds the stored "email_marketing_permission".
 */
public final class MarketingPermissionRequest extends Lambda<Promise<JSONObject, Exception>> implements Function0<Promise<JSONObject, Exception>>
{
    public static final String PATH = "/api/account/settings.setPermission";
    /**
     * Sent exactly as given. The caller builds the map, and nothing here checks that the two
     * expected keys are present.
     */
    public final Map<String, String> params;

    public MarketingPermissionRequest(Map<String, String> params)
    {
        super(0);
        this.params = params;
    }

    @Override
    public final Promise<JSONObject, Exception> invoke()
    {
        return SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient.request(PATH, this.params);
    }
}
