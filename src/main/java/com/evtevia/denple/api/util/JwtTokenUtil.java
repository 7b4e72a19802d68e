/*
 * Reads claims from tokens decoded with the auth0 JWT library, and the string getters return null
 * when a claim is absent. getCid and getFid take a raw token string and strip its first seven
 * characters before decoding it. They fall back to 0 when that string is empty, too short or
 * undecodable.
 */
package com.evtevia.denple.api.util;

import android.text.TextUtils;
import android.util.Log;

import com.auth0.android.jwt.Claim;
import com.auth0.android.jwt.JWT;

public class JwtTokenUtil {
    public static String getUsername(JWT token) {
        Claim value = token.getClaim("user_name");
        return value == null ? null : value.asString();
    }

    public static String getOranization(JWT token) {
        Claim value = token.getClaim("organization");
        return value == null ? null : value.asString();
    }

    public static String getName(JWT token) {
        Claim value = token.getClaim("name");
        return value == null ? null : value.asString();
    }

    public static String getCountry(JWT token) {
        Claim value = token.getClaim("country");
        return value == null ? null : value.asString();
    }

    public static long getExp(JWT token) {
        Claim value = token.getClaim("exp");
        return value.asInt();
    }

    public static String getLang(JWT token) {
        Claim value = token.getClaim("lang");
        return (value == null) ? null : value.asString();
    }

    /**
     * Example: a 10-character string leaves 3 characters for decodeToken. A string of 7 characters
     * or fewer is never decoded and yields 0.
     */
    public static Long getCid(String pureToken) {
        Long result = 0l;
        if(!TextUtils.isEmpty(pureToken) && pureToken.length() > 7) {
            JWT jwt = decodeToken(pureToken.substring(7));
            // An undecodable token leaves result at 0. A decoded token without a numeric cid makes
            // getCid(JWT) return null, so callers may receive either 0 or null.
            if(jwt != null) {
                result = getCid(jwt);
            }
        }
        return result;
    }

    public static Long getFid(String pureToken) {
        Long result = 0l;
        if(!TextUtils.isEmpty(pureToken) && pureToken.length() > 7) {
            JWT jwt = decodeToken(pureToken.substring(7));
            if(jwt != null) {
                result = getFid(jwt);
            }
        }
        return result;
    }

    private static Long getCid(JWT token) {
        Claim value = token.getClaim("cid");
        return value == null || value.asInt() == null ? null : Long.valueOf(value.asInt());
    }

    private static Long getFid(JWT token) {
        Claim value = token.getClaim("fid");
        return value == null || value.asInt() == null ? null : Long.valueOf(value.asInt());
    }

    /**
     * Empty input returns null without parsing. A parse failure is caught and logged without the
     * token content, and it also returns null.
     */
    public static JWT decodeToken(String token) {
        if (TextUtils.isEmpty(token)) return null;

        JWT jwt = null;
        try {
            jwt = new JWT(token);
        } catch (Exception e) {
            Log.d("Invalid jwt token: {}", "<redacted>");
        }

        return jwt;
    }
}
