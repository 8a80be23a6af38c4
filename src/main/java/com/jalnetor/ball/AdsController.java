/*
 * Declares the ad operations the game can ask its platform host to perform.
 */
package com.jalnetor.ball;

public interface AdsController {

    void showRewardedVideoAd();

    void loadRewardedVideoAd();

    void showVideoAd();

    void loadVideoAd();
}
