/*
 * Shows a screen whose image view is filled with an about image that Glide fetches over HTTP,
 * keeping the original download in its disk cache.
 */
package com.example.sumit.mancitypune;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class Aboutus extends AppCompatActivity {
    ImageView imageViewabout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        imageViewabout = findViewById(R.id.imageViewabout);
        String imgpath = "http://vga.media.example/manchestercityclub/logo/about.png";

        // Loading with the application context ties the request to the app rather than this
        // activity, so the load is not cancelled when the activity stops.
        Glide.with(getApplicationContext()).load(imgpath)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageViewabout);
    }
}
