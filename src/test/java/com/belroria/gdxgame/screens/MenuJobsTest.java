/*
 * Walks the menu screens of a started game by touching their widgets, then checks what each job
 * leaves behind. It looks at the screen switched to, the MainClassGame statics, the save file
 * re-read by a new SaveManager, and the calls on the platform, Gdx.net, clipboard and Gdx.app
 * spies. restart builds a new game over the same save file to check what a relaunch loads.
 */
package com.belroria.gdxgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.utils.Array;
import com.belroria.gdxgame.GameTest;
import com.belroria.gdxgame.MainClassGame;
import com.belroria.gdxgame.extensions.ThemeHelper;
import com.belroria.gdxgame.helpers.AppValues;
import com.belroria.gdxgame.helpers.Langs;
import com.belroria.gdxgame.helpers.SaveManager;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

/** The jobs of the menu screens, driven from the started game. */
class MenuJobsTest extends GameTest {

    private MainMenu toMenu() {
        renderFor(AppValues.splashTime + 0.1f);
        return (MainMenu) game.getScreen();
    }

    /**
     * Clears the static manager first, as startGame does, so create builds its manager anew from
     * the file.
     */
    private void restart() {
        MainClassGame.saveManager = null;
        game = new MainClassGame(platform);
        game.create();
    }

    /**
     * Looks only at the stage's top-level actors, unlike GameTest.button, which searches groups
     * too.
     */
    private boolean showsLabel(String text) {
        for (Actor actor : stage().getActors())
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return true;
        return false;
    }

    /**
     * Returns the first top-level actor of the type, or null.
     */
    private <T extends Actor> T first(Class<T> type) {
        for (Actor actor : stage().getActors()) if (type.isInstance(actor)) return type.cast(actor);
        return null;
    }

    @Test
    void startShowsSplashWritesDefaultsThenMainMenu() {
        // No frame has been rendered, yet create has already written every default to the file.
        assertInstanceOf(Splash.class, game.getScreen());
        SaveManager saved = savedFile();
        assertEquals(Langs.languages.english, saved.loadDataValue("currentLanguage", Langs.languages.class));
        assertEquals(5f, saved.loadDataValue("musicVolume", Float.class));
        assertEquals(5f, saved.loadDataValue("soundVolume", Float.class));
        assertEquals(2, saved.loadDataValue("bubbleSize", Integer.class));
        assertEquals(0, saved.loadDataValue("unlockedLevel", Integer.class));
        assertEquals(4, saved.loadDataValue("theme", Integer.class));

        // Half the splash time keeps the Splash, and the other half plus 0.1 s passes it.
        renderFor(AppValues.splashTime / 2);
        assertInstanceOf(Splash.class, game.getScreen());
        renderFor(AppValues.splashTime / 2 + 0.1f);
        assertInstanceOf(MainMenu.class, game.getScreen());
    }

    @Test
    void mainMenuPlaysNextLevelWithSavedPointsOpensScreensAndQuits() {
        // Written through the live manager so that restart loads these values as saved progress.
        MainClassGame.saveManager.saveDataValue("unlockedLevel", 3);
        MainClassGame.saveManager.saveDataValue("points", 120);
        restart();
        toMenu();
        touch(button("Play"));
        // unlockedLevel 3 makes Play start level 4, and the 120 saved points become
        // MainClassGame.points.
        assertEquals(4, ((GamePlay) game.getScreen()).level);
        assertEquals(120, MainClassGame.points);

        String[] buttons = {"Options", "Info", "Score"};
        Class<?>[] screens = {Options.class, Info.class, Score.class};
        // Each button needs a new MainMenu because the touch before it left the menu.
        for (int i = 0; i < buttons.length; i++) {
            game.setScreen(new MainMenu(game));
            touch(button(buttons[i]));
            assertInstanceOf(screens[i], game.getScreen());
        }

        game.setScreen(new MainMenu(game));
        // This point is the quit control. Gdx.app.exit is stubbed to do nothing, so the test goes
        // on.
        touch(427 + 24, 5 + 24);
        verify(Gdx.app).exit();
        // ESC quits as well, which makes exit called twice in total.
        pressKey(Input.Keys.ESCAPE);
        verify(Gdx.app, times(2)).exit();
    }

    @Test
    void soundToggleMutesAndTheNextScreenKeepsIt() {
        MainMenu menu = toMenu();
        // mutedVolume 0 means silenced and 1 means sound on, and which icon is on the stage shows
        // the state.
        touch(323 + 32, 5 + 32);
        assertEquals(0f, MainClassGame.mutedVolume);
        assertNotNull(menu.imgMute.getStage());
        assertNull(menu.imgSound.getStage());

        touch(button("Options"));
        Options options = (Options) game.getScreen();
        // Options opens already muted, so the state is held in the static, not in the screen.
        assertNotNull(options.imgMute.getStage());
        touch(412 + 32, 5 + 32);
        assertEquals(1f, MainClassGame.mutedVolume);
        assertNotNull(options.imgSound.getStage());
    }

