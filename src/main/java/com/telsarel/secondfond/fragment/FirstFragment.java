/*
 * Inflates the first tab and lets the transparent status bar show over its placeholder. It fills
 * the text view from MainActivity's static fontText when the view is created, so a later change to
 * fontText shows only when the view is made again.
 */
package com.telsarel.secondfond.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsarel.secondfond.MainActivity;
import com.telsarel.secondfond.R;
import com.telsarel.secondfond.base.BaseFragment;

/**
 * The first tab: shows the text that MainActivity sets in fontText.
 */
public class FirstFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_first, container, false);
        setStatusBarColor(root, R.id.tv_status_bar, Color.TRANSPARENT);
        ((TextView) root.findViewById(R.id.tv_font_text)).setText(MainActivity.fontText);
        return root;
    }
}
