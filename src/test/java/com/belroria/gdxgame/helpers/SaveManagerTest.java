/*
 * Round-trips an enum, a float and an int through SaveManager in plain and in Base64 mode. A
 * second instance reads them back from the file, as a relaunch would, and a key that was never
 * saved loads as null.
 */
package com.belroria.gdxgame.helpers;

import com.badlogic.gdx.Gdx;
import com.belroria.gdxgame.GameTest;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SaveManagerTest extends GameTest {

    @Test
    void eachValueTypeComesBackThroughANewSaveManagerPlainAndEncoded() {
        for (boolean encoded : new boolean[]{false, true}) {
            // Each mode starts with no file, so the encoded pass never tries to decode text that
            // the plain pass wrote.
            Gdx.files.local(SAVE_FILE).delete();
            SaveManager save = new SaveManager(encoded);
            save.saveDataValue("currentLanguage", Langs.languages.spanish);
            save.saveDataValue("musicVolume", 7f);
            save.saveDataValue("points", 40);
            // saveDataValue removes the old child before it adds the new one, so 55 is read back
            // and not 40.
            save.saveDataValue("points", 55);

            SaveManager restarted = new SaveManager(encoded);
            assertEquals(Langs.languages.spanish, restarted.loadDataValue("currentLanguage", Langs.languages.class));
            assertEquals(7f, restarted.loadDataValue("musicVolume", Float.class));
            assertEquals(55, restarted.loadDataValue("points", Integer.class));
            assertNull(restarted.loadDataValue("theme", Integer.class));
            // Plain JSON shows the enum name spanish as text, but Base64 hides it, so this check
            // flips with encoded.
            assertEquals(encoded, !Gdx.files.local(SAVE_FILE).readString().contains("spanish"));
        }
    }
}
