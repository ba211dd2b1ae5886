/*
 * Binds full-screen wallpaper pages, each showing one photographer_modal image with back, apply,
 * download and edit controls. An image URI that the edit screen leaves in edit.result_uri is shown
 * instead of the model's image on the next bind and then cleared, and that same URI decides what
 * the apply, download and share actions receive. Apply and download are handed to the callbacks
 * registered through onapplyclick and ondownloadclick. Share writes the bitmap into the cache and
 * sends it through a chooser, and a long press opens an info dialog about the photographer.
 * Callbacks are read at click time, so they can be registered before or after binding.
 */
package com.alrabex.wallpaper.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.alrabex.wallpaper.R;
import com.alrabex.wallpaper.activity.edit;
import com.alrabex.wallpaper.modals.photographer_modal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Positions map one-to-one onto list entries, and a null list yields zero items.
 */
public class SetAdapter  extends RecyclerView.Adapter<SetAdapter.ViewHolder> {
    public ArrayList<photographer_modal> list;
    private LayoutInflater layoutInflater;

    Context context;
    /**
     * Receives apply taps; while it is null (before onapplyclick), apply taps do nothing.
     */
    public apply listener;
    /**
     * Receives download taps; while it is null (before ondownloadclick), the download button only
     * closes the floating buttons.
     */
    public download listener2;
    /**
     * True while the controls of the page tapped last are hidden; each tap overwrites it from that
     * page's own back button.
     */
    boolean ishided = false;

    public void onapplyclick(SetAdapter.apply listener) {
        this.listener = listener;

    }

    public void ondownloadclick(SetAdapter.download listener2) {
        this.listener2 = listener2;

    }

    /**
     * The context is cast to Activity for finish() in binds and in the back button handler, so it
     * has to be an Activity.
     */
    public SetAdapter(Context context, ArrayList<photographer_modal> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SetAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_pager_layout, parent, false);
        return new SetAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // With no list there is nothing to show, so the host screen is closed instead of binding.
        if (list==null){
            ((Activity)context).finish();
            return;
        }

        // This flag is shared by every page, so each image tap first takes it from its own page's
        // controls.
        ishided = false;
        photographer_modal modal = list.get(position);
        // Stays empty unless a pending edited image is taken below; the click handlers compare it
        // with "" to choose between the edited URI and the model's URL.
        Uri uri =Uri.parse("");

