/*
 * Read-only holder for Facebook profile fields. It has no setters, and isMale reduces the gender
 * string to a boolean.
 */
package com.brireno.sample.authorise;

/**
 * Facebook "/me" fields. gender is "male" or "female".
 */
public class FacebookUserInfo {

    private String name;
    private String email;
    private String gender;
    private Cover cover;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    /**
     * The constant comes first in the comparison, so a null or any other gender value gives false
     * instead of throwing.
     */
    public boolean isMale() {
        return "male".equals(gender);
    }

    public Cover getCover() {
        return cover;
    }

    /** Cover photo; source is its url. */
    public static class Cover {
        private String source;

        public String getSource() {
            return source;
        }
    }
}
