/*
 * Builds the options screen as a scene2d Stage whose widgets read the current settings from static
 * fields of MainClassGame and, when changed, write them back there and persist them through
 * saveManager. show() creates the music, skin and every widget afresh, while the stage and click
 * sound are created once in the constructor. Changing the language clears the stage, releases what
 * show() loaded and calls show() again, so each label is recreated in the new language. render()
 * draws the background under the stage and returns to MainMenu on Back or Escape, and hide()
 * disposes everything the screen owns.
 */
package com.belroria.gdxgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belroria.gdxgame.MainClassGame;
import com.belroria.gdxgame.extensions.Theme;
import com.belroria.gdxgame.extensions.ThemeHelper;
import com.belroria.gdxgame.helpers.AppValues;
import com.belroria.gdxgame.helpers.GraphicsHelper;
import com.belroria.gdxgame.helpers.Langs;
import com.belroria.gdxgame.helpers.MusicHelper;

/**
 * This class represents the game's options screen
 */
public class Options implements Screen {
    /**
     * Created anew on every show() call, so pause(), resume() and switchSoundMute() always act on
     * the track of the latest build.
     */
    Music backgroundMusic;
    /**
     * Drawn unscaled at the origin under all stage actors and released only in dispose().
     */
    private Texture background = new Texture(Gdx.files.internal("fondo_menu.png"));

    boolean languageChanged = false;
    private Stage stage;
    private Skin skin;

    /**
     * Overlay that marks the chosen theme icon; switchTheme() moves it over that icon.
     */
    Image themeSelection;
    private TextButton btnMenu;
    Sound sndClick;
    /**
     * imgSound and imgMute share one position and only one of them is on the stage at a time,
     * matching gameMuted.
     */
    Image imgSound, imgMute, imgOtherGames, imgShare, imgRate;
    /**
     * Each size has an active image and a "Dis" image at the same spot; only one of each pair is
     * on the stage, and only the "Dis" images take touches.
     */
    Image imgBubbleSizeSmall, imgBubbleSizeSmallDis, imgBubbleSizeLarge, imgBubbleSizeLargeDis;
    /**
     * Mirrors MainClassGame.mutedVolume (true when it is 0) and is flipped by switchSoundMute().
     */
    boolean gameMuted = false;
    final MainClassGame game;
    /**
     * Holds the theme icons built in show(); disposeShown() uses this list to free their textures,
     * so it must still be filled when disposeShown() runs.
     */
    Array<Image> themeButtons = new Array<Image>();
    Label lblThemeName;

