package com.alrabex.wallpaper.modals;

/**
 * A category row: its title, its image link, and whether it shows the "new" badge. Also filled
 * from the database by field names.
 */
public class catogries_model {
    String title;
    String image;
    boolean is_new;

    public catogries_model(String title, String image, boolean is_new) {
        this.title = title;
        this.image = image;
        this.is_new = is_new;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public boolean isIs_new() {
        return is_new;
    }
}
