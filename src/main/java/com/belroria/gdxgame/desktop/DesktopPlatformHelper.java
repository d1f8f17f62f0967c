package com.belroria.gdxgame.desktop;

import com.badlogic.gdx.Gdx;
import com.belroria.gdxgame.helpers.PlatformHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Properties;

/**
 * The desktop's PlatformHelper. The three ad methods are a plain stand-in for the ad service: no
 * ad network is reached, they only log what would be shown. The rest is real: network access is
 * read from the machine's interfaces, sharing puts the text on the clipboard, and the version is
 * the one the build (pom.xml) writes into version.properties.
 */
public class DesktopPlatformHelper implements PlatformHelper {

    private static final String TAG = "PlatformHelper";

    @Override
    public void showMenuBannerAd() {
        Gdx.app.log(TAG, "ad stand-in: menu banner shown");
    }

    @Override
    public void showInterstitialAd(final Runnable then) {
        Gdx.app.log(TAG, "ad stand-in: interstitial shown");
        if (then != null) then.run();
    }

    @Override
    public boolean hasNetworkAccess() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp() && !networkInterface.isLoopback()) return true;
            }
        } catch (SocketException ex) {
            Gdx.app.error(TAG, "network interfaces not readable", ex);
        }
        return false;
    }

    @Override
    public void hideMenuBannerAd() {
        Gdx.app.log(TAG, "ad stand-in: menu banner hidden");
    }

    @Override
    public void submitScore(String score) {
        Gdx.app.getClipboard().setContents(score);
        Gdx.app.log(TAG, "copied to the clipboard: " + score);
    }

    @Override
    public String getVersionNameCode() {
        Properties properties = new Properties();
        try (InputStream in = DesktopPlatformHelper.class.getResourceAsStream("/version.properties")) {
            properties.load(in);
        } catch (IOException ex) {
            Gdx.app.error(TAG, "version.properties not readable", ex);
        }
        return properties.getProperty("version");
    }
}
