/*
 * Shows the category grid with a trailing Pexels footer and routes taps out through two callbacks.
 * A category card binds its title, image and optional new badge. Tapping the image at position 0
 * bumps a click counter in Firebase and calls the exclusive listener, while any other position
 * calls the item listener with the displayed title. The footer loads the Pexels logo and opens the
 * Pexels site. Listeners are read at tap time, so if one is unset the tap is dropped, apart from
 * the counter update.
 */
package com.alrabex.wallpaper.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.alrabex.wallpaper.R;
import com.alrabex.wallpaper.modals.catogries_model;

import java.util.ArrayList;

/**
 * Category list with one extra footer row for Pexels attribution. Position category_list.size()
 * is the footer (view type 1), and every other position is a category (view type 0).
 */
public class catogries_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<Object> total_ai_list=new ArrayList<>();
    int previous_image_position = 0;
    Context context;
    ArrayList<catogries_model> category_list;
    private catogries_adapter.OnItenClickListener mlistener;
    private catogries_adapter.OnexclusiveClickListener elistener;
    /**
     * Fetched again on every bind; getInstance() returns the default shared database instance.
     */
    FirebaseDatabase database;

    public catogries_adapter(Context context, ArrayList<catogries_model> category_list) {
        this.context = context;
        this.category_list = category_list;

    }

    public void setonitemclicklistener(catogries_adapter.OnItenClickListener listener) {
        this.mlistener = listener;

    }
    public void setonexclusiveclicklistener(catogries_adapter.OnexclusiveClickListener listener) {
        this.elistener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type comes from getItemViewType, where 1 is the footer and anything else is a
        // category card.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pexels, parent, false);
            return new catogries_adapter.pexelviewholder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_layout, parent, false);
            return new catogries_adapter.userViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        database = FirebaseDatabase.getInstance();

        if (holder instanceof catogries_adapter.userViewHolder) {

            userViewHolder viewHolder = (userViewHolder) holder;
            // The entry animation runs on every bind, including rebinds while scrolling.
            viewHolder.cardView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.recyclerview_animation));
            catogries_model model = category_list.get(position);
            viewHolder.name.setText(model.getTitle());

            Glide.with(context).load(category_list.get(position).getImage()).apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).dontTransform().into(viewHolder.graphic);


            viewHolder.graphic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // position is the value captured at bind time, so only the card bound at
                    // position 0 takes the exclusive path.
                    if (position != 0) {
                        if (mlistener != null) {
                            String s = viewHolder.name.getText().toString();
                            mlistener.onclick(s);
                        }
                    } else {

                        // The first category is the exclusive one; count its taps in the database
                        int[] count = new int[1];
                        // A single read of AI/clicks followed by a write of that value plus one,
                        // for example 41 becoming 42. The exclusive callback below fires at once,
                        // without waiting for this read.
                        database.getReference().child("AI").child("clicks").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {

                                // The stored value must parse as an int; otherwise parseInt throws
                                // inside this callback and nothing is written.
                                count[0] = Integer.parseInt(snapshot.getValue().toString()) + 1;
                                database.getReference().child("AI").child("clicks").setValue(count[0]);

                            }

                            // On a cancelled read the counter is left unchanged.
                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {

                            }
                        });


                        if (elistener != null) {
                        elistener.onexclusiveclick(viewHolder.name.getText().toString(), position);
                        }

                    }
                }
            });

            // The new badge is shown and loaded only for models flagged new; otherwise it is
            // removed from layout with GONE.
            if (model.isIs_new()) {
                viewHolder.new_icon.setVisibility(View.VISIBLE);
                Glide.with(context).load("https://cdn-icons-png.flaticon.com/512/891/891447.png").into(viewHolder.new_icon);
            } else {
                viewHolder.new_icon.setVisibility(View.GONE);
            }
        } else if (holder instanceof pexelviewholder) {
            Glide.with(context).load("https://images.pexels.com/lib/api/pexels.png").into(((pexelviewholder) holder).pexelimage);
            ((pexelviewholder) holder).pexelimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse("https://www.pexels.com");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(it);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer row, so an empty category list still shows the Pexels row.
        return category_list.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {
        // With 3 categories, positions 0..2 return type 0 and position 3 returns the footer type
        // 1.
        if (position == category_list.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    public interface OnItenClickListener {
        void onclick(String s);

        void onItemClicki(int position);
    }

    public interface OnexclusiveClickListener {
        void onexclusiveclick(String title, int posiion);

    }

    /**
     * Holds one category card's title, image, card and new badge.
     */
    public static class userViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private ImageView graphic;
        private ImageView new_icon;
        CardView cardView;


        public userViewHolder(@NonNull View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            graphic = itemView.findViewById(R.id.graphic);
            cardView = itemView.findViewById(R.id.cardview);
            new_icon = itemView.findViewById(R.id.new_icon_categories);

        }
    }

    public class pexelviewholder extends RecyclerView.ViewHolder {
        ImageView pexelimage;

        public pexelviewholder(@NonNull View itemView) {
            super(itemView);

            pexelimage = itemView.findViewById(R.id.pexelimage);
        }
    }




}