    /**
     * Only the stage and click sound are made here because they outlive rebuilds; everything else
     * comes from show() so a language change can recreate it.
     */
    public Options(MainClassGame gam) {
        game = gam;
        stage = new Stage(new StretchViewport(AppValues.screenWidth, AppValues.screenHeight));
        sndClick = Gdx.audio.newSound(Gdx.files.internal("sounds/_button_menu.mp3"));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The background goes through the stage's own batch before stage.draw(), so it uses the
        // same stretched projection and ends up beneath every actor.
        stage.getBatch().begin();
        stage.getBatch().draw(background, 0, 0);
        stage.getBatch().end();
        // act() runs actions such as the slider knob animation before the actors are drawn.
        stage.act();
        stage.draw();

        // Polled every frame, so holding the key switches to a fresh MainMenu as soon as the
        // screen renders.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            game.setScreen(new MainMenu(game)); //cancels and go back to the main menu
        }
    }

    @Override
    public void resize(int width, int height) {
        // StretchViewport maps the fixed AppValues.screenWidth by screenHeight world onto any
        // window size, so every hard-coded position below stays in those units.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void show() {
        //first things first, show the ads banner
        game.tryToShowAds();

        languageChanged = false;

        Langs.languages currLang = MainClassGame.currentLanguage; //shortcut

        backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("music/" + AppValues.backgroundMusicTrack));
        // Music volume is stored on a 0 to 10 slider scale, so it is divided by 10; for example, a
        // level of 7 with mutedVolume 1 gives 0.7, and mute makes it 0.
        backgroundMusic.setVolume((MainClassGame.musicVolume / 10f) * MainClassGame.mutedVolume);
        backgroundMusic.setLooping(true);

        //load the menu skin with its texture atlas
        skin = new Skin(Gdx.files.internal("skins/menu_skin.json"), new TextureAtlas(Gdx.files.internal("skins/menu_skin_textures.pack")));

        //add a selection overlay, placed out of view until a theme is selected
        themeSelection = new Image(new Texture(Gdx.files.internal("sprites/themeSelection64.png")));
        // Placing it at the top-right corner of the world puts it just outside the visible area
        // until switchTheme() moves it.
        themeSelection.setPosition(AppValues.screenWidth, AppValues.screenHeight);
        stage.addActor(themeSelection);

        //draw Title twice: a black shadow and a colored copy slightly offset to the right and up
        Label lblTitle = new Label(Langs.Screens.OptionsScr.lblTitle[currLang.value], skin, AppValues.fontTitle);
        // Centered using its own width at y 570 in world units.
        lblTitle.setPosition(stage.getWidth() / 2 - lblTitle.getWidth() / 2, 570);
        lblTitle.setAlignment(Align.center);
        lblTitle.setColor(Color.BLACK); //shadow color
        stage.addActor(lblTitle);
        Label lblTitle2 = new Label(Langs.Screens.OptionsScr.lblTitle[currLang.value], skin, AppValues.fontTitle);
        // Uses the shadow label's width so both copies center the same way, then shifts by 3 units
        // on each axis; it is added second so it draws on top.
        lblTitle2.setPosition(stage.getWidth() / 2 - lblTitle.getWidth() / 2 + 3, 570 + 3);
        lblTitle2.setAlignment(Align.center);
        lblTitle2.setColor(GraphicsHelper.toRGB(153, 255, 153)); //light greenish
        stage.addActor(lblTitle2);

        // ----------- choose language ------------
        Label lblLang = new Label(Langs.Screens.OptionsScr.lblLang[currLang.value], skin, AppValues.fontLabel);
        lblLang.setPosition(30, 520);
        stage.addActor(lblLang);

        // Create the select box
        final SelectBox<String> selLanguage = new SelectBox<>(skin);
        // The list is built in the current language and indexed by the language's value, so the
        // entry at that index names the active language.
        selLanguage.setItems(Langs.getLanguageList(currLang));
        selLanguage.setSelected(Langs.getLanguageList(currLang)[currLang.value]);
        // The listener is attached after the initial selection is set, so setting it up does not
        // save the language or rebuild the screen.
        selLanguage.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
                // The selected text is turned back into a language, which then drives every Langs
                // lookup by its value.
                MainClassGame.currentLanguage = Langs.getFromString(selLanguage.getSelected());
                //Save it - Persistence
                MainClassGame.saveManager.saveDataValue("currentLanguage", MainClassGame.currentLanguage);
                // Rebuilds the whole screen from this listener; the select box itself is thrown
                // away and recreated in the new language.
                applyLanguage();
            }
        });
        selLanguage.setSize(250, 50);
        selLanguage.setPosition(200, lblLang.getY() - 7);
        stage.addActor(selLanguage);

        // ----------- choose music level ------------
        Label lblMusicVolume = new Label(Langs.Screens.OptionsScr.lblMusic[currLang.value], skin, AppValues.fontLabel);
        lblMusicVolume.setPosition(30, 450);
        stage.addActor(lblMusicVolume);

        // The range is 0 to 10 with a step of 1, so stored volumes are whole numbers in that
        // range.
        final Slider sldMusicVolume = new Slider(0, 10, 1, false, skin);
        sldMusicVolume.setAnimateDuration(0.05f); //short animation when the knob snaps
        sldMusicVolume.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
                // Only the stored level changes here; the music already playing keeps its volume
                // until it is set again by show(), resume() or switchSoundMute().
                MainClassGame.musicVolume = sldMusicVolume.getValue();
                MainClassGame.saveManager.saveDataValue("musicVolume", sldMusicVolume.getValue());
            }
        });
        sldMusicVolume.setValue(MainClassGame.musicVolume);
        sldMusicVolume.setSize(250, 50);
        sldMusicVolume.setPosition(200, lblMusicVolume.getY() - 10);
        stage.addActor(sldMusicVolume);

        // ----------- choose sound level ------------
        Label lblSoundVolume = new Label(Langs.Screens.OptionsScr.lblSounds[currLang.value], skin, AppValues.fontLabel);
        lblSoundVolume.setPosition(30, 380);
        stage.addActor(lblSoundVolume);

        // Same 0 to 10 scale as the music slider, stored in MainClassGame.soundVolume.
        final Slider sldSoundVolume = new Slider(0, 10, 1, false, skin);
        sldSoundVolume.setAnimateDuration(0.05f); //short animation when the knob snaps
        sldSoundVolume.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
                MainClassGame.soundVolume = sldSoundVolume.getValue();
                MainClassGame.saveManager.saveDataValue("soundVolume", sldSoundVolume.getValue());
            }
        });
        sldSoundVolume.setValue(MainClassGame.soundVolume);
        sldSoundVolume.setSize(250, 50);
        sldSoundVolume.setPosition(200, lblSoundVolume.getY() - 10);
        stage.addActor(sldSoundVolume);

        // ----------- choose bubble size ------------
        Label lblBubbleSize = new Label(Langs.Screens.OptionsScr.lblBubbles[currLang.value], skin, AppValues.fontLabel);
        lblBubbleSize.setPosition(30, 310);
        stage.addActor(lblBubbleSize);

        // The small size pair sits at x 185 and 20 units below the label.
        imgBubbleSizeSmall = new Image(new Texture(Gdx.files.internal("sprites/btnBubbleSmall64.png")));
        imgBubbleSizeSmall.setPosition(185, lblBubbleSize.getY() - 20);
        imgBubbleSizeSmall.toFront();
        imgBubbleSizeSmallDis = new Image(new Texture(Gdx.files.internal("sprites/bbbGRY32.png")));
        imgBubbleSizeSmallDis.setPosition(185, lblBubbleSize.getY() - 20);
        imgBubbleSizeSmallDis.toFront();
        // Clicking the greyed small image selects size 1, shows the active small image and greys
        // out the large one; the large images are assigned further down but are only read when the
        // click happens.
        imgBubbleSizeSmallDis.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
                MainClassGame.bubbleSize = 1;
                MainClassGame.saveManager.saveDataValue("bubbleSize", 1);
                imgBubbleSizeSmallDis.remove();
                stage.addActor(imgBubbleSizeSmall);
                imgBubbleSizeLarge.remove();
                stage.addActor(imgBubbleSizeLargeDis);
                return true;
            }
        });
        // A stored size other than 1 or 2 leaves both greyed images showing, so either one can be
        // clicked.
        if (MainClassGame.bubbleSize == 1) stage.addActor(imgBubbleSizeSmall);
        else stage.addActor(imgBubbleSizeSmallDis);

        imgBubbleSizeLarge = new Image(new Texture(Gdx.files.internal("sprites/btnBubbleLarge64.png")));
        imgBubbleSizeLarge.setPosition(300, lblBubbleSize.getY() - 18);
        imgBubbleSizeLarge.toFront();
        imgBubbleSizeLargeDis = new Image(new Texture(Gdx.files.internal("sprites/bbbGRY48.png")));
        imgBubbleSizeLargeDis.setPosition(300, lblBubbleSize.getY() - 18);
        imgBubbleSizeLargeDis.toFront();
        imgBubbleSizeLargeDis.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
                MainClassGame.bubbleSize = 2;
                MainClassGame.saveManager.saveDataValue("bubbleSize", 2);
                imgBubbleSizeLargeDis.remove();
                stage.addActor(imgBubbleSizeLarge);
                imgBubbleSizeSmall.remove();
                stage.addActor(imgBubbleSizeSmallDis);
                return true;
            }
        });
        // Added after the small pair so the large images draw above it where they overlap.
        if (MainClassGame.bubbleSize == 2) stage.addActor(imgBubbleSizeLarge);
        else stage.addActor(imgBubbleSizeLargeDis);

        // -----------  choose theme ------------

        Label lblTheme = new Label(Langs.Screens.OptionsScr.lblTheme[currLang.value], skin, AppValues.fontLabel);
        lblTheme.setPosition(30, 240);
        stage.addActor(lblTheme);

        // The placeholder text is replaced by switchTheme() as soon as a stored theme matches an
        // icon.
        lblThemeName = new Label("theme name", skin, AppValues.fontLabel);
        lblThemeName.setPosition(30, lblTheme.getY() - 40);
        stage.addActor(lblThemeName);

        //grab all themes found in the helper
        themeButtons.clear(); //just in case we return to this screen
        // Each theme gets an icon loaded from its own folder under sprites/themes.
        for (Theme theme : ThemeHelper.themes) {
            Image icon = new Image(new Texture(Gdx.files.internal("sprites/themes/" + theme.themeName + "/themeIcon.png")));
            // Icons are placed by theme number, 70 units apart from x 120; for example, theme
            // number 2 lands at x 260.
            icon.setPosition(120 + (70 * theme.number), lblTheme.getY() - 15);
            // The number is kept in the actor name so switchTheme() can read it back with
            // parseInt.
            icon.setName(Integer.toString(theme.number));
            icon.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
                    switchTheme(event.getTarget());
                    return true;
                }
            });
            icon.toFront();
            stage.addActor(icon);

            themeButtons.add(icon);
        }

        //follow which is selected and present it
        for (Image themeButton : themeButtons)
            if (Integer.parseInt(themeButton.getName()) == MainClassGame.theme)
                switchTheme(themeButton);

        // ----------- return to main
        btnMenu = new TextButton(Langs.Screens.GameOverScr.btnMainMenu[currLang.value], skin);
        // ClickListener fires on release inside the button, unlike the image buttons, which react
        // on touch down.
        btnMenu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
                game.setScreen(new MainMenu(game));
            }
        });
        // Centers the button across the world width at y 100.
        btnMenu.setPosition((AppValues.screenWidth - btnMenu.getWidth()) / 2, 100);
        stage.addActor(btnMenu);

        //------------ sound image button
        imgSound = new Image(new Texture(Gdx.files.internal("sprites/btnSound.png")));
        imgSound.setPosition(412, 5);
        imgSound.toFront();
        // Both the speaker and crossed-out images call the same toggle, so either one flips the
        // state whichever is showing.
        imgSound.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                switchSoundMute();
                return true;
            }
        });

        //same as above but alternate version with speaker crossed out
        imgMute = new Image(new Texture(Gdx.files.internal("sprites/btnMute.png")));
        imgMute.setPosition(412, 5);
        imgMute.toFront();
        imgMute.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                switchSoundMute();
                return true;
            }
        });

        // The starting image and gameMuted come from the stored mutedVolume, which is 0 exactly
        // when muted.
        if (MainClassGame.mutedVolume == 0.f) {
            stage.addActor(imgMute);
            gameMuted = true;
        } else stage.addActor(imgSound);

        //-------------- other links: share, other games, rate
        imgShare = new Image(new Texture(Gdx.files.internal("sprites/btnShare64.png")));
        imgShare.setPosition(277, 5);
        imgShare.toFront();
        imgShare.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The message is built at click time in the current language and passed as a
                // string to game.platformHelper.submitScore.
                String msgText = Langs.Cross.msgShareApp[MainClassGame.currentLanguage.value] + AppValues.appURL;
                game.platformHelper.submitScore(msgText);
                return true;
            }
        });
        stage.addActor(imgShare);

        imgOtherGames = new Image(new Texture(Gdx.files.internal("sprites/btnGamepad64.png")));
        imgOtherGames.setPosition(141, 5);
        imgOtherGames.toFront();
        imgOtherGames.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Gdx.net.openURI hands the address to the platform to open.
                Gdx.net.openURI(AppValues.otherGamesURL);
                return true;
            }
        });
        stage.addActor(imgOtherGames);

        imgRate = new Image(new Texture(Gdx.files.internal("sprites/btnStar64.png")));
        imgRate.setPosition(5, 5);
        imgRate.toFront();
        imgRate.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.net.openURI(AppValues.rankAppURL);
                return true;
            }
        });
        stage.addActor(imgRate);

        //resume music just in case
        backgroundMusic.setVolume((MainClassGame.musicVolume / 10f) * MainClassGame.mutedVolume);
        backgroundMusic.play();
        // The stage only receives taps and clicks once it is the input processor, which happens
        // after every widget exists.
        Gdx.input.setInputProcessor(stage);

        // Checked once more here because render() only polls the keys from the next frame on.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            game.setScreen(new MainMenu(game)); //cancels and go back to the main menu
        }
    }

    /**
     * Takes the icon actor itself, so it can be called from a touch event target or from the
     * startup loop in show().
     */
    private void switchTheme(Actor themeButton) {
        // Centers the overlay on the icon by shifting it half the size difference; for example, an
        // 80-unit overlay over a 60-unit icon moves 10 units left and 10 units down.
        themeSelection.setPosition(themeButton.getX() - (themeSelection.getWidth() / 2 - themeButton.getWidth() / 2),
                themeButton.getY() - (themeSelection.getHeight() / 2 - themeButton.getHeight() / 2));
        // The number comes from the actor name set in show(), and it is saved every time,
        // including when show() marks the stored theme at startup.
        MainClassGame.theme = Integer.parseInt(themeButton.getName());
        MainClassGame.saveManager.saveDataValue("theme", MainClassGame.theme);
        lblThemeName.setText(ThemeHelper.getThemeName(MainClassGame.theme));
    }

    /**
     * Mute is a multiplier, mutedVolume, that is set to 0 or 1 and applied to both music and click
     * sound volumes.
     */
    private void switchSoundMute() {
        // Flipping first means the branch below applies the new state.
        gameMuted = !gameMuted;
        if (gameMuted) {
            MainClassGame.mutedVolume = 0.f;
            imgSound.remove();
            stage.addActor(imgMute);
        } else {
            MainClassGame.mutedVolume = 1.f;
            imgMute.remove();
            stage.addActor(imgSound);
        }

        // Click sounds read mutedVolume each time they play, but the music must have its volume
        // reset here to follow the toggle at once.
        backgroundMusic.setVolume((MainClassGame.musicVolume / 10f) * MainClassGame.mutedVolume); //helps to control within the on/off mute
    }

    /**
     * The listener that calls this belongs to the select box being torn down, so the rebuild
     * happens inside that listener's own call.
     */
    private void applyLanguage() {
        languageChanged = true;

        //go back to the options page, so take out all the elements and create them again
        stage.clear();
        //show() loads a new music track, skin and images, so release the ones in use
        backgroundMusic.dispose();
        // Must run before show() because show() clears themeButtons and replaces the image fields
        // whose textures this releases.
        disposeShown();
        // Builds the screen again from scratch, including a new music track that starts playing
        // and a new input processor.
        show();
    }

    /**
     * Releases the skin and the image textures that show() loaded.
     */
    private void disposeShown() {
        // The skin is released first; the textures follow through GraphicsHelper for the named
        // images and then for every theme icon.
        skin.dispose();
        GraphicsHelper.disposeTextures(themeSelection, imgBubbleSizeSmall, imgBubbleSizeSmallDis, imgBubbleSizeLarge,
                imgBubbleSizeLargeDis, imgSound, imgMute, imgShare, imgOtherGames, imgRate);
        GraphicsHelper.disposeTextures(themeButtons.toArray(Image.class));
    }

    @Override
    public void hide() {
        // Leaving the screen releases everything, so a new Options instance is built each time the
        // screen is entered.
        dispose();
    }

    @Override
    public void pause() {
        // Pausing keeps the track's position, so resume() continues from there.
        backgroundMusic.pause();
    }

    @Override
    public void resume() {
        // The volume is set again before play so changes made while paused, such as mute, take
        // effect.
        backgroundMusic.setVolume((MainClassGame.musicVolume / 10f) * MainClassGame.mutedVolume);
        backgroundMusic.play();
    }

    @Override
    public void dispose() {
        // The stage, music and background are freed directly, the click sound through
        // MusicHelper.disposeLater, and the widgets from show() through disposeShown().
        stage.dispose();
        backgroundMusic.dispose();
        background.dispose();
        MusicHelper.disposeLater(sndClick);
        disposeShown();
    }
}
