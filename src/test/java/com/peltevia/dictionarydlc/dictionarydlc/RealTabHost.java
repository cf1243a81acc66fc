package com.peltevia.dictionarydlc.dictionarydlc;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and never adds their indicators to the
 * TabWidget. These empty shadows take its place, so the framework's real TabHost runs, as on a
 * phone (listed in robolectric.properties).
 */
public class RealTabHost {
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
