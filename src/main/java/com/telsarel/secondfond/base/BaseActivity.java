/*
 * Base for the app's activities. onCreate registers the activity with ActivityCollector, inflates
 * the layout from initLayout and locks the orientation. It then calls initView and initData in
 * that order, so views exist by the time initData runs. onStop records whether the app process is
 * still in the foreground, and onRestart reads that flag to open SplashActivity when the user
 * returns from the background. Subclasses also get shared helpers for status bar padding,
 * hide/show fragment switching, click throttling, one reused Toast and the soft keyboard.
 */
package com.telsarel.secondfond.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telsarel.secondfond.activity.SplashActivity;
import com.telsarel.secondfond.ad.ADManager;
import com.telsarel.secondfond.util.StatusBarCompat;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 当前Activity标记。默认是当前Activity的子类类名
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Read only once, in onCreate, so setAllowScreenRoate has an effect only if it is called
     * before BaseActivity.onCreate runs; true gives portrait and false gives landscape.
     */
    private boolean isAllowScreenRoate = true;  //默认竖屏显示

    public Context mContext;

    /**
     * Assigned only in onRestart, so onStop clears goMain only after this activity has been
     * restarted at least once.
     */
    private ADManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered here and removed in onDestroy, so finishAll can reach every live subclass
        // instance.
        ActivityCollector.addActivity(this);
        setContentView(initLayout());

        if (!isAllowScreenRoate) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        initView();
        initData();
    }

    public void setAllowScreenRoate(boolean allowScreenRoate) {
        this.isAllowScreenRoate = allowScreenRoate;
    }

    /**
     * 布局初始化
     *
     * @return 当前页面的布局文件
     */
    protected abstract int initLayout();
    /**
     * 页面初始化
     */
    protected abstract void initView();

    protected abstract void initData();


    /**
     * 设置状态栏颜色，并把状态栏占位View的高度设为状态栏高度
     *
     * @param viewId   状态栏占位TextView的id
     * @param color 状态栏颜色
     */
    protected void setStatusBarColor(int viewId, int color) {
        // Tints the status bar, then stretches the placeholder to full width and exactly the
        // status bar height so the content below starts under the bar. The view with viewId must
        // be a TextView in the current layout with layout params already set, or the cast or the
        // params access fails.
        StatusBarCompat.compat(this, color);
        TextView statusBarView = findViewById(viewId);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = StatusBarCompat.getStatusBarHeight(this);
        statusBarView.setLayoutParams(params);
    }


    protected Fragment mCurrFragment;//当前Fragment

    /**
     * 切换Fragment
     *
     * @param fragment
     */
    protected void switchContent(Fragment fragment, int containerId) {
        // Fragments are hidden rather than removed, so each one keeps its views and state, and a
        // fragment that was already added is only shown again. When no fragment is current yet,
        // nothing is committed and the argument is only recorded. Passing the current fragment
        // again does nothing. commitAllowingStateLoss lets the switch go through even after state
        // has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrFragment != null) {
            if (mCurrFragment != fragment) {
                if (!fragment.isAdded()) { // 先判断是否被add过
                    transaction.hide(mCurrFragment).add(containerId, fragment).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(mCurrFragment).show(fragment).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
                }
            }
        }
        mCurrFragment = fragment;
    }

    /**
     * 点击事件忽略连续点击事件，指定时间内连续点击，取第一次的点击事件为当前事件，1s之内只接收一次操作
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {
        //两次点击按钮之间的点击间隔不能少于1000毫秒
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // Example: clicks at 0 ms, 400 ms and 1000 ms forward the first and the third. The 400
            // ms click is dropped and does not move lastClickTime, so the window counts from the
            // last accepted click. lastClickTime starts at 0, so the first click always passes.
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }

        public abstract void onSingleClick(View v);
    }
    /*
     每次点击都直接转发给onMultiClick
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }

        public abstract void onMultiClick(View v);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("yanwei", "onRestart");
        manager = ADManager.getInstance();
        // The flag comes from the last onStop. If the app had left the foreground, returning
        // starts SplashActivity on top of this activity, which is not finished.
        if (!isCurrentRunningForeground) {
            Log.e("yanwei", "GoSplashActivity");
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Static, so one Toast is shared by all activities. It is built with the application context
     * when an activity first calls showToast, and later calls only swap its text, so a new message
     * replaces the old one instead of queueing.
     */
    private static Toast toast;

    /**
     * 复用同一个Toast，避免连续显示时排队过长
     *
     * @param msg
     */
    public void showToast(final String msg) {
        try {
            if (toast == null) {
                toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            // Showing is posted to the UI thread so callers on worker threads can use this method;
            // where makeText fails on a thread without a Looper, the fallback makes a fresh Toast
            // on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 软键盘的隐藏和显示
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, so nothing happens.
        if (getCurrentFocus() != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && imm != null) {
            imm.showSoftInput(getCurrentFocus(), 0);
        }
    }


    /**
     * 销毁时从Activity集合中移除
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    public static void finishAll() {
        ActivityCollector.finishAll();
    }

    /**
     * Written in onStop and read in onRestart; the value true leaves onRestart silent.
     */
    private boolean isCurrentRunningForeground = true; // 是否处于前台


    @Override
    protected void onStop() {
        super.onStop();
        if (manager != null) {
            manager.goMain = false;
        }
        isCurrentRunningForeground = isRunningForeground();
        Log.e("yanwei", " isCurrentRunningForeground  = " + isCurrentRunningForeground);
    }

    /**
     * 返回此应用是否处于前台
     */
    public boolean isRunningForeground() {
        ActivityManager activityManager =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos =
                activityManager.getRunningAppProcesses();
        // Checks each running process against this app's process name and accepts only the
        // foreground importance level. Called from onStop, it is false when the user has left the
        // app and true when another of the app's own activities took over.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
            if (appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

}
