package com.telsarel.secondfond.widget;

import android.app.Dialog;
import android.content.Context;

import com.telsarel.secondfond.R;

/**
 * A progress indicator with a word that cleaning is under way.
 */
public class RefreshView extends Dialog {

    public RefreshView(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_refresh);
    }
}
