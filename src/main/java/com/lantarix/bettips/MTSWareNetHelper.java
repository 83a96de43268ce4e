/*
 * Builds Volley JSON requests whose body holds two key/value pairs and queues them all on one
 * lazily created RequestQueue. The prediction call turns the server's "Predictions" array into
 * ItemData rows in the caller's list and then refreshes the caller's adapter, so that adapter must
 * be backed by the same list. The vote call writes three counts into the caller's TextViews.
 * Volley runs the listeners on the main thread, which is why they can touch views, and both calls
 * report failures as a long Toast with VolleyErrorHelper's text.
 */
package com.lantarix.bettips;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The app's requests to the tips server, all on one Volley queue. Each request sends two key/value
 * pairs as its JSON body.
 */
public class MTSWareNetHelper {
    /**
     * Stays null until the first getRequestQueue call; every request from this class goes onto
     * this one queue.
     */
    private static RequestQueue requestQueue;

    /**
     * Synchronized so that two first callers cannot each create a queue; the application context
     * is used so the static queue does not keep an Activity alive.
     */
    static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * If put throws, the stack trace is printed and the body is still sent with whatever was
     * stored before the failure. If key1 equals key2, the second value replaces the first.
     */
    private static JSONObject body(String key1, String value1, String key2, String value2) {
        JSONObject body = new JSONObject();
        try {
            body.put(key1, value1);
            body.put(key2, value2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Fetches the predictions at url into matches and refreshes the adapter; the dialog is dismissed
     * either way, and a failure is shown in a Toast.
     */
    public static void JSONObjectRequestPrediction(final Context context, final ProgressDialog pDialog, String url,
                                                   String key1, String value1, String key2, String value2,
                                                   final RVAdapter adapter, final List<ItemData> matches, int timeoutMs) {
        // A non-null body makes Volley send this request as a POST.
        JsonObjectRequest request = new JsonObjectRequest(url, body(key1, value1, key2, value2),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response without "Predictions" falls back to "[]", which gives an
                        // empty list, so the rows are cleared and none are added.
                        List<ModelSport> list = new Gson().fromJson(response.optString("Predictions", "[]"),
                                new TypeToken<List<ModelSport>>() {
                                }.getType());
                        // Clearing first makes a second fetch replace the rows instead of
                        // appending to them; this list is the one the adapter shows.
                        matches.clear();
                        for (ModelSport m : list) {
                            // The arguments must follow ItemData's constructor order: ID, photo,
                            // match, league, odds, tips, time, win ratio, thumbs up, thumbs down.
                            matches.add(new ItemData(m.ID, m.SportPhoto, m.MatchName, m.LeagueName, m.Odds,
                                    m.Tips, m.MatchTime, m.WinRatio, m.ThumbsUp, m.ThumbsDown));
                        }
                        adapter.notifyDataSetChanged();
                        pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        Toast.makeText(context, VolleyErrorHelper.getMessage(error, context), Toast.LENGTH_LONG).show();
                    }
                });
        // The caller's timeout applies to each attempt, with Volley's default retry count and
        // backoff; Tab0 passes 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue(context).add(request);
    }

    /**
     * Posts to the vote url and sets the three counts it answers into the given TextViews; a
     * failure is shown in a Toast.
     */
    public static void JSONObjectRequestPOSTHelper(final Context context, String url,
                                                   String key1, String value1, String key2, String value2,
                                                   final TextView liked, final TextView thumbsDown, final TextView thumbsUp) {
        JsonObjectRequest request = new JsonObjectRequest(url, body(key1, value1, key2, value2),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Gson fills the fields by their JSON key names; a key the server leaves
                        // out leaves its field null.
                        ModelCrmLiked counts = new Gson().fromJson(response.toString(), ModelCrmLiked.class);
                        liked.setText(counts.Liked);
                        thumbsDown.setText(counts.ThumbsDown);
                        thumbsUp.setText(counts.ThumbsUp);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, VolleyErrorHelper.getMessage(error, context), Toast.LENGTH_LONG).show();
                    }
                });
        // No retry policy is set here, so Volley's default timeout and retries apply to votes.
        getRequestQueue(context).add(request);
    }
}
