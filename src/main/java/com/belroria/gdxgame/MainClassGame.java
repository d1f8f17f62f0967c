/*
 * Root libGDX game object: create() builds the shared SpriteBatch and default font, hands control
 * to the Splash screen, then fills the static settings from the save file, writing a default for
 * each key that has none. The statics hold player settings shared by every screen, and ad calls go
 * through the injected PlatformHelper unless AppValues.plusVer is set.
 */
package com.belroria.gdxgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belroria.gdxgame.helpers.AppValues;
import com.belroria.gdxgame.helpers.Langs;
import com.belroria.gdxgame.helpers.PlatformHelper;
import com.belroria.gdxgame.helpers.SaveManager;
import com.belroria.gdxgame.screens.Splash;

public class MainClassGame extends Game {

    public static int unlockedLevel, bubbleSize, theme;
    public static Langs.languages currentLanguage;
    public static float musicVolume, soundVolume, mutedVolume;
    public static int points;

    public static SaveManager saveManager;

    public final PlatformHelper platformHelper;

    public SpriteBatch batch;
    public BitmapFont font;

    public MainClassGame(PlatformHelper platformHelper) {
        this.platformHelper = platformHelper;
    }

    public void create() {
        batch = new SpriteBatch();
        //Use LibGDX's default Arial font.
        font = new BitmapFont();
        // setScreen runs before loadSettings, so code reached from Splash's constructor or show()
        // sees these statics still at their Java defaults (zero or null).
        this.setScreen(new Splash(this));

        loadSettings();
        // mutedVolume is set on every start and is never written to the save file.
        mutedVolume = 1f;
    }

    public void render() {
        // Game.render forwards the frame to the current screen, so without this call nothing is
        // drawn.
        super.render(); //important!
    }

    public void dispose() {
        batch.dispose();
        font.dispose();
    }

    /****************************************************
     * Ads
     ****************************************************/

    public void tryToShowAds(){
        // The banner shows only in the non-plus build and only with network access, while hiding
        // needs no network check.
        if(!AppValues.plusVer) {
            if(platformHelper.hasNetworkAccess()){
                platformHelper.showMenuBannerAd();
            }
        }
    }

    public void hideBannerAd(){
        if(!AppValues.plusVer)  platformHelper.hideMenuBannerAd();
    }

    /****************************************************
     * Save
     ****************************************************/
    private void loadSettings(){
        if(saveManager == null) saveManager = new SaveManager(AppValues.encodeSaveFile);

        // Each setting follows the same pattern: a null load means the key is missing, so the
        // default is applied and saved at once, and later loads find it.
        Object testValue = saveManager.loadDataValue("currentLanguage", Langs.languages.class);
        if(testValue == null){
            currentLanguage = Langs.languages.english;
            saveManager.saveDataValue("currentLanguage", currentLanguage);
        }
        else currentLanguage = (Langs.languages)testValue;

        testValue = saveManager.loadDataValue("musicVolume", Float.class);
        if(testValue == null){
            musicVolume = 5f;
            saveManager.saveDataValue("musicVolume", musicVolume);
        }
        else musicVolume = (float)testValue;

        testValue = saveManager.loadDataValue("soundVolume", Float.class);
        if(testValue == null){
            soundVolume = 5f;
            saveManager.saveDataValue("soundVolume", soundVolume);
        }
        else soundVolume = (float)testValue;

        testValue = saveManager.loadDataValue("bubbleSize", Integer.class);
        if(testValue == null){
            bubbleSize = 2;
            saveManager.saveDataValue("bubbleSize", bubbleSize);
        }
        else bubbleSize = (int)testValue;

        testValue = saveManager.loadDataValue("unlockedLevel", Integer.class);
        if(testValue == null){
            unlockedLevel = 0;
            saveManager.saveDataValue("unlockedLevel", unlockedLevel);
        }
        else unlockedLevel = (int)testValue;

        testValue = saveManager.loadDataValue("theme", Integer.class);
        if(testValue == null){
            // The default 4 matches the "simple" entry in ThemeHelper.themes.
            theme = 4;
            saveManager.saveDataValue("theme", theme);
        }
        else theme = (int)testValue;
    }
}
