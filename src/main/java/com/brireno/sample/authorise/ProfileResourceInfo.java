/*
 * Immutable picker choice: the constructor sets the id, name and image resource, and only getters
 * follow.
 */
package com.brireno.sample.authorise;

/**
 * One choice of a body picker: its profile value, name and picture.
 */
public class ProfileResourceInfo {

    private int id;
    private String name;
    private int imgRes;

    /**
     * Stores the values exactly as given, with no checks.
     */
    public ProfileResourceInfo(int id, String name, int imgRes) {
        this.id = id;
        this.name = name;
        this.imgRes = imgRes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImgRes() {
        return imgRes;
    }
}
