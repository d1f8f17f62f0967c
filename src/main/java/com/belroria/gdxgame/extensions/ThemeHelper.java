/*
 * Static table of the four themes plus lookups by theme number. Each lookup scans the table and
 * falls back to the first entry (classic) when no number matches, so an unknown number such as 7
 * yields classic values. getNextThemeBackGround cycles through a theme's background list.
 */
package com.belroria.gdxgame.extensions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.belroria.gdxgame.helpers.GraphicsHelper;

public class ThemeHelper {
    public static Theme[] themes = new Theme[]{
            //classic
            new Theme(1,"classic", GraphicsHelper.toRGB(255,255,255), new String[] {"GamePlayBackground.png"}),
            //pen
            new Theme(2,"pen", GraphicsHelper.toRGB(0,0,167), new String[] {"GamePlayBackground_2.png", "GamePlayBackground_3.png"}),
            //neon
            new Theme(3,"neon", GraphicsHelper.toRGB(182,255,0), new String[] {"GamePlayBackground.png"}),
            //simple
            new Theme(4,"simple", GraphicsHelper.toRGB(75,1,126), new String[] {"GamePlayBackground.png"}),
    };

/**
 * The last background wraps to the first and any other moves to the next, so for pen _2 goes to _3
 * and _3 goes back to _2; a theme with one background keeps returning it.
 */
public static String getNextThemeBackGround(int themeNumber, String currentBackground){
        String[] backgrounds = getThemeBackgrounds(themeNumber);
        if(currentBackground == ""){
            return backgrounds[MathUtils.random(0, backgrounds.length - 1)];

        }else if(currentBackground == backgrounds[backgrounds.length-1]){
            return backgrounds[0];
        }
        else {
            return backgrounds[getNextIndex(themeNumber, currentBackground)];
        }
}

   /**
    * Returns the index after the match, or 0 when nothing matches, which restarts at the first
    * background; the caller handles the last entry first, so the result stays within the array.
    */
   private static int getNextIndex(int themeNumber, String currentBackground){
        int nextIndex = 0;
        String[] backgrounds = getThemeBackgrounds(themeNumber);
        for (int i = 0; i < backgrounds.length; i++){
            if(backgrounds[i] == currentBackground){
                nextIndex = i+1;
                break;
            }
        }
        return nextIndex;
    }

    public static String[] getThemeBackgrounds(int themeNumber){
       String[] bkgnds = themes[0].backgrounds;
        for (Theme th : themes) {
            if (th.number == themeNumber){
                bkgnds = th.backgrounds;
                break;
            }
        }
        return bkgnds;
    }

    public static String getThemeName(int themeNumber){
        String tname = themes[0].themeName;
        for (Theme th : themes) {
            if (th.number == themeNumber){
                tname = th.themeName;
                break;
            }
        }
        return tname;
    }

    public static Color getThemeColor(int themeNumber){
        Color color = themes[0].textColor;
        for (Theme th : themes) {
            if (th.number == themeNumber){
                color = th.textColor;
                break;
            }
        }
        return color;
    }

}
