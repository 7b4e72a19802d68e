/*
 * A read-only holder for the token and password that a page's login call sends to the app.
 */
package com.evtevia.denple.android.apps.mto;

/**
 * What the page's DenAOS.onLogin passes: the login token and the password typed.
 */
public class jsLoginMto {
    String token;
    String password;

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }
}
