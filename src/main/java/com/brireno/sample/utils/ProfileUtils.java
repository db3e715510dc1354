/*
 * Holds fixed catalogues of profile picture choices for body type, arm length and torso length,
 * one list per sex, each in a full-size and a small version. All twelve lists are public static
 * fields that the static initializer fills once, when the class is first used, so any reader sees
 * them already populated. Each entry pairs a numeric id, a string name and a drawable resource.
 * The small lists repeat the ids, names and order of their full-size counterparts, so the same
 * index or id picks matching pictures in both sizes.
 */
package com.brireno.sample.utils;

import com.brireno.sample.R;
import com.brireno.sample.authorise.ProfileResourceInfo;

import java.util.LinkedList;

public class ProfileUtils {
       /**
        * Full-size lists. Nothing here guards them, so any caller can add, remove or reorder
        * entries. The pairing with the small lists by position then holds only if both lists are
        * changed in the same way.
        */
       public static LinkedList<ProfileResourceInfo> maleBodyImgs = new LinkedList<>();
    public static LinkedList<ProfileResourceInfo> femaleBodyImgs = new LinkedList<>();
    public static LinkedList<ProfileResourceInfo> maleArmsImgs = new LinkedList<>();
    public static LinkedList<ProfileResourceInfo> femaleArmsImgs = new LinkedList<>();
    public static LinkedList<ProfileResourceInfo> maleTorsoImgs = new LinkedList<>();
    public static LinkedList<ProfileResourceInfo> femaleTorsoImgs = new LinkedList<>();

    /**
     * Small-picture lists that mirror the six lists above entry for entry; for example
     * maleArmsSmallImgs.get(1) and maleArmsImgs.get(1) both carry id 2 and the name Regular.
     */
    public static LinkedList<ProfileResourceInfo> maleBodySmallImgs = new LinkedList<>();
    public static LinkedList<ProfileResourceInfo> femaleBodySmallImgs = new LinkedList<>();
    public static LinkedList<ProfileResourceInfo> maleArmsSmallImgs = new LinkedList<>();
    public static LinkedList<ProfileResourceInfo> femaleArmsSmallImgs = new LinkedList<>();
    public static LinkedList<ProfileResourceInfo> maleTorsoSmallImgs = new LinkedList<>();
    public static LinkedList<ProfileResourceInfo> femaleTorsoSmallImgs = new LinkedList<>();

