/*
 * Plain holder for one emoji cell, filled through setters: the drawable id, the text form inserted
 * into a message, and a face name that can be set but is not read back here.
 */
package com.brireno.sample.data;

/**
 * 表情; id is the drawable resource (0 for a blank cell), character the text form "[em]name[/em]".
 */
public class ChatEmoji {

    private int id;
    private String character;
    private String faceName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
