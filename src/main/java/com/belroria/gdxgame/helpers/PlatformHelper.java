/*
 * Abstracts platform-specific services (ads, network check, score submission, version) behind one
 * interface.
 */
package com.belroria.gdxgame.helpers;

public interface PlatformHelper 
{
	void showMenuBannerAd();
	void showInterstitialAd(final Runnable then);
	boolean hasNetworkAccess();
	void hideMenuBannerAd();
	void submitScore(String score);
	String getVersionNameCode();
}
