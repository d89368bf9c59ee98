/*
 * Holds one bird's image and description; with no setters, a mapper such as Gson fills the fields
 * by name, and any absent key leaves its field null.
 */
package com.belveza.efode.ett;

/**
 * One bird of the gallery, read from a child of the "Birds" node.
 */
public class BirdModel {

    private String image;
    private String description;

    public BirdModel() {
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
