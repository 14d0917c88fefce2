/*
 * Sends a PUT request with two form parameters to a given URL through Volley and hands the reply
 * to the caller as a JSONObject. A body that is not a JSON object, a network or HTTP error, and an
 * exception while building or queuing the request each end in onFai. The request queue is static,
 * so every instance shares it.
 */
package pro.us.sdk;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadJsonUrl {
    /**
     * Created on the first Parse call from the application context, so the queue does not hold the
     * caller's activity.
     */
    private static RequestQueue requestQueue;

    public void  Parse(Context context, String url, final Callback callback){

        try {
            // Volley calls both listeners on the main thread, so the callbacks may touch views
            // directly.
            StringRequest request = new StringRequest(Request.Method.PUT, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Do anything with response
                            try {

                                // A body that is a JSON array or plain text, for example "[1,2]",
                                // throws here and is reported through onFai.
                                JSONObject jsonObject = new JSONObject(response);
                                callback.onSuccess(jsonObject);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFai();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            callback.onFai();

                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> myHashHash = new HashMap<String, String>();
                    myHashHash.put("name", "pro");
                    myHashHash.put("domain", "kiss");
                    return myHashHash;
                }
            };
            // One queue serves every call, so no call leaves worker threads behind.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            // Adding only queues the request; Parse returns at once and the callback runs later.
            requestQueue.add(request);

        }catch (Exception e){
            // Reached only for exceptions thrown while building or queuing; response failures
            // arrive through the error listener instead.
            callback.onFai();
            e.printStackTrace();
        }
    }
 public interface  Callback{
        public void onSuccess(JSONObject data);
        public void onFai();
    }
}
