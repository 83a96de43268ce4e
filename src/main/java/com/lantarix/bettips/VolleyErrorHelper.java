package com.lantarix.bettips;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Maps Volley errors to strings from the app's resources that can be shown to the user.
 */
public class VolleyErrorHelper {

    /**
     * Returns appropriate message which is to be displayed to the user
     * against the specified error object.
     */
    public static String getMessage(Object error, Context context) {
        // Order matters: the timeout check comes first, and the server check comes before the
        // network check.
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.generic_server_down);
        }
        else if (isServerProblem(error)) {
            return handleServerError(error, context);
        }
        else if (isNetworkProblem(error)) {
            return context.getResources().getString(R.string.no_internet);
        }
        return context.getResources().getString(R.string.generic_error);
    }

    /**
     * Determines whether the error is related to network
     */
    private static boolean isNetworkProblem(Object error)
    {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }
    /**
     * Determines whether the error is related to server
     */
    private static boolean isServerProblem(Object error)
    {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }
    /**
     * Handles the server error, tries to determine whether to show a stock message or to
     * show a message retrieved from the server.
     */
    private static String handleServerError(Object err, Context context) {
        // The cast holds because the caller only reaches this method after isServerProblem matched
        // a Volley error type.
        VolleyError error = (VolleyError) err;

        String result ;
        NetworkResponse response = error.networkResponse;

        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    try {
                        // Expects a flat JSON object of strings; a body without an "error" member,
                        // or one that does not parse, shows the generic error text.
                        Map<String, String> errors = new Gson().fromJson(new String(response.data),
                                new TypeToken<Map<String, String>>() {
                                }.getType());
                        if (errors != null && errors.containsKey("error")) {
                            result = errors.get("error");
                        } else {
                            result = context.getResources().getString(R.string.generic_error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = context.getResources().getString(R.string.generic_error);
                    }
                    break;
                // Any other status, such as 500, shows the stock "server down" text.
                default:
                    result = context.getResources().getString(R.string.generic_server_down);
                    break;
            }
        } else {
            // No response means there is no status code or body to read, so the generic message is
            // used.
            result = context.getResources().getString(R.string.generic_error);
        }
        return result;
    }
}
