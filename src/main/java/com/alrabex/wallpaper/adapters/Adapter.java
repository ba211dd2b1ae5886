/*
 * Shows a list of photographer_modal items as animated image cards in a RecyclerView. If an item's
 * photographer URL is the marker "not available", its image loads through Glide, and otherwise
 * through Picasso. A tap points the static mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY field at
 * this adapter's list and opens setwallpaper at the tapped position. A long press opens a bottom
 * dialog with the large image, alt text, photographer name, a tappable photographer link and a
 * credit image. The credit image opens one of two fixed web pages.
 */
package com.alrabex.wallpaper.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.alrabex.wallpaper.R;
import com.alrabex.wallpaper.activity.mainfragment;
import com.alrabex.wallpaper.activity.setwallpaper;
import com.alrabex.wallpaper.modals.photographer_modal;

import java.util.ArrayList;

import maes.tech.intentanim.CustomIntent;

public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list from this initializer is always replaced by the constructor.
     */
    public ArrayList<photographer_modal> list=new ArrayList<>();
    Context context;
    private OnItenClickListener mlistener;
    /**
     * Callback shape for item clicks, taking a position and a list; setonitemclicklistener stores
     * one in mlistener.
     */
    public interface OnItenClickListener{
        void onclick(int positon,ArrayList<photographer_modal> items);

    }
    public void setonitemclicklistener(OnItenClickListener mlist)
    {
        mlistener=mlist;
    }

    /**
     * The caller's list object itself is kept, not a copy, so later changes the caller makes to it
     * show up on the next bind once the adapter is notified.
     */
    public Adapter(Context context,ArrayList<photographer_modal> li) {
        this.list = li;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.layout,parent,false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,  int position) {
        // The cast holds because onCreateViewHolder only ever creates myViewHolder.
        myViewHolder viewHolder=(myViewHolder) holder;


        // Even positions slide left to right. Odd positions with remainder 1 modulo 3 rise from
        // below, e.g. 1, 7 and 13. Other odd positions, e.g. 3, 5 and 9, use the default
        // animation.
        if(position%2==0)
        {
            viewHolder.cardView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.recyclerview_animation_left_to_right));
        }
        else if(position%3==1)
        {
            viewHolder.cardView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.recyclerview_animation_down_to_up));
        }
        else viewHolder.cardView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.recyclerview_animation));

        // Final so the anonymous listeners below can capture the item bound at this position.
        final photographer_modal modal = list.get(position);
            // The marker check calls equals on getPhotographer_url, so that value must not be null
            // here or in the dialog below.
            if(modal.getPhotographer_url().equals("not available")) Glide.with(context).load(modal.getPortait()).into(viewHolder.imageView);
            else Picasso.get().load(modal.getPortait()).into(viewHolder.imageView);

        // Long press shows an info dialog for the image
        viewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A new Dialog is built and filled on every long press.
                Dialog dialog=new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.image_info_dialog);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                          dialog.dismiss();
                    }
                });

                ImageView big_image=dialog.findViewById(R.id.dialog_image);
                ImageView img=dialog.findViewById(R.id.dialog_pexel_image);
                TextView name=dialog.findViewById(R.id.dialog_name);
                TextView artist=dialog.findViewById(R.id.dialog_photographer);
                TextView by=dialog.findViewById(R.id.dialog_url);


                        // dontTransform shows both images without the transformation Glide would
                        // otherwise apply to fit the view.
                        Glide.with(context).load(modal.getPortait()).dontTransform().into(big_image);
                        Glide.with(context).load(modal.getBy_image_url()).dontTransform().into(img);

                        name.setText(modal.getAlt());




                        // The link text is hidden for the same "not available" marker that chose
                        // Glide above.
                        if(modal.getPhotographer_url().equals("not available"))
                        {
                            by.setVisibility(View.GONE);
                        }
                        else
                        {
                            by.setVisibility(View.VISIBLE);
                        }
                artist.setText(modal.getPhotographer());
                        by.setText(modal.getPhotographer_url());

                by.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Parses whatever text the item holds as its photographer URL and
                                // asks the system for an app to view it.
                                Uri uri=Uri.parse(modal.getPhotographer_url());
                                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                                context.startActivity(intent);
                            }
                        });

                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The same marker picks which fixed page the credit image opens.
                                if(modal.getPhotographer_url().equals("not available"))
                                {
                                    Uri uri=Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                                    Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                                    context.startActivity(intent);
                                } else {
                                    Uri uri = Uri.parse("https://www.pexels.com");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    context.startActivity(intent);
                                }
                            }
                        });


                        // The credit image is shown only when isBy_image is true.
                        if(modal.isBy_image()==true)
                        {
                            img.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            img.setVisibility(View.GONE);
                        }

                    // Full width and content height, with a transparent background so the layout's
                    // own shape shows; DialogAnimation plays and the dialog sits at the bottom.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.show();

                // Returning true consumes the long press, so the tap listener below does not also
                // fire for it.
                return true;
            }
        });

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, setwallpaper.class);
                // After this assignment the static field and this adapter's list are the same
                // ArrayList, so anything added through the static field also appears in this list.
                mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY=list;
                // position is the index bound for this holder, which setwallpaper uses against the
                // shared list.
                intent.putExtra("position",position);
                context.startActivity(intent);
                CustomIntent.customType(context, "fadein-to-fadeout");

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Holds the image and card views found once per inflated row, so binds do not repeat
     * findViewById.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        CardView cardView;
        public myViewHolder(View itemView) {

            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            cardView=itemView.findViewById(R.id.cv);
        }
    }
}
