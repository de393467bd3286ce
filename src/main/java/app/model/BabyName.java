package app.model;

import java.io.Serializable;

/**
 * One name as the server sends it. Serializable so it can travel in a Bundle. gender is "0" for
 * male and "1" for female; newTag is 1 for a recently added name.
 */
public class BabyName implements Serializable {

    public String id;

    public String name;

    public String gender;

    public String singlish;

    public String meaningSi;

    public String meaningEn;

    public boolean isFavorite;

    public int newTag;
}
