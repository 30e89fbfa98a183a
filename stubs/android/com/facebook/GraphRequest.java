// Stand-in for the Facebook SDK's GraphRequest: the Graph API can't be reached, so it answers
// "/me" and "/me/picture" from the account held by the request's AccessToken.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.callback = callback;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void executeAsync() {
        // This stub builds the answer on the main thread without any network call, unlike the
        // Facebook SDK, which runs the request in the background.
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = execute();
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookException("An active access token must be used"));
        }
        try {
            if ("/me".equals(graphPath)) {
                JSONObject me = new JSONObject();
                String fields = parameters.getString("fields", "id,name");
                for (String field : fields.split(",")) {
                    switch (field.trim()) {
                        case "id":
                            me.put("id", accessToken.userId);
                            break;
                        case "name":
                            me.put("name", accessToken.name);
                            break;
                        case "email":
                            me.put("email", accessToken.email);
                            break;
                        default:
                            break;
                    }
                }
                return new GraphResponse(me, null);
            }
            if ("/me/picture".equals(graphPath)) {
                JSONObject data = new JSONObject();
                data.put("url", accessToken.picture);
                return new GraphResponse(new JSONObject().put("data", data), null);
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookException(e.getMessage()));
        }
        // This stub answers any other path with an error, while the Facebook SDK sends every path
        // to the Graph API.
        return new GraphResponse(null, new FacebookException("Unknown path " + graphPath));
    }
}
