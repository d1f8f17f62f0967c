/*
 * Calls the static lookup helpers directly, with no game started: the theme background and music
 * track that follow a given one, wrapping at the end of each cycle, and how language names map to
 * the enum.
 */
package com.belroria.gdxgame.helpers;

import com.belroria.gdxgame.extensions.ThemeHelper;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/** The wrapping of the next theme background and music track, and the language names. */
class NextItemTest {

    @Test
    void themeBackgroundsAdvanceAndWrap() {
        // For theme 2, the file _2 steps to _3 and _3 steps back to _2.
        assertEquals("GamePlayBackground_3.png", ThemeHelper.getNextThemeBackGround(2, "GamePlayBackground_2.png"));
        assertEquals("GamePlayBackground_2.png", ThemeHelper.getNextThemeBackGround(2, "GamePlayBackground_3.png"));
        assertEquals("GamePlayBackground.png", ThemeHelper.getNextThemeBackGround(9, ""));
        assertEquals("classic", ThemeHelper.getThemeName(9));
    }

    @Test
    void musicTracksAdvanceAndWrap() {
        assertEquals("OffensiveBirds.ogg", MusicHelper.getNextTrack("HoneyBearLoop.ogg"));
        assertEquals("HoneyBearLoop.ogg", MusicHelper.getNextTrack("OffensiveBirds.ogg"));
        // A name that is not in the list restarts the cycle at the first track instead of failing.
        assertEquals("HoneyBearLoop.ogg", MusicHelper.getNextTrack("unknown.ogg"));
    }

    @Test
    void languageNamesInEitherLanguageSelectSpanishAndAnythingElseEnglish() {
        assertEquals(Langs.languages.spanish, Langs.getFromString("spanish"));
        assertEquals(Langs.languages.spanish, Langs.getFromString("espa\u00f1ol"));
        assertEquals(Langs.languages.english, Langs.getFromString("ingles"));
        // A null name also gives english, the same as any name that is not Spanish.
        assertEquals(Langs.languages.english, Langs.getFromString(null));
    }
}
