/*
 * Lists colour swatches, each a card tinted with its model's hex code and labelled with its text
 * in a second hex colour. Cards slide in from alternating directions by row parity, and a tap
 * hands the label text to the registered listener, if any.
 */
package com.alrabex.wallpaper.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alrabex.wallpaper.R;
import com.alrabex.wallpaper.modals.colour_modal;

import java.util.ArrayList;

public class colour_adapter extends RecyclerView.Adapter<colour_adapter.userViewHolder> {
    Context context;
    ArrayList<colour_modal> colour_list;
    private colour_adapter.OnItenClickListener mlistener;

    public void setonitemclicklistener(colour_adapter.OnItenClickListener listener1) {
        this.mlistener = listener1;

    }

    public colour_adapter(Context context, ArrayList<colour_modal> colour_list) {
        this.context = context;
        this.colour_list = colour_list;

    }

    @Override
    public colour_adapter.userViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.colour_layout, parent, false);
        return new colour_adapter.userViewHolder(view);
    }

    @Override
    public void onBindViewHolder(colour_adapter.userViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Even positions animate left-to-right and odd ones use the default list animation, so
        // rows 0 and 2 share a direction while row 1 differs.
        if (position % 2 == 0) {
            holder.colour.startAnimation(AnimationUtils.loadAnimation(context, R.anim.recyclerview_animation_left_to_right));
        } else {
            holder.colour.startAnimation(AnimationUtils.loadAnimation(context, R.anim.recyclerview_animation));
        }

        colour_modal colour = colour_list.get(position);
        holder.cname.setText(colour.getText());
        // Codes are stored without '#', so "FF5722" becomes "#FF5722"; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        holder.colour.setCardBackgroundColor(Color.parseColor("#" + colour.getCode()));
        holder.cname.setTextColor(Color.parseColor("#" + colour.getTextcolour()));


        holder.colour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the label text as displayed, not the position; with no
                // listener set, the tap does nothing.
                if (mlistener != null) {
                    String s = holder.cname.getText().toString();

                    mlistener.onclick(s);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // colour_list must be non-null, because its size is read directly.
        return colour_list.size();
    }

    public static class userViewHolder extends RecyclerView.ViewHolder {


        private final TextView cname;
        private final CardView colour;


        public userViewHolder(@NonNull View itemView) {
            super(itemView);
            cname = itemView.findViewById(R.id.cname);
            colour = itemView.findViewById(R.id.colour);

        }
    }

    /**
     * onclick receives a colour's label text; onItemClicki takes a position.
     */
    public interface OnItenClickListener {
        void onclick(String s);

        void onItemClicki(int position);

    }
}
