/*
 * Shows colour entries from the colours node of the Firebase Realtime Database in a two-column
 * grid, with a shimmer placeholder until the first data arrives. onCreateView wires the adapter to
 * colour_list, loads the recommended_clicks history, and adds one value listener whose callbacks
 * rebuild the whole list. A click opens the open activity with the entry's title and saves the
 * updated history as JSON under the same key the categories fragment uses. onDestroyView removes
 * the listener.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrabex.wallpaper.R;
import com.alrabex.wallpaper.adapters.colour_adapter;
import com.alrabex.wallpaper.modals.colour_modal;

import java.lang.reflect.Type;
import java.util.ArrayList;

import maes.tech.intentanim.CustomIntent;

public class color_fragment extends Fragment {
    View parentHolder;
    RecyclerView recyclerView;
    Activity referenceActivity;
    ShimmerFrameLayout shimmerFrameLayout;
    colour_adapter adapter;
    ArrayList<colour_modal> colour_list;
    /**
     * Created with the fragment rather than the view, so onDestroyView can still use it to detach
     * the listener.
     */
    FirebaseDatabase database = FirebaseDatabase.getInstance();
    ArrayList<Object> click_recomand = new ArrayList<>();
    ValueEventListener colours_listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.referenceActivity = getActivity();
        this.parentHolder = inflater.inflate(R.layout.fragment_color, container, false);
        this.recyclerView = this.parentHolder.findViewById(R.id.rcvv);
        this.shimmerFrameLayout = this.parentHolder.findViewById(R.id.shi);
        this.shimmerFrameLayout.startShimmer();
        // The adapter keeps this same list object; the listener below edits it in place and then
        // notifies the adapter.
        this.colour_list = new ArrayList<>();
        this.adapter = new colour_adapter(getContext(), this.colour_list);
        this.recyclerView.setAdapter(this.adapter);
        DatabaseReference reference = this.database.getReference();
        // Two columns, so entries fill left then right, row by row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        SharedPreferences loadclickrecomend = PreferenceManager.getDefaultSharedPreferences(getContext());
        String clickitem = loadclickrecomend.getString("recommended_clicks", null);
        // The anonymous TypeToken subclass keeps ArrayList<Object> available at runtime so that
        // Gson can rebuild the saved JSON array.
        Type listType = new TypeToken<ArrayList<Object>>() {
        }.getType();
        Gson gson_clicked = new Gson();
        if (clickitem != null) {
            this.click_recomand = gson_clicked.fromJson(clickitem, listType);
        }
        this.colours_listener = reference.child("colours").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Clearing first makes each callback replace the list with the current children
                // rather than append to it; e.g. 8 children and then 6 give 6 entries, not 14.
                color_fragment.this.colour_list.clear();
                for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                    // Firebase maps each child's fields onto colour_modal by matching property
                    // names.
                    colour_modal value = snapshot1.getValue(colour_modal.class);
                    color_fragment.this.colour_list.add(value);
                }
                color_fragment.this.adapter.notifyDataSetChanged();
                color_fragment.this.shimmerFrameLayout.stopShimmer();
                // The shimmer is hidden on the first callback and stays hidden on later ones.
                color_fragment.this.shimmerFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        this.adapter.setonitemclicklistener(new colour_adapter.OnItenClickListener() {
            @Override
            public void onclick(String title) {
                Intent intent = new Intent(color_fragment.this.getContext(), open.class);
                // Unlike the categories fragment, no exclusive extra is set here.
                intent.putExtra("title", title);
                // Appended before saving, so the stored history includes this click.
                color_fragment.this.click_recomand.add(title);
                Gson gson = new Gson();
                String update_clicks = gson.toJson(color_fragment.this.click_recomand);
                SharedPreferences save = PreferenceManager.getDefaultSharedPreferences(color_fragment.this.getContext());
                SharedPreferences.Editor editor = save.edit();
                // Only recommended_clicks is replaced; the other keys in the default preferences
                // stay.
                editor.remove("recommended_clicks");
                // apply runs only inside this check; the put in the same editor overrides the
                // pending remove of this key.
                if (color_fragment.this.click_recomand != null) {
                    editor.putString("recommended_clicks", update_clicks);
                    editor.apply();
                }
                // The transition is requested after startActivity, as in categories, so that it
                // applies.
                color_fragment.this.startActivity(intent);
                CustomIntent.customType(color_fragment.this.getContext(), "fadein-to-fadeout");
            }

            @Override
            public void onItemClicki(int position) {
            }
        });
        return this.parentHolder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener belongs to this view; onCreateView adds a new one for the next view.
        this.database.getReference().child("colours").removeEventListener(this.colours_listener);
    }
}
