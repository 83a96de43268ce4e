/*
 * Checks case by case how VolleyErrorHelper maps each Volley error type and server response to a
 * message: timeouts and 500 responses give the server-down text, connection and network errors
 * give the no-internet text, a JSON body's "error" member is shown as is, and everything else
 * gives the generic text. It also checks that a tip code without a matching string comes back
 * unchanged.
 */
package com.lantarix.bettips;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The user-facing texts: VolleyErrorHelper's messages and the localized tips. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A response with the given status and body bytes and no headers, enough for the helper to
     * read the status and parse the body.
     */
    private static NetworkResponse response(int status, String body) {
        return new NetworkResponse(status, body.getBytes(), Collections.<String, String>emptyMap(), false);
    }

    @Test
    public void volleyErrorsBecomeUserMessages() {
        String serverDown = context.getString(R.string.generic_server_down);
        String generic = context.getString(R.string.generic_error);

        assertEquals(serverDown, VolleyErrorHelper.getMessage(new TimeoutError(), context));
        // For 404 and 422 responses, the value of the body's "error" member becomes the message.
        assertEquals("Unknown prediction", VolleyErrorHelper.getMessage(
                new ServerError(response(404, "{\"error\":\"Unknown prediction\"}")), context));
        assertEquals("Invalid vote", VolleyErrorHelper.getMessage(
                new ServerError(response(422, "{\"error\":\"Invalid vote\"}")), context));
        // A JSON body without an "error" member falls back to the generic text.
        ServerError noErrorMember = new ServerError(response(401, "{\"reason\":\"x\"}"));
        assertEquals(generic, VolleyErrorHelper.getMessage(noErrorMember, context));
        // A body that is not JSON also gives the generic text.
        AuthFailureError notJson = new AuthFailureError(response(401, "not json"));
        assertEquals(generic, VolleyErrorHelper.getMessage(notJson, context));
        // A 500 status gives the server-down text even though the body is valid JSON.
        assertEquals(serverDown, VolleyErrorHelper.getMessage(new ServerError(response(500, "{}")), context));
        // A ServerError with no response at all has no status to read, so the generic text is
        // expected.
        assertEquals(generic, VolleyErrorHelper.getMessage(new ServerError(), context));
        assertEquals(context.getString(R.string.no_internet),
                VolleyErrorHelper.getMessage(new NoConnectionError(), context));
        // A plain NetworkError is expected to give the same no-internet text as NoConnectionError.
        assertEquals(context.getString(R.string.no_internet),
                VolleyErrorHelper.getMessage(new NetworkError(), context));
        assertEquals(generic, VolleyErrorHelper.getMessage(new ParseError(), context));
    }

    @Test
    public void tipsAreShownInTheDeviceLanguageWhenKnown() {
        assertEquals(context.getString(R.string.home_win), MyUtil.GetLocaleTips(context, "home_win"));
        // No string is named corner_kick, so the code itself comes back.
        assertEquals("corner_kick", MyUtil.GetLocaleTips(context, "corner_kick"));
    }
}
