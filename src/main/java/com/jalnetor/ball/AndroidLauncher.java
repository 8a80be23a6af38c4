/*
 * Runs the libGDX game inside an Android activity that also acts as its ad controller, using the
 * Google Mobile Ads SDK for an interstitial and a rewarded video. onCreate hands this activity to
 * Main, initializes the ad SDK and preloads both ads. Show requests switch to the UI thread and
 * either display a loaded ad or start a new load. Closing a rewarded video starts the next load,
 * and each reward is credited on the game's render thread.
 */
package com.jalnetor.ball;

import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AndroidLauncher extends AndroidApplication implements AdsController, RewardedVideoAdListener {
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The game receives this activity, which implements AdsController, as its way to request
        // ads.
        initialize(new Main(this), config);


        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the first load so that load, close and reward callbacks
        // reach this activity.
        rewardedVideoAd.setRewardedVideoAdListener(this);

        // Both ads are preloaded so that a first show request can usually display at once instead
        // of only starting a load.
        loadRewardedVideoAd();
        loadVideoAd();
    }
    @Override
    protected void onDestroy() {
        // The rewarded video keeps this activity as its listener until it is destroyed.
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Starting a new load on close keeps a rewarded video ready for the next show request.
        loadRewardedVideoAd();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Toast.makeText(this, "Reward: " + rewardItem.getAmount() + " coins!", Toast.LENGTH_SHORT).show();
        // The game's money and windows belong to the render thread, so the reward is handed to it.
        postRunnable(() -> {
            // The money is saved straight after it is added, so the reward persists even if no
            // other save follows.
            Main.menuScreen.progress.addMoney(rewardItem.getAmount());
            Main.menuScreen.progress.saveProgress();
            Main.menuScreen.showShopWindow();
        });
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void showRewardedVideoAd() {
        // Show requests can come from the game thread, so the check and the display run on the
        // Android UI thread.
        runOnUiThread(() -> {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            } else {
                // When nothing is loaded, this request only starts a load and nothing is shown
                // until a later request.
                loadRewardedVideoAd();
            }
        });
    }

    @Override
    public void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
                new AdRequest.Builder().build());
    }

    @Override
    public void showVideoAd() {
        runOnUiThread(() -> {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // As with the rewarded video, a request made before loading finishes only starts a
                // new load.
                loadVideoAd();
            }
        });

    }

    @Override
    public void loadVideoAd() {
        interstitialAd.loadAd(
                new AdRequest.Builder().build()
        );
    }
}
