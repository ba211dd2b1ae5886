package com.alrabex.wallpaper.modals;

/**
 * A colour swatch from the database: its name, and its card and label colours as hex codes
 * without '#'.
 */
public class colour_modal {
    String text;
    String code;
    String textcolour;

    public String getText() {
        return text;
    }

    public String getCode() {
        return code;
    }

    public String getTextcolour() {
        return textcolour;
    }
}
