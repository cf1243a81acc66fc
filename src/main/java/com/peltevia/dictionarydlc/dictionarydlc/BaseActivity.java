/*
 * Gives subclasses a shared frame: onCreate installs activity_base, makes the status bar
 * translucent and tints it. Subclasses then call setContentLayout to inflate their own layout into
 * the frame's LinearLayout. Call order matters: setContentLayout adds the view only if
 * base_content was found in onCreate, so subclasses call it after super.onCreate.
 */
package com.peltevia.dictionarydlc.dictionarydlc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.peltevia.dictionarydlc.common.CommonMethod;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseActivity extends Activity {
    private LinearLayout base_content;

    protected View baseContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        base_content = findViewById(R.id.ab_ll);
        // On KitKat and later the window draws under the translucent status bar, so the frame gets
        // top padding equal to the status bar height to keep content below it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            base_content.setPadding(0, CommonMethod.getStatusHeight(BaseActivity.this), 0, 0);
        }
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        systemBarTintManager.setStatusBarTintResource(R.color.colorTabBlue);
    }

    /**
     * Inflating with a null parent drops the layout root's own layout parameters, so match-parent
     * LinearLayout parameters are set explicitly. If base_content is null, the view is inflated
     * into baseContent but never attached.
     */
    public void setContentLayout(int layoutId) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        baseContent = inflater.inflate(layoutId, null);
        ViewGroup.LayoutParams rl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        baseContent.setLayoutParams(rl);
        if (base_content != null) {
            base_content.addView(baseContent);
        }
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS on a copy of the window attributes; the change
     * applies only once the attributes are written back with setAttributes.
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
