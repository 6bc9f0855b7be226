/*
 * Sets the layout and the toolbar, takes the title from the "ImageName" extra, and loads the
 * drawable named by the "Image" extra into a ZoomableImageView.
 */
package com.taldavel.natgallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import widget.ZoomableImageView;

/**
 * One zoomable image, named by the "Image" extra (a drawable name), with the "ImageName" extra as
 * its title. Back closes it.
 */
public class ImageDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(getIntent().getStringExtra("ImageName"));

        ZoomableImageView image = findViewById(R.id.image_detail);
        // The drawable is resolved by name at run time; getIdentifier returns 0 when no drawable
        // has that name.
        image.setImageResource(getResources().getIdentifier(getIntent().getStringExtra("Image"), "drawable", getPackageName()));
    }
}