    static{
        // Arm and torso lists for both sexes use the same three ids, 1 to 3, for Short, Regular
        // and Long, so a stored length id reads the same whichever sex's list it is looked up in.
        maleArmsImgs.add(new ProfileResourceInfo(1,"Short", R.drawable.male_arms_short));
        maleArmsImgs.add(new ProfileResourceInfo(2,"Regular", R.drawable.male_arms_regular));
        maleArmsImgs.add(new ProfileResourceInfo(3,"Long", R.drawable.male_arms_long));
        femaleArmsImgs.add(new ProfileResourceInfo(1,"Short",R.drawable.female_arms_short));
        femaleArmsImgs.add(new ProfileResourceInfo(2,"Regular",R.drawable.female_arms_regular));
        femaleArmsImgs.add(new ProfileResourceInfo(3,"Long", R.drawable.female_arms_long));
        maleTorsoImgs.add(new ProfileResourceInfo(1,"Short", R.drawable.male_torso_short));
        maleTorsoImgs.add(new ProfileResourceInfo(2,"Regular", R.drawable.male_torso_regular));
        maleTorsoImgs.add(new ProfileResourceInfo(3,"Long", R.drawable.male_torso_long));
        femaleTorsoImgs.add(new ProfileResourceInfo(1,"Short",R.drawable.female_torso_short));
        femaleTorsoImgs.add(new ProfileResourceInfo(2,"Regular", R.drawable.female_torso_regular));
        femaleTorsoImgs.add(new ProfileResourceInfo(3,"Long", R.drawable.female_torso_long));

        // Male body ids run 11 to 15 while female body ids run 1 to 5, so the two ranges never
        // overlap: a body id alone tells which sex's list it belongs to, and looking up a male id
        // in the female list finds no entry.
        maleBodyImgs.add(new ProfileResourceInfo(11,"Triangle",R.drawable.male_type_triangle));
        maleBodyImgs.add(new ProfileResourceInfo(12,"Oval",R.drawable.male_type_oval));
        maleBodyImgs.add(new ProfileResourceInfo(13,"Column", R.drawable.male_type_column));
        maleBodyImgs.add(new ProfileResourceInfo(14,"Muscular",R.drawable.male_type_muscular));
        maleBodyImgs.add(new ProfileResourceInfo(15,"Broad", R.drawable.male_type_broad));
        femaleBodyImgs.add(new ProfileResourceInfo(1,"Apple", R.drawable.female_type_apple));
        femaleBodyImgs.add(new ProfileResourceInfo(2,"Pear", R.drawable.female_type_pear));
        femaleBodyImgs.add(new ProfileResourceInfo(3,"Straight", R.drawable.female_type_straight));
        femaleBodyImgs.add(new ProfileResourceInfo(4,"Cone", R.drawable.female_type_cone));
        femaleBodyImgs.add(new ProfileResourceInfo(5,"Hourglass", R.drawable.female_type_hourglass));

        // The small lists are filled in the same order and with the same ids as the full-size ones
        // above; a new choice has to be added in both places to keep positions aligned.
        maleArmsSmallImgs.add(new ProfileResourceInfo(1,"Short",R.drawable.male_arms_short_small));
        maleArmsSmallImgs.add(new ProfileResourceInfo(2,"Regular",R.drawable.male_arms_regular_small));
        maleArmsSmallImgs.add(new ProfileResourceInfo(3,"Long",R.drawable.male_arms_long_small));
        femaleArmsSmallImgs.add(new ProfileResourceInfo(1,"Short",R.drawable.female_arms_short_small));
        femaleArmsSmallImgs.add(new ProfileResourceInfo(2,"Regular",R.drawable.female_arms_regular_small));
        femaleArmsSmallImgs.add(new ProfileResourceInfo(3,"Long",R.drawable.female_arms_long_small));
        maleTorsoSmallImgs.add(new ProfileResourceInfo(1,"Short",R.drawable.male_torso_short_small));
        maleTorsoSmallImgs.add(new ProfileResourceInfo(2,"Regular",R.drawable.male_torso_regular_small));
        maleTorsoSmallImgs.add(new ProfileResourceInfo(3,"Long",R.drawable.male_torso_long_small));
        femaleTorsoSmallImgs.add(new ProfileResourceInfo(1,"Short",R.drawable.female_torso_short_small));
        femaleTorsoSmallImgs.add(new ProfileResourceInfo(2,"Regular",R.drawable.female_torso_regular_small));
        femaleTorsoSmallImgs.add(new ProfileResourceInfo(3,"Long",R.drawable.female_torso_long_small));

        // The small body-type lists keep the same split ids, 11 to 15 for male and 1 to 5 for
        // female.
        maleBodySmallImgs.add(new ProfileResourceInfo(11,"Triangle",R.drawable.male_type_triangle_small));
        maleBodySmallImgs.add(new ProfileResourceInfo(12,"Oval",R.drawable.male_type_oval_small));
        maleBodySmallImgs.add(new ProfileResourceInfo(13,"Column",R.drawable.male_type_column_small));
        maleBodySmallImgs.add(new ProfileResourceInfo(14,"Muscular",R.drawable.male_type_muscular_small));
        maleBodySmallImgs.add(new ProfileResourceInfo(15,"Broad",R.drawable.male_type_broad_small));
        femaleBodySmallImgs.add(new ProfileResourceInfo(1,"Apple",R.drawable.female_type_apple_small));
        femaleBodySmallImgs.add(new ProfileResourceInfo(2,"Pear",R.drawable.female_type_pear_small));
        femaleBodySmallImgs.add(new ProfileResourceInfo(3,"Straight",R.drawable.female_type_straight_small));
        femaleBodySmallImgs.add(new ProfileResourceInfo(4,"Cone",R.drawable.female_type_cone_small));
        femaleBodySmallImgs.add(new ProfileResourceInfo(5,"Hourglass",R.drawable.female_type_hourglass_small));
    }
}
