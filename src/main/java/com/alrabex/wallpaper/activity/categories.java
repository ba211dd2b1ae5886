/*
 * Shows wallpaper categories from the Firebase Realtime Database in a vertical list, with a
 * highlighted banner item kept at position 0. onCreateView loads the saved click history and wires
 * one adapter to category_list. It then adds two value listeners: adding_fist_item's on
 * AI/images/graphic for the banner, and one on graphic_image for the categories; both edit the
 * same list and notify the adapter. Clicking an item opens the open activity with the title and an
 * exclusive flag, and saves the click history as JSON under recommended_clicks. onDestroyView
 * removes both listeners so a recreated view does not get duplicates.
 */
package com.alrabex.wallpaper.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrabex.wallpaper.R;
import com.alrabex.wallpaper.adapters.catogries_adapter;
import com.alrabex.wallpaper.modals.catogries_model;

import java.lang.reflect.Type;
import java.util.ArrayList;

import maes.tech.intentanim.CustomIntent;

public class categories extends Fragment {
    FirebaseDatabase database;
    View parentHolder;
    RecyclerView recyclerView;
    Activity referenceActivity;
    ShimmerFrameLayout shimmerFrameLayout;
    catogries_adapter adapter;
    ArrayList<catogries_model> category_list;
    /**
     * Titles clicked so far, loaded from and saved to the recommended_clicks preference; it stays
     * empty when nothing is saved yet.
     */
    ArrayList<Object> click_recomd = new ArrayList<>();
    /**
     * Both listener objects are kept so onDestroyView can detach exactly the ones it added.
     */
    ValueEventListener categories_listener;
    ValueEventListener banner_listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.referenceActivity = getActivity();
        this.parentHolder = inflater.inflate(R.layout.fragment_categories, container, false);
        this.recyclerView = this.parentHolder.findViewById(R.id.rccv);
        this.shimmerFrameLayout = this.parentHolder.findViewById(R.id.shimmmer);
        SharedPreferences loadclickrecomend = PreferenceManager.getDefaultSharedPreferences(getContext());
        String clickitem = loadclickrecomend.getString("recommended_clicks", null);
        // The anonymous TypeToken subclass keeps the generic type ArrayList<Object> at runtime,
        // which Gson needs to rebuild the saved JSON array.
        Type listType = new TypeToken<ArrayList<Object>>() {
        }.getType();
        Gson gson_clicked = new Gson();
        if (clickitem != null) {
            this.click_recomd = gson_clicked.fromJson(clickitem, listType);
        }
        this.database = FirebaseDatabase.getInstance();
        this.shimmerFrameLayout.startShimmer();
        this.category_list = new ArrayList<>();
        // The adapter holds this same list object, so later add, remove and subList clear calls on
        // category_list show up after notifyDataSetChanged.
        this.adapter = new catogries_adapter(getContext(), this.category_list);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The banner listener is added before the category listener. The banner stays at index 0
        // whichever callback runs first, since category callbacks only trim and append at the end.
        adding_fist_item();
        this.categories_listener = this.database.getReference().child("graphic_image").addValueEventListener(new ValueEventListener() {
            // How many categories the previous callback added
            int added = 0;

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The first category of each callback gets true and every later one gets false,
                // because the list is never empty right after an add; e.g. children A, B, C give
                // true, false, false.
                boolean isCats = true;
                // The previous callback's categories are the list's last entries (the banner keeps
                // position 0), and each callback replaces them.
                categories.this.category_list.subList(categories.this.category_list.size() - this.added, categories.this.category_list.size()).clear();
                // Reset before the loop so that afterwards added equals this snapshot's child
                // count; e.g. 5 children give added = 5, and the next callback trims those 5.
                this.added = 0;
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    catogries_model value = snapshot1.getValue(catogries_model.class);
                    categories.this.category_list.add(new catogries_model(snapshot1.child("title").getValue().toString(), snapshot1.child("image").getValue().toString(), isCats));
                    this.added++;
                    if (categories.this.category_list.size() > 0) {
                        isCats = false;
                    }
                }
                // Called once after trimming and refilling, so the adapter sees the whole
                // replacement at once.
                categories.this.adapter.notifyDataSetChanged();
                categories.this.shimmerFrameLayout.stopShimmer();
                // The shimmer stops taking layout space once the first data arrives.
                categories.this.shimmerFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        this.adapter.setonitemclicklistener(new catogries_adapter.OnItenClickListener() {
            @Override
            public void onclick(String title) {
                Intent intent = new Intent(categories.this.getContext(), open.class);
                intent.putExtra("title", title);
                intent.putExtra("exclusive", false);
                // Only this handler appends the title; the exclusive handler below saves the list
                // unchanged.
                categories.this.click_recomd.add(title);
                Gson gson = new Gson();
                String update_clicks = gson.toJson(categories.this.click_recomd);
                SharedPreferences save = PreferenceManager.getDefaultSharedPreferences(categories.this.getContext());
                SharedPreferences.Editor editor = save.edit();
                // Only recommended_clicks is replaced; the other keys in the default preferences
                // stay.
                editor.remove("recommended_clicks");
                // apply runs only inside this check; the put in the same editor overrides the
                // pending remove for this key.
                if (categories.this.click_recomd != null) {
                    editor.putString("recommended_clicks", update_clicks);
                    editor.apply();
                }
                categories.this.startActivity(intent);
                CustomIntent.customType(categories.this.getContext(), "fadein-to-fadeout");
            }

            @Override
            public void onItemClicki(int position) {
            }
        });
        this.adapter.setonexclusiveclicklistener(new catogries_adapter.OnexclusiveClickListener() {
            @Override
            public void onexclusiveclick(String title, int position) {
                Intent intent = new Intent(categories.this.getContext(), open.class);
                intent.putExtra("title", title);
                // Same screen as a normal click, but with exclusive set to true.
                intent.putExtra("exclusive", true);
                Gson gson = new Gson();
                String update_clicks = gson.toJson(categories.this.click_recomd);
                SharedPreferences save = PreferenceManager.getDefaultSharedPreferences(categories.this.getContext());
                SharedPreferences.Editor editor = save.edit();
                editor.remove("recommended_clicks");
                if (categories.this.click_recomd != null) {
                    editor.putString("recommended_clicks", update_clicks);
                    editor.apply();
                }
                categories.this.startActivity(intent);
                CustomIntent.customType(categories.this.getContext(), "fadein-to-fadeout");
            }
        });
        return this.parentHolder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners belong to this view; onCreateView adds new ones for the next view.
        this.database.getReference().child("graphic_image").removeEventListener(this.categories_listener);
        this.database.getReference().child("AI").child("images").child("graphic").removeEventListener(this.banner_listener);
    }

    // Keeps the highlighted item at position 0, replacing it on every realtime update
    private void adding_fist_item() {
        // A one-element array lets the anonymous listener flip this flag, since captured locals
        // must be effectively final.
        final boolean[] realtime_change = {false};
        this.banner_listener = this.database.getReference().child("AI").child("images").child("graphic").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // From the second callback on, the old banner at index 0 is removed before the new
                // one is inserted, so the list holds one banner at a time.
                if (realtime_change[0]) {
                    categories.this.category_list.remove(0);
                }
                String bannerurl = snapshot.child("image").getValue().toString();
                String bannertitle = snapshot.child("title").getValue().toString();
                // The banner is built with true, like the first category of each category
                // callback.
                categories.this.category_list.add(0, new catogries_model(bannertitle, bannerurl, true));
                System.out.println(categories.this.category_list.get(0).getImage());
                System.out.println(categories.this.category_list.get(0).getTitle());
                categories.this.adapter.notifyDataSetChanged();
                realtime_change[0] = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }
}
