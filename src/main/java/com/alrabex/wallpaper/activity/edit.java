/*
 * Crops the image whose URI arrives in the imageurl extra with uCrop at a fixed 9:16 ratio, and
 * hands the result back through the static result_uri. onCreate starts the crop at once.
 * onActivityResult stores the output URI on success or shows an error toast on failure, then
 * refreshes setwallpaper's adapter and closes.
 */
package com.alrabex.wallpaper.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valreno.motiontoast.MotionStyle;
import com.valreno.motiontoast.MotionToast;
import com.alrabex.wallpaper.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.UUID;

public class edit extends AppCompatActivity {
    String imageurl;
    /**
     * Static so it can be read after this activity finishes; it keeps the last successful crop
     * until another one succeeds.
     */
    public static Uri result_uri = Uri.parse("");
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        this.imageurl = getIntent().getStringExtra("imageurl");
        this.uri = Uri.parse(this.imageurl);
        UCrop.Options options = new UCrop.Options();
        // A random name gives each crop its own file in the cache directory.
        String destinationFileName = UUID.randomUUID() + ".jpg";
        UCrop.of(this.uri, Uri.fromFile(new File(getCacheDir(), destinationFileName))).withOptions(options).withAspectRatio(9.0f, 16.0f).start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            result_uri = UCrop.getOutput(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            new MotionToast(this, 0, MotionStyle.LIGHT, MotionStyle.ERROR, MotionStyle.BOTTOM, "ERROR", "Something went wrong !", MotionStyle.LENGTH_SHORT).show();
            System.out.println(cropError);
        }
        // Runs on success, error and cancel alike, so the adapter refreshes even when result_uri
        // is unchanged.
        setwallpaper.ad.notifyDataSetChanged();
        finish();
    }
}
