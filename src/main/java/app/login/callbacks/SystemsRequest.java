package app.login.callbacks;

import com.sellerex.id.SupercellId;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Promise;

import org.json.JSONObject;

/**
 * Bind step after the cache has been shown: asks the server for the account's connected and
 * available systems. The cached value passed in is not used.
 */
public final class SystemsRequest extends Lambda<Promise<JSONObject, Exception>> implements Function1<Object, Promise<JSONObject, Exception>>
{
    public static final String PATH = "/api/account/systems.get";
    public final Map<String, String> params;

    public SystemsRequest(Map<String, String> params)
    {
        super(1);
        this.params = params;
    }

    @Override
    public final Promise<JSONObject, Exception> invoke(Object cached)
    {
        return SupercellId.INSTANCE.getSharedServices$supercellId_release().apiClient.request(PATH, this.params);
    }
}
