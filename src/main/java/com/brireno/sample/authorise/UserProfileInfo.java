/*
 * Serializable holder for body measurements and picker choices. Every field is an int, so unset
 * values read as 0. sex has a getter only, so nothing here changes it.
 */
package com.brireno.sample.authorise;

import java.io.Serializable;

/**
 * 用户身材信息; sex 0 is female. Ids of bodyType, sorso (torso) and arms are those of ProfileUtils.
 */
public class UserProfileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int sex;
    private int bodyType;
    private int sorso;
    private int arms;
    /**
     * Plain ints with no unit conversion or range check; the setters store whatever they are
     * given.
     */
    private int height;
    private int weight;
    /**
     * Stored as given, and nothing here turns it into an age.
     */
    private int bornYear;

    public int getSex() {
        return sex;
    }

    public int getBodyType() {
        return bodyType;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public int getSorso() {
        return sorso;
    }

    public void setSorso(int sorso) {
        this.sorso = sorso;
    }

    public int getArms() {
        return arms;
    }

    public void setArms(int arms) {
        this.arms = arms;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getBornYear() {
        return bornYear;
    }

    public void setBornYear(int bornYear) {
        this.bornYear = bornYear;
    }
}
