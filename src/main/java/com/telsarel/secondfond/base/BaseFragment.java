package com.telsarel.secondfond.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telsarel.secondfond.util.StatusBarCompat;

/**
 * Base for the tab pages: keeps the host context and sizes the page's status bar placeholder.
 */
public class BaseFragment extends Fragment {

    public Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Tints the status bar and gives the placeholder view in root the status bar's height.
     */
    protected void setStatusBarColor(View root, int viewId, int color) {
        StatusBarCompat.compat(getActivity(), color);
        View statusBarView = root.findViewById(viewId);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = StatusBarCompat.getStatusBarHeight(mContext);
        statusBarView.setLayoutParams(params);
    }
}
