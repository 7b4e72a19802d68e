/*
 * The field names copy the snake-case JSON keys, so they map directly. Only the access token is
 * exposed.
 */
package com.evtevia.denple.api.response.latest;

/**
 * The OAuth2 token answer of a password grant.
 */
public class ResAppLoginOAuth {
    String access_token;
    String token_type;
    long expires_in;

    public String getAccess_token() {
        return access_token;
    }
}