    @Test
    void shareIconHandsTheShareTextToSubmitScore() {
        toMenu();
        touch(217 + 32, 5 + 32);
        // Index 0 is the English text, followed by the app address. The desktop submitScore copies
        // it to the mocked clipboard.
        String text = Langs.Cross.msgShareApp[0] + AppValues.appURL;
        verify(platform).submitScore(text);
        verify(clipboard).setContents(text);
    }

    @Test
    void otherGamesRateAndContactOpenTheirAddresses() {
        toMenu();
        // Each icon opens its own address through Gdx.net.
        touch(111 + 32, 5 + 32);
        verify(Gdx.net).openURI(AppValues.otherGamesURL);
        touch(5 + 32, 5 + 32);
        verify(Gdx.net).openURI(AppValues.rankAppURL);
        touch(button("Info"));
        touch(button("Contact"));
        verify(Gdx.net).openURI(AppValues.blogContactPageURL);
    }

    @Test
    void optionsSaveEachSettingAndPlayUsesThem() {
        toMenu();
        touch(button("Options"));

        // A touch at 80% of the slider width moves the music volume away from its default of 5,
        // and the value is saved at once.
        Slider music = first(Slider.class);
        touch(music.getX() + music.getWidth() * 0.8f, music.getY() + music.getHeight() / 2);
        assertNotEquals(5f, MainClassGame.musicVolume);
        assertEquals(MainClassGame.musicVolume, savedFile().loadDataValue("musicVolume", Float.class));

        // These two controls save bubbleSize 1 and theme 1.
        touch(185 + 16, 310 - 20 + 16);
        assertEquals(1, savedFile().loadDataValue("bubbleSize", Integer.class));
        touch(120 + 70 + 24, 240 - 15 + 24);
        assertEquals(1, savedFile().loadDataValue("theme", Integer.class));

        SelectBox<?> language = first(SelectBox.class);
        // Touching the select box opens its list.
        touch(language);
        List<?> list = language.getScrollPane().getList();
        // 1.5 item heights down from the list's top is the middle of the second item, Spanish.
        Vector2 spanish = list.localToStageCoordinates(new Vector2(list.getWidth() / 2, list.getHeight() - list.getItemHeight() * 1.5f));
        int textures = Texture.getNumManagedTextures();
        touch(spanish.x, spanish.y);
        assertEquals(Langs.languages.spanish, savedFile().loadDataValue("currentLanguage", Langs.languages.class));
        assertTrue(showsLabel("Opciones"));
        // the rebuilt screen frees the skin and images it replaces
        assertEquals(textures, Texture.getNumManagedTextures());

        touch(button("Menu Principal"));
        touch(button("Jugar"));
        GamePlay play = (GamePlay) game.getScreen();
        // bubbleSize 1 gives 32 px bubbles and 15 columns, and theme 1 is named classic.
        assertEquals(32, play.bubbleSize);
        assertEquals(15, play.gridCols);
        assertEquals("classic", play.themeName);
        assertEquals(ThemeHelper.getThemeColor(1), play.lblLevelNumber.getColor());
        assertEquals(32, play.bubbles.first().getWidth());
    }

    @Test
    void infoShowsTheBuildVersionAndOpensCreditsAndHowToPlay() {
        toMenu();
        touch(button("Info"));
        // Accepts any label of the form "version: " followed by three dot-separated numbers, which
        // the desktop helper reads from version.properties.
        boolean version = false;
        for (Actor actor : stage().getActors())
            if (actor instanceof Label) version |= ((Label) actor).getText().toString().matches("version: \\d+\\.\\d+\\.\\d+");
        assertTrue(version);
        touch(button("Credits"));
        assertInstanceOf(Credits.class, game.getScreen());
        game.setScreen(new Info(game));
        touch(button("How to play"));
        assertInstanceOf(HowToPlay.class, game.getScreen());
        game.setScreen(new Info(game));
        touch(button("Main menu"));
        assertInstanceOf(MainMenu.class, game.getScreen());
    }

