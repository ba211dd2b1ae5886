/*
 * Hosts three tabs in one frame: each bottom-navigation selection builds a new fragment and
 * replaces whatever the frame holds. On a first start the intent decides which tab is selected,
 * and selecting it runs that same listener.
 */
package com.alrabex.wallpaper;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alrabex.wallpaper.activity.categories;
import com.alrabex.wallpaper.activity.color_fragment;
import com.alrabex.wallpaper.activity.via_link_fragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The start: a bottom navigation of categories, colours and image link. A text/plain link shared
 * from another app opens the image link tab, which reads it from this activity's intent.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.bottomNavigationView);
        navigation.setOnItemSelectedListener(item -> {
            Fragment fragment;
            // Any item other than colour and link, the categories item included, falls through to
            // the categories fragment.
            if (item.getItemId() == R.id.colour) {
                fragment = new color_fragment();
            } else if (item.getItemId() == R.id.link) {
                fragment = new via_link_fragment();
            } else {
                fragment = new categories();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
            // Returning true lets the bar show the item as selected.
            return true;
        });
        // Only on a fresh start; after recreation the fragment manager restores the frame's
        // fragment itself.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            boolean shared = Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType());
            navigation.setSelectedItemId(shared ? R.id.link : R.id.cat);
        }
    }
}
