package com.telsarel.secondfond.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Holds the rewarded video that the font downloads wait for. mttRewardVideoAd is the last ad
 * loaded and mIsLoaded tells that its video is cached and ready to show.
 */
public class ADManager {

    private static final String REWARD_CODE_ID = "945000000";

    private static ADManager instance;

    public TTRewardVideoAd mttRewardVideoAd;

    public boolean mIsLoaded;

    public boolean goMain;

    public static synchronized ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    public void loadRewardVideoAd(Context context) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(REWARD_CODE_ID).build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mIsLoaded = false;
                mttRewardVideoAd = ad;
            }

            @Override
            public void onRewardVideoCached() {
                mIsLoaded = true;
            }
        });
    }
}
