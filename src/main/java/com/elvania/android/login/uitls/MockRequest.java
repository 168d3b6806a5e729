package com.elvania.android.login.uitls;

import android.util.Log;

/**
 * Mock of the app-server request that trades a one-key login token for the user's phone number.
 * The app has no such client request: the token goes to the server with the login itself
 * (request 22, api/clientv1/appgetphonelogin), and only the server learns the number from the
 * carrier. So the mock sends nothing and has no number to give.
 */
public class MockRequest {

    /**
     * @return the phone number for the token; always null (see the class comment)
     */
    public static String getPhoneNumber(String token) {
        Log.i("MockRequest", "phone number request mocked; token present: " + (token != null && !token.isEmpty()));
        return null;
    }
}
