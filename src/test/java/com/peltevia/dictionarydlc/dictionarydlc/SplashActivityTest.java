/*
 * Walks SplashActivity's first-run flow. Two dialogs appear in turn, the up_content text and then
 * the pp_content text. Confirming both stores privacy acceptance, and with no server the next
 * MainActivity uses the bundled Chinese tab labels. Cancelling the second dialog finishes the
 * screen without storing acceptance.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltevia.dictionarydlc.sharepre.SharePreHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class SplashActivityTest extends AppTestSupport {

    @Test
    public void acceptingBothDialogsWithNoServerOpensMainWithBundledLabels() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.up_content), dialogText(latestDialog()));
        clickConfirm(latestDialog());
        assertEquals(splash.getString(R.string.pp_content), dialogText(latestDialog()));
        clickConfirm(latestDialog());
        assertTrue(SharePreHelper.isPrivacyPolicy(splash));

        waitFor(splash::isFinishing);
        MainActivity main = startNext(MainActivity.class);
        assertEquals(Arrays.asList("搜索", "浏览记录", "设置", "附录", "关于我们"), tabLabels(main));

        // Once acceptance is stored, a new splash screen adds no dialogs to Robolectric's list of
        // shown dialogs.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void decliningThePrivacyPolicyClosesTheScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first dialog is confirmed and the privacy dialog is cancelled.
        clickConfirm(latestDialog());
        clickCancel(latestDialog());
        assertTrue(splash.isFinishing());
        assertFalse(SharePreHelper.isPrivacyPolicy(splash));
    }
}
