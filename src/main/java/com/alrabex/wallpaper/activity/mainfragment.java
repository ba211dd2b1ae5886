package com.alrabex.wallpaper.activity;

import com.alrabex.wallpaper.modals.photographer_modal;

import java.util.ArrayList;

/**
 * Holds the list that the wallpaper screen (setwallpaper) pages through.
 */
public class mainfragment {
    public static ArrayList<photographer_modal> ARRAY_LIST_FOR_SETWALLACTIVITY = new ArrayList<>();
}
