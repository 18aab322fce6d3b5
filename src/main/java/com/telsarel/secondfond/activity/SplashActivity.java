/*
 * Shows the splash layout for two seconds, then opens MainActivity and closes itself. initData
 * posts a delayed empty message whose handler starts the next screen, and onDestroy clears any
 * pending message.
 */
package com.telsarel.secondfond.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telsarel.secondfond.MainActivity;
import com.telsarel.secondfond.R;
import com.telsarel.secondfond.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Created without a Looper, so it binds to the thread building the activity, the main thread,
     * and runs handleMessage there; the message's contents are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Delay of 2000 ms; the what value 0 is never read.
        mHandler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left before the 2 s pass, the splash opens nothing.
        mHandler.removeCallbacksAndMessages(null);
    }
}
