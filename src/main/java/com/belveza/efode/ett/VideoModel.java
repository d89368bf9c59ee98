/*
 * Holds one video's link and description, which a mapper such as Gson fills by the key names link
 * and desc.
 */
package com.belveza.efode.ett;

/**
 * One video, read from a child of the "Videos" node: a YouTube watch link and its description.
 */
public class VideoModel {

    private String link;
    private String desc;

    public VideoModel() {
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }
}
