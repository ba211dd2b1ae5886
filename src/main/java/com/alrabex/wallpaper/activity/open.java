/*
 * Shows a two-column grid of wallpapers for the title passed in the intent, from one of two
 * sources chosen by the exclusive extra. One source is a database listener that rebuilds the list
 * on every change; the other is a one-off search on a background thread that hands its results to
 * the main thread. Both fill the same list the adapter was given, so notifyDataSetChanged is all
 * the grid needs. The floating button copies the list's portrait links into preferences and then
 * starts the auto change service.
 */
package com.alrabex.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrabex.wallpaper.Autochage_service;
import com.alrabex.wallpaper.R;
import com.alrabex.wallpaper.adapters.Adapter;
import com.alrabex.wallpaper.modals.photographer_modal;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valreno.motiontoast.MotionStyle;
import com.valreno.motiontoast.MotionToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The wallpapers for one title in a grid: a Pexels search for it, or the exclusive wallpapers
 * from the database. The floating button starts auto change on them.
 */
public class open extends AppCompatActivity {
    /** Pexels' API; the system property pexels.url points a run at another host. */
    static final String PEXELS_URL = "https://api.pexels.com/v1/";
    static final String PEXELS_KEY = "YOUR_PEXELS_API_KEY";

    /**
     * The adapter holds this same list object, so it must be changed in place, and only on the
     * main thread.
     */
    ArrayList<photographer_modal> list = new ArrayList<>();
    Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.cattext)).setText(title);
        RecyclerView recyclerView = findViewById(R.id.recv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new Adapter(this, list);
        recyclerView.setAdapter(adapter);

        if (getIntent().getBooleanExtra("exclusive", false)) {
            FirebaseDatabase.getInstance().getReference().child("AI").child("wallpapers").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // Cleared first because the listener fires again on each change under the
                    // node, and each call carries the whole set.
                    list.clear();
                    for (DataSnapshot wallpaper : snapshot.getChildren()) {
                        list.add(new photographer_modal(getString(R.string.app_name), "not available", wallpaper.child("title").getValue().toString(), wallpaper.child("image").getValue().toString(), false, "", ""));
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });
        } else {
            // The network call runs off the main thread, where Android forbids it.
            new Thread(() -> search(title)).start();
        }

        FloatingActionButton autoChange = findViewById(R.id.floatingActionButton2);
        autoChange.setOnClickListener(v -> {
            ArrayList<String> urls = new ArrayList<>();
            for (photographer_modal modal : list) {
                urls.add(modal.getPortait());
            }
            // Stored as a JSON array of links, for example ["a.jpg","b.jpg"], and written before
            // the service is started so the links are already in the preferences when it starts.
            getSharedPreferences("autoset", Context.MODE_PRIVATE).edit().putString("wall_list", new Gson().toJson(urls)).apply();
            ContextCompat.startForegroundService(this, new Intent(this, Autochage_service.class));
        });
    }

    private void search(String title) {
        try {
            // With title "Dark Sky" this asks for search?query=Dark+Sky&per_page=80 on the base
            // address.
            URL url = new URL(System.getProperty("pexels.url", PEXELS_URL) + "search?query=" + URLEncoder.encode(title, "UTF-8") + "&per_page=80");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The key goes as the raw Authorization value, with no scheme prefix.
            connection.setRequestProperty("Authorization", PEXELS_KEY);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Pexels answered " + connection.getResponseCode());
            }
            // Results are gathered in a local list and handed over only once parsing has finished,
            // so a failure midway leaves the grid unchanged.
            ArrayList<photographer_modal> found = new ArrayList<>();
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                for (JsonElement element : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("photos")) {
                    JsonObject photo = element.getAsJsonObject();
                    found.add(new photographer_modal(photo.get("photographer").getAsString(), photo.get("photographer_url").getAsString(), photo.get("alt").getAsString(), photo.getAsJsonObject("src").get("portrait").getAsString(), true, "https://images.pexels.com/lib/api/pexels.png", "Pexels"));
                }
            }
            runOnUiThread(() -> {
                list.addAll(found);
                adapter.notifyDataSetChanged();
            });
        } catch (Exception e) {
            // Any failure reaches this toast, whether a non-200 answer, a network error or a
            // missing field; the toast is built on the main thread.
            runOnUiThread(() -> new MotionToast(this, 0, MotionStyle.LIGHT, MotionStyle.ERROR, MotionStyle.BOTTOM, "ERROR", "Something went wrong !", MotionStyle.LENGTH_SHORT).show());
        }
    }
}
