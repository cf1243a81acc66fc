/*
 * Shows a single server image: the relative path from the "imageUrlsJson" extra is appended to the
 * server base address and loaded into the layout's image view through Universal Image Loader.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class AnnexImageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_annex_image);
        String imagePath=getIntent().getStringExtra("imageUrlsJson");
        ImageView imageView=findViewById(R.id.ai_iv);
        ImageLoader.getInstance().displayImage("https://app-server.example"+imagePath, imageView);

    }
}
