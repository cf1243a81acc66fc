/*
 * Shows the about page: a title taken from the language table under "lb0030" and a web page in a
 * WebView. JavaScript is on, the cache is off, and pages with certificate errors are not loaded.
 * The back key first walks back through the WebView's own history.
 */
package com.peltevia.dictionarydlc.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peltevia.dictionarydlc.dictionarydlc.R;
import com.peltevia.dictionarydlc.dictionarydlc.application.DictionaryApplication;

public class AboutUsFragment extends Fragment {

    private TextView mainTitleTv;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_aboutus, container, false);
        mainTitleTv = view.findViewById(R.id.fa_main_title);
        mainTitleTv.setText(((DictionaryApplication)getActivity().getApplication()).getLanWord("lb0030"));
        webView = view.findViewById(R.id.fa_wv);
        WebSettings settings = webView.getSettings();
        // LOAD_NO_CACHE fetches the page from the network on every load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        // 证书错误时中止加载
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load instead of going ahead on a failed certificate check.
                handler.cancel();
            }

        });

        webView.loadUrl("http://dict.example/html/about_us_android.html");
        // The listener gets key events only while the WebView has focus.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.KEYCODE_BACK == keyCode && webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                // Returning false lets the activity handle back once there is no page history
                // left.
                return false;
            }
        });

        return view;
    }

}
