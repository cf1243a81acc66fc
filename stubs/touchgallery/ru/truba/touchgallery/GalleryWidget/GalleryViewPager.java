/*
 * Stand-in for the TouchGallery library's GalleryViewPager, which no package registry serves:
 * a plain ViewPager that the gallery layout can name. No pinch zoom.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
