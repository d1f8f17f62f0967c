/*
 * Builds an LWJGL3 window setup from the title, size and start position in AppValues, then runs
 * MainClassGame with a DesktopPlatformHelper for its platform services.
 */
package com.belroria.gdxgame.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.belroria.gdxgame.MainClassGame;
import com.belroria.gdxgame.helpers.AppValues;

/**
 * Starts the game in a desktop window with the title, size and position from AppValues.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(AppValues.desktopTitle);
        config.setWindowedMode(AppValues.desktopScreenWidth, AppValues.desktopScreenHeight);
        config.setWindowPosition(AppValues.desktopStartX, AppValues.desktopStartY);
        // The Lwjgl3Application constructor runs the game loop and returns only when the window
        // closes, so all window setup has to come before it.
        new Lwjgl3Application(new MainClassGame(new DesktopPlatformHelper()), config);
    }
}
