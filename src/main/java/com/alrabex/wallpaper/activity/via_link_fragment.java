/*
 * Checks whether an image link can be loaded and, if it can, opens it in setwallpaper. The link
 * comes either from a text/plain ACTION_SEND intent that started the hosting activity or from a
 * field confirmed with a button. Both paths ask Glide to load the link as a bitmap while a
 * blocking spinner shows. On failure an error toast appears and the field is cleared. On success a
 * photographer_modal built from the link is appended to the static list
 * mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY, and setwallpaper starts with a "position" extra and
 * a fade transition.
 */
package com.alrabex.wallpaper.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.valreno.motiontoast.MotionStyle;
import com.valreno.motiontoast.MotionToast;
import com.alrabex.wallpaper.R;
import com.alrabex.wallpaper.modals.photographer_modal;

import maes.tech.intentanim.CustomIntent;

/**
 * Fields are set in onCreateView and read by the listeners created there, so they refer to the
 * views of the latest inflation.
 */
public class via_link_fragment extends Fragment {
    View parentHolder;
    EditText url;
    Button find_btn;
    KProgressHUD kProgressHUD;
    Activity referenceActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the toast below is tied to the hosting Activity.
        referenceActivity=getActivity();
        parentHolder =  inflater.inflate(R.layout.fragment_via_link_fragment, container, false);


        find_btn = parentHolder.findViewById(R.id.btn_id);
        url = parentHolder.findViewById(R.id.given_url);

        // Not cancellable, so the user cannot dismiss the spinner; only the Glide callbacks below
        // close it.
        kProgressHUD = KProgressHUD.create(getContext())
                .setAnimationSpeed(1).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setLabel("Checking image");

        // One toast instance is built up front and reused by every failure path in both the
        // shared-link and button flows.
        MotionToast motionToast=new MotionToast(referenceActivity, 0, MotionStyle.LIGHT,MotionStyle.ERROR,MotionStyle.BOTTOM,"ERROR","No image found",MotionStyle.LENGTH_SHORT);
        // A link shared from another app is checked right away
        Intent intent=getActivity().getIntent();
        // Each check short-circuits, so a launch with no action or no MIME type skips the whole
        // block and only the button flow is set up.
        if(intent!=null && intent.getAction()!=null && intent.getAction().equals(Intent.ACTION_SEND) && intent.getType()!=null)
        {
            // Other MIME types, such as a shared image, are ignored without a message.
            if(intent.getType().equals("text/plain"))
            {
                String link=intent.getStringExtra(Intent.EXTRA_TEXT);
                // A shared text that does not start with "http" shows the error toast without
                // starting a load.
                if(link!=null && link.startsWith("http")|link.startsWith("https"))
                {

                    kProgressHUD.show();

                    // The link goes into the field first because the load below and both callbacks
                    // read it back from the field rather than from link.
                    url.setText(link);

                    // preload() loads with no view target, so the bitmap is only used to prove the
                    // link works, and it calls the listener back on the main thread, which the
                    // views need. Both callbacks return false, so Glide still does its default
                    // handling.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(url.getText().toString()).
                            listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    motionToast.show();
                                    kProgressHUD.dismiss();
                                    // Clearing the field leaves the user to type or paste a new
                                    // link for the button flow.
                                    url.setText("");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    kProgressHUD.dismiss();
                                    // The same link is passed as the second and fourth arguments,
                                    // with "Unknown" as the first and third. This path fills the
                                    // sixth argument with a fixed logo URL, where the button flow
                                    // passes an empty string.
                                    mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY.add(new photographer_modal("Unknown",url.getText().toString(),"Unknown",url.getText().toString(),false,"https://images.pexels.com/lib/api/pexels.png",""));
                                    Intent intent = new Intent(getContext(), setwallpaper.class);
                                    // The extra is the list size read after the add.
                                    intent.putExtra("position",mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY.size());
                                    startActivity(intent);
                                    CustomIntent.customType(getContext(), "fadein-to-fadeout");
                                    return false;
                                }
                            }).preload();
                }
                else motionToast.show();
            }
        }



        // The field text goes to Glide unchecked, and only the callback that fires decides whether
        // it was usable.
        find_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Shown before the load starts and dismissed in whichever callback fires.
                kProgressHUD.show();

                    Glide.with(getContext())
                            .asBitmap()
                            .load(url.getText().toString()).
                            listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    motionToast.show();
                                    url.setText("");
                                    kProgressHUD.dismiss();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    kProgressHUD.dismiss();
                                    // keep the link before the field is cleared
                                    String link = url.getText().toString();
                                    // Unlike the shared-link path, success clears the field, so
                                    // returning to this fragment shows it empty.
                                    url.setText("");
                                    mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY.add(new photographer_modal("Unknown",link,"Unknown",link,false,"",""));
                                    Intent intent = new Intent(getContext(), setwallpaper.class);
                                    intent.putExtra("position",mainfragment.ARRAY_LIST_FOR_SETWALLACTIVITY.size());
                                    startActivity(intent);
                                    CustomIntent.customType(getContext(), "fadein-to-fadeout");
                                    return false;
                                }
                            }).preload();



            }
        });
        // The inflated root is returned to the fragment manager, and the listeners above stay
        // attached to its views.
        return parentHolder;
    }
}
