/*
 * Shows the privacy policy page named by SettingsAlien.PRIVACY_POLICY in a WebView, with pinch
 * zoom enabled but no on-screen zoom buttons.
 */
package com.lanvalin.alienvideoplayer.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvalin.alienvideoplayer.R;
import com.lanvalin.alienvideoplayer.isConfig.SettingsAlien;

public class PrivacyFragment extends Fragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);
        WebView webView = view.findViewById(R.id.webPri);
        // Turns on pinch zoom, and the next line hides the zoom buttons that would otherwise come
        // with it.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.loadUrl(SettingsAlien.PRIVACY_POLICY);

        // Lets the layout's background show through wherever the page paints nothing.
        webView.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }


}
