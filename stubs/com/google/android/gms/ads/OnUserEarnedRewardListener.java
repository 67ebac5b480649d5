// Stand-in for com.google.android.gms.ads.OnUserEarnedRewardListener (Google Mobile Ads, play-services-ads, not served). Told when a rewarded ad pays out (only when a test served an ad watched to the end).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