        // A pending edited image is taken only once: it is reset right after reading, so only the
        // first page bound afterwards shows it and later binds fall back to the model's image.
        if (!edit.result_uri.toString().equals("")) {
            uri = edit.result_uri;
            edit.result_uri = Uri.parse("");
            Glide.with(context).load(uri).apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).dontTransform().into(holder.imageView);

        } else {

            // Portrait strings containing "Bitmap" go to Picasso unchanged; any other string is
            // loaded by Glide at original size with all spaces removed.
            if (!modal.getPortait().contains("Bitmap")) {
                Glide.with(context).load(modal.getPortait().replace(" ", "")).apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL)).dontTransform().into(holder.imageView);
            } else {
                Picasso.get().load(modal.getPortait()).into(holder.imageView);
            }
        }
        holder.backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        });


        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ishided = holder.backbtn.getVisibility() != View.VISIBLE;
                // Visible controls slide out and become INVISIBLE, keeping their layout space;
                // hidden ones become VISIBLE first and then slide in. Only apply, download and
                // edit animate, and the back button just switches visibility.
                if (!ishided) {
                    Animation slide_out_bottom = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
                    holder.apply.startAnimation(slide_out_bottom);
                    holder.download.startAnimation(slide_out_bottom);
                    holder.edit.startAnimation(slide_out_bottom);

                    holder.backbtn.setVisibility(View.INVISIBLE);
                    holder.apply.setVisibility(View.INVISIBLE);
                    holder.download.setVisibility(View.INVISIBLE);
                    holder.edit.setVisibility(View.INVISIBLE);

                    ishided = true;
                } else {

                    holder.backbtn.setVisibility(View.VISIBLE);
                    holder.apply.setVisibility(View.VISIBLE);
                    holder.download.setVisibility(View.VISIBLE);
                    holder.edit.setVisibility(View.VISIBLE);

                    Animation slide_in_bottom = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
                    holder.apply.startAnimation(slide_in_bottom);
                    holder.download.startAnimation(slide_in_bottom);
                    holder.edit.startAnimation(slide_in_bottom);

                    ishided = false;
                }
            }
        });


        // Showing and then hiding leaves both floating buttons hidden after every bind, whatever
        // state a recycled holder was left in.
        holder.download_btn.show();
        holder.share_btn.show();

        holder.download_btn.hide();
        holder.share_btn.hide();


        // Effectively-final copy for the click listeners; it holds the edited URI taken during
        // this bind, or the empty URI.
        Uri finalUri = uri;
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the two floating buttons; their click listeners are replaced on each
                // tap, so they always use this bind's finalUri and modal.
                if (holder.download_btn.isShown()){
                    holder.download_btn.hide();
                    holder.share_btn.hide();
                }else {
                    holder.download_btn.show();
                    holder.share_btn.show();
                }

                holder.download_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The edited image takes priority over the model's URL; after either is
                        // passed on, both floating buttons close.
                        if (!finalUri.toString().equals("")) {
                            if (listener2 != null) {

                                listener2.ondownload(finalUri.toString());
                            }
                        } else {
                            if (listener2 != null) {
                                listener2.ondownload(modal.getPortait().replace(" ",""));
                            }
                        }

                        holder.download_btn.hide();
                        holder.share_btn.hide();
                    }
                });

                holder.share_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same source choice as download: the edited URI if present, otherwise the
                        // portrait URL with spaces stripped.
                        Uri imageUri= !finalUri.toString().equals("")?finalUri:Uri.parse(modal.getPortait().replace(" ",""));

                        // The folder and file name is a random integer in 10000..99999 plus a
                        // fixed suffix; for example, Math.random() of 0.5 gives 45000 + 10000 =
                        // 55000, so different shares can reuse a name.
                        String image_id=Integer.toString((int) (Math.random() * 90000)+10000)+"Wallpaper_Hub|Pexels";

                        // Glide decodes asynchronously, so the file is written and the share
                        // started only once the bitmap is ready.
                        Glide.with(context).asBitmap().load(imageUri).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                try {
                                    // Creates cache/<id>/ and writes <id>.jpeg inside it at JPEG
                                    // quality 100; on an IOException the trace is printed and no
                                    // share starts.
                                    File file = new File(context.getCacheDir(),  image_id);
                                    file.mkdirs();
                                    FileOutputStream fOut = new FileOutputStream(file + "/" + image_id + ".jpeg");
                                    resource.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                                    fOut.close();

                                    // Rebuilds the same path so FileProvider can map it to a
                                    // content URI under the app's provider authority, letting the
                                    // receiving app read a file kept in private cache.
                                    File imagePath = new File(context.getCacheDir(),image_id);
                                    File newFile = new File(imagePath, image_id + ".jpeg");
                                    Uri contentUri = FileProvider.getUriForFile(context, "com.alrabex.wallpaper.provider", newFile);
                                    if (contentUri != null) {
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        // The MIME type comes from the content resolver for that
                                        // content URI, and the same URI is also sent as
                                        // EXTRA_STREAM.
                                        shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                                        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

            }
            });


        holder.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("URI"+finalUri);
                // isuri tells the callback which kind of string it gets: true for the edited
                // result URI, false for the model's portrait URL with spaces stripped.
                if (!finalUri.toString().equals("")) {
                    if (listener != null) {
                        listener.onapply(finalUri.toString(), true);

                    }
                } else {
                    if (listener != null) {
                        listener.onapply(modal.getPortait().replace(" ",""), false);
                    }
                }


            }
        });


        System.out.println(modal.getPortait());
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit receives the raw portrait string with its spaces kept; its result comes
                // back through edit.result_uri and shows on a later bind.
                Intent it = new Intent(context, edit.class);
                it.putExtra("imageurl", modal.getPortait());
                context.startActivity(it);

            }
        });


        // Builds a fresh dialog for each long press; returning true consumes the press, so the tap
        // listener does not also toggle the controls.
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                    Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.image_info_dialog);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            dialog.dismiss();
                        }
                    });

                    ImageView image = dialog.findViewById(R.id.dialog_image);
                    ImageView pexel_image = dialog.findViewById(R.id.dialog_pexel_image);
                    TextView name = dialog.findViewById(R.id.dialog_name);
                    TextView dialog_photographer = dialog.findViewById(R.id.dialog_photographer);
                    TextView dialog_url = dialog.findViewById(R.id.dialog_url);

                    Glide.with(context).load(modal.getPortait()).dontTransform().into(image);
                    Glide.with(context).load(modal.getBy_image_url()).dontTransform().into(pexel_image);

                    System.out.println(modal.getBy_image_url());

                    name.setText(modal.getAlt());
                    // "not available" marks a missing photographer link: the link row is hidden
                    // and left black with no click handler; otherwise it is shown in blue and
                    // opens the link in a viewer.
                    if (modal.getPhotographer_url().equals("not available")){
                        dialog_url.setVisibility(View.GONE);
                    }else {
                        dialog_url.setVisibility(View.VISIBLE);
                    }
                    name.setText(modal.getAlt());
                    dialog_photographer.setText(modal.getPhotographer());
                    dialog_url.setText(modal.getPhotographer_url());
                    if (!modal.getPhotographer_url().equals("not available")) {
                        dialog_url.setTextColor(context.getResources().getColor(R.color.light_blue_600));
                        dialog_url.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri uri = Uri.parse(modal.getPhotographer_url());
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(it);
                            }
                        });
                    } else {
                        dialog_url.setTextColor(context.getResources().getColor(R.color.black));
                    }

                    // The badge appears only for models with isBy_image set; its tap opens one of
                    // two fixed pages, depending on whether a photographer link exists.
                    if(modal.isBy_image()){
                        pexel_image.setVisibility(View.VISIBLE);
                    }else {
                        pexel_image.setVisibility(View.GONE);
                    }

                    pexel_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (modal.getPhotographer_url().equals("not available")){
                                Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(it);
                            }else {
                                Uri uri = Uri.parse("https://www.pexels.com");
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(it);
                            }
                        }
                    });

                    // Window settings come after show(): full width, wrapped height, a transparent
                    // background, bottom gravity and DialogAnimation for transitions.
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    dialog.getWindow().setGravity(Gravity.BOTTOM);

                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds one page's views; note that the apply field is bound to R.id.set.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout download, apply, edit;
        FloatingActionButton download_btn;
        FloatingActionButton share_btn;
        ImageView imageView;
        ImageView backbtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            download = itemView.findViewById(R.id.download);
            apply = itemView.findViewById(R.id.set);
            imageView = itemView.findViewById(R.id.imager);
            backbtn = itemView.findViewById(R.id.backbtn);
            edit = itemView.findViewById(R.id.edit);
            download_btn = itemView.findViewById(R.id.float_btn_download);
            share_btn = itemView.findViewById(R.id.float_btn_share);
        }
    }


    private float downY;
    private float currentY;





    /**
     * s is either an edited image URI string or a portrait URL, and isuri is true only for the
     * first.
     */
    public interface apply {
        void onapply(String s, boolean isuri);
    }

    /**
     * s is the edited image URI string when one was taken at bind, otherwise the portrait URL
     * without spaces.
     */
    public interface download {
        void ondownload(String s);
    }
}
