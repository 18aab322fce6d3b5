package com.telsarel.secondfond.widget;

import android.app.Dialog;
import android.content.Context;

import com.telsarel.secondfond.R;

/**
 * A progress indicator shown while a page loads.
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
    }
}
