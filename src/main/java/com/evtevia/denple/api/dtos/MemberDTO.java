/*
 * Holds the member fields that getAccountInfo parses. They have getters only, so they are
 * read-only to app code.
 */
package com.evtevia.denple.api.dtos;

/**
 * The logged-in member's account info.
 */
public class MemberDTO {
    String id;
    String name;
    String imageUrl;
    String country;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCountry() {
        return country;
    }
}