    @Test
    void creditsAndHowToPlayShowTheirTextsAndGoBack() {
        toMenu();
        game.setScreen(new Credits(game));
        // Index 0 of each Langs text array is the English one, the language set at start.
        assertTrue(showsLabel(Langs.Screens.CreditsScr.textDesigner[0]));
        touch(button("Main menu"));
        assertInstanceOf(MainMenu.class, game.getScreen());

        game.setScreen(new HowToPlay(game));
        assertTrue(showsLabel(Langs.Screens.HowToPlayScr.lblStep2[0]));
        // ESC also leaves HowToPlay for the menu.
        pressKey(Input.Keys.ESCAPE);
        assertInstanceOf(MainMenu.class, game.getScreen());
    }

    @Test
    void scoreShowsSharesAndResetsProgress() {
        // Level 3 comes from the file, while the 250 points are set after the restart, and the
        // labels show both.
        MainClassGame.saveManager.saveDataValue("unlockedLevel", 3);
        restart();
        MainClassGame.points = 250;
        toMenu();
        touch(button("Score"));
        assertTrue(showsLabel("Level  3"));
        assertTrue(showsLabel("Points  250"));

        touch(button("Share Score"));
        String text = Langs.Screens.ScoreScr.msgShareScore[0].replace("##LEVEL##", "3").replace("##POINTS##", "250");
        verify(platform).submitScore(text);

        // The reset writes 0 for both keys to the file and updates the points label on the same
        // screen.
        touch(button("Reset Score"));
        assertEquals(0, savedFile().loadDataValue("points", Integer.class));
        assertEquals(0, savedFile().loadDataValue("unlockedLevel", Integer.class));
        assertTrue(showsLabel("Points  0"));
    }

    @Test
    void menusShowTheBannerAdAndPlayHidesIt() {
        toMenu();
        // atLeastOnce because more than one menu frame may ask for the banner.
        verify(platform, atLeastOnce()).showMenuBannerAd();
        touch(button("Play"));
        verify(platform, atLeastOnce()).hideMenuBannerAd();
        assertInstanceOf(GamePlay.class, game.getScreen());
    }

    @Test
    void everyScreenLeftFreesItsTexturesAndThenItsSounds() throws InterruptedException {
        // Each Sound created is wrapped in a spy and stored in creation order, so disposal can be
        // checked for each one.
        Array<Sound> sounds = new Array<>();
        Gdx.audio = spy(Gdx.audio);
        doAnswer(call -> {
            Sound sound = spy((Sound) call.callRealMethod());
            sounds.add(sound);
            return sound;
        }).when(Gdx.audio).newSound(any());
        toMenu();
        int textures = Texture.getNumManagedTextures();
        // One of each screen other than MainMenu, and each is left for a new MainMenu.
        Screen[] screens = {new Options(game), new Info(game), new Credits(game), new HowToPlay(game), new Score(game),
                new LevelCompleted(game, 1), new GameOver(game, 1), new GamePlay(game, 1)};
        for (Screen screen : screens) {
            game.setScreen(screen);
            game.setScreen(new MainMenu(game));
        }
        assertEquals(textures, Texture.getNumManagedTextures());

        // a second later, not at once, so the click of the button that left a screen plays to its end
        verify(sounds.first(), never()).dispose();
        // The headless app runs no loop, so the runnables queued for later are run here by hand
        // after 1.5 s.
        Thread.sleep(1500);
        ((HeadlessApplication) Gdx.app).executeRunnables();
        // Every sound except the newest is disposed.
        for (int i = 0; i < sounds.size - 1; i++) verify(sounds.get(i)).dispose();
        verify(sounds.peek(), never()).dispose();
    }

    @Test
    void settingsAndProgressSurviveARestart() {
        // Every setting gets a value other than its default, so the restart can only show them if
        // it loads the file.
        SaveManager save = MainClassGame.saveManager;
        save.saveDataValue("currentLanguage", Langs.languages.spanish);
        save.saveDataValue("musicVolume", 3f);
        save.saveDataValue("soundVolume", 8f);
        save.saveDataValue("bubbleSize", 1);
        save.saveDataValue("theme", 2);
        save.saveDataValue("unlockedLevel", 6);
        save.saveDataValue("points", 900);
        restart();
        assertEquals(Langs.languages.spanish, MainClassGame.currentLanguage);
        assertEquals(3f, MainClassGame.musicVolume);
        assertEquals(8f, MainClassGame.soundVolume);
        assertEquals(1, MainClassGame.bubbleSize);
        assertEquals(2, MainClassGame.theme);
        assertEquals(6, MainClassGame.unlockedLevel);
        toMenu();
        // The Spanish setting makes the Play button read Jugar, and unlockedLevel 6 starts level
        // 7.
        touch(button("Jugar"));
        assertEquals(900, MainClassGame.points);
        assertEquals(7, ((GamePlay) game.getScreen()).level);
    }
}
