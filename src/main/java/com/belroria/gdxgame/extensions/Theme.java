/*
 * Data record for one theme: the number stored in settings, the folder name used in sprite paths,
 * its text colour and its background files.
 */
package com.belroria.gdxgame.extensions;

import com.badlogic.gdx.graphics.Color;

public class Theme {
    public int number;
    public String themeName;
    public Color textColor;
    public String[] backgrounds;

    public Theme(){}

    public Theme(int number, String themeName, Color textColor, String[] backgrounds) {
        this();
        this.number = number;
        this.themeName = themeName;
        this.textColor = textColor;
        this.backgrounds = backgrounds;
    }

}
