package unnamed;

import org.json.JSONObject;

/** Answer of HttpRequestClient.get for a JSON body; called on the main thread. */
public abstract class JsonResponseHandler {
    public abstract void onSuccess(int statusCode, JSONObject response);

    public abstract void onFailure(int statusCode, String description);
}
