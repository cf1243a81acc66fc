/*
 * Shows a swipeable gallery of server images whose relative paths arrive as a JSON array string in
 * the "imageUrlsJson" intent extra. onCreate first places its layout inside the BaseActivity
 * frame. It then sets a localized title and a back button that finishes the activity. Finally it
 * unescapes, parses and prefixes each path and hands the list to a UrlPagerAdapter on the pager.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;

import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

public class AnnexGalleryActivity extends BaseActivity {
    private GalleryViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_annex_gallery);

        TextView tv = findViewById(R.id.ang_main_title);
        tv.setText(((DictionaryApplication)getApplication()).getLanWord("lb0043"));
        ImageView backBtn = findViewById(R.id.ang_backbtn);
        backBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                AnnexGalleryActivity.this.finish();
            }
        });
        // If the extra is missing or empty, the whole gallery setup is skipped: the screen shows
        // only the title bar and back button, and mViewPager stays null.
        String imageUrlsJson = getIntent().getStringExtra("imageUrlsJson");
        if(imageUrlsJson != null && !imageUrlsJson.equals("")){
            // HTML-escaped quotes are turned back into real quotes before parsing, e.g.
            // [&quot;/a.jpg&quot;] becomes ["/a.jpg"], which fastjson can read as a string array.
            if (imageUrlsJson.contains("&quot;")) {
                //判断是否包含双引号的转义字符。
                imageUrlsJson = imageUrlsJson.replaceAll("&quot;", "\"");
            }
            List<String> imageUrlsData=JSON.parseArray(imageUrlsJson, String.class);
            // Each entry is rewritten in place by prefixing the server base address. That base has
            // no trailing slash, so "/img/1.jpg" becomes the base followed by "/img/1.jpg".
            for (int i=0;i<imageUrlsData.size();i++){
                imageUrlsData.set(i,"https://app-server.example"+imageUrlsData.get(i));
            }
            UrlPagerAdapter urlPagerAdapter = new UrlPagerAdapter(this, imageUrlsData);

            urlPagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
                @Override
                public void onItemChange(int currentPosition) {
                }
            });

            mViewPager = findViewById(R.id.viewer);
            // Keeps up to five pages on each side of the current one alive, so nearby images stay
            // loaded while the user swipes.
            mViewPager.setOffscreenPageLimit(5);
            mViewPager.setAdapter(urlPagerAdapter);
        }
    }
}
