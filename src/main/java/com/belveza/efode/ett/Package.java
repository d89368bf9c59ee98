/*
 * Holds one package's title, description, cost and image as text; Cost stays a string such as "900
 * USD". Matching is case-sensitive, so a key "title" would leave Title null.
 */
package com.belveza.efode.ett;

/**
 * One travel package, read from a child of a package category node; the field names are the
 * database keys.
 */
public class Package {

    private String Title;
    private String Description;
    private String Cost;
    private String Image;

    public Package() {
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getCost() {
        return Cost;
    }

    public String getImage() {
        return Image;
    }
}
