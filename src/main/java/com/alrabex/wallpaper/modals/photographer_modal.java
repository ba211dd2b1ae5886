/*
 * Holds the credit details for one photo: the photographer's name and link, alt text, a portait
 * value, and a by_image flag with a by_image_url and a by_name value. Every field is mutable
 * through its getter and setter pair.
 */
package com.alrabex.wallpaper.modals;

public class photographer_modal {
    String photographer;
    String photographer_url;
    String alt;
    String portait;
    /**
     * Nothing in the class ties this flag to by_image_url or by_name, so both values are stored
     * and returned whatever the flag says.
     */
    boolean by_image;
    String by_image_url;
    String by_name;

    /**
     * Six of the seven parameters are Strings, so passing them in the wrong order still compiles.
     * Values are stored unchecked, so a null given here comes back unchanged from its getter.
     */
    public photographer_modal(String photographer, String photographer_url, String alt, String portait, boolean by_image, String by_image_url, String by_name) {
        this.photographer = photographer;
        this.photographer_url = photographer_url;
        this.alt = alt;
        this.portait = portait;
        this.by_image = by_image;
        this.by_name = by_name;
        this.by_image_url = by_image_url;
    }

    public String getPortait() {
        return portait;
    }

    public void setPortait(String portait) {
        this.portait = portait;
    }

    public String getPhotographer() {
        return photographer;
    }

    public void setPhotographer(String photographer) {
        this.photographer = photographer;
    }

    public String getPhotographer_url() {
        return photographer_url;
    }

    public void setPhotographer_url(String photographer_url) {
        this.photographer_url = photographer_url;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getBy_image_url() {
        return by_image_url;
    }

    public void setBy_image_url(String by_image_url) {
        this.by_image_url = by_image_url;
    }

    public String getBy_name() {
        return by_name;
    }

    public void setBy_name(String by_name) {
        this.by_name = by_name;
    }

    public boolean isBy_image() {
        return by_image;
    }

    /**
     * Changing the flag alone leaves by_image_url and by_name as they were.
     */
    public void setBy_image(boolean by_image) {
        this.by_image = by_image;
    }
}
