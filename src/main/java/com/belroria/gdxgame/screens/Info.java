/*
 * Builds and runs an information screen on a scene2d Stage: a two-layer title, a version label,
 * three text buttons and a bottom row of image buttons for mute, share, other games and rating.
 * The constructor creates the stage. show() creates every actor, starts looping music and hands
 * input to the stage. render() draws the background and then the stage each frame. The mute toggle
 * writes the static MainClassGame.mutedVolume (0 or 1), which also scales every click sound and
 * the music volume. hide() calls dispose(), which releases the stage, skin, music and textures, so
 * this instance holds nothing usable once hidden.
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
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belroria.gdxgame.MainClassGame;
import com.belroria.gdxgame.helpers.AppValues;
import com.belroria.gdxgame.helpers.GraphicsHelper;
import com.belroria.gdxgame.helpers.Langs;
import com.belroria.gdxgame.helpers.MusicHelper;

/**
 * Info for the game
 */

public class Info implements Screen {

    /**
     * Loaded when the screen object is constructed rather than in show(), and released only in
     * dispose(); render() draws it at world origin at its own pixel size.
     */
    private Texture background = new Texture(Gdx.files.internal("fondo_menu.png"));

    private Stage stage;
    private Skin skin;
    Music backgroundMusic;
    private TextButton btnHowToPlay;
    private TextButton btnCredits;
    private TextButton btnContact;
    private TextButton btnMenu;

    /**
     * Played by every text button with volume soundVolume * mutedVolume, so it is silent while
     * muted; its release goes through MusicHelper.disposeLater in dispose().
     */
    Sound sndClick = Gdx.audio.newSound(Gdx.files.internal("sounds/_button_menu.mp3"));
    Image imgSound;
    Image imgMute;
    Image imgRate;
    Image imgOtherGames;
    Image imgShare;

    /**
     * Kept in step with MainClassGame.mutedVolume: show() sets it to true when the stored volume
     * is 0, and switchSoundMute() flips it.
     */
    boolean gameMuted = false;

    final MainClassGame game;

    public Info(MainClassGame game) {
        this.game = game;
        // The stretch viewport fixes the world size at AppValues.screenWidth by screenHeight, so
        // every hard-coded position below is in world units on any window size.
        stage = new Stage(new StretchViewport(AppValues.screenWidth, AppValues.screenHeight));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The background is drawn with the stage's own batch before stage.draw(), so all actors
        // appear on top of it.
        stage.getBatch().begin();
        stage.getBatch().draw(background, 0, 0);
        stage.getBatch().end();

        stage.act();
        stage.draw();

        // Polled every frame, so holding the key triggers on the first frame it is seen; setScreen
        // leads to hide(), which disposes this screen.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.F1)) {
            // pressed back button on Android device
            game.setScreen(new MainMenu(game));
        }
    }

    @Override
    public void resize(int width, int height) {
        // false keeps the camera where it is instead of re-centring it on resize.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void show() {

        // The enum's value is used as the index into every Langs string array below.
        Langs.languages currLang = MainClassGame.currentLanguage;

        // ads may or may not be shown, as decided by MainClassGame
        game.tryToShowAds();

        // setting up music
        backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("music/" + AppValues.backgroundMusicTrack));
        // Music volume is musicVolume on a 0–10 scale times the mute factor, e.g. musicVolume 7
        // with mutedVolume 1 gives 0.7, and any musicVolume with mutedVolume 0 gives 0.
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10.0F * MainClassGame.mutedVolume);
        backgroundMusic.setLooping(true);

        // The skin supplies the button style and the named fonts; it is released in dispose().
        skin = new Skin(Gdx.files.internal("skins/menu_skin.json"),
                new TextureAtlas(Gdx.files.internal("skins/menu_skin_textures.pack")));

        //game title
        Label lblTitle = new Label(Langs.Screens.InfoScr.lblTitle[currLang.value], skin, AppValues.fontTitle);
        // Centres the label horizontally: half the stage width minus half the label width.
        lblTitle.setPosition(stage.getWidth() / 2 - lblTitle.getWidth() / 2, 550);
        lblTitle.setAlignment(Align.center);
        lblTitle.setColor(Color.BLACK);
        stage.addActor(lblTitle);

        // A second copy of the title, offset 3 units right and up and added after the black one,
        // so the black copy shows as a drop shadow.
        lblTitle = new Label(Langs.Screens.InfoScr.lblTitle[currLang.value], skin, AppValues.fontTitle);
        lblTitle.setPosition(stage.getWidth() / 2 - lblTitle.getWidth() / 2 + 3, 553);
        lblTitle.setAlignment(Align.center);
        lblTitle.setColor(GraphicsHelper.toRGB(153, 255, 153));
        stage.addActor(lblTitle);

        // Info title (version)
        Label lblVersion = new Label( "version: " + game.platformHelper.getVersionNameCode(), skin, AppValues.fontGamePlayScores);
        // Centred the same way as the title, 40 units below it.
        lblVersion.setPosition(stage.getWidth() / 2 - lblVersion.getWidth() / 2, 510);
        lblVersion.setColor(GraphicsHelper.toRGB(153, 255, 153));
        stage.addActor(lblVersion);


        // credits button
        btnCredits = new TextButton(
                Langs.Screens.InfoScr.btnCredits[currLang.value], skin);
        // Each text button plays the click sound before acting, so a muted game makes no click.
        btnCredits.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);

                game.setScreen(new Credits(game));
            }
        });
        // Buttons are centred on AppValues.screenWidth, which equals the stage width under this
        // viewport, and stacked 90 units apart from 400 down to 130.
        btnCredits.setPosition((AppValues.screenWidth - btnCredits.getWidth()) / 2, 400);
        stage.addActor(btnCredits);


        // how to play button
        btnHowToPlay = new TextButton(
                Langs.Screens.InfoScr.btnHowToPlay[currLang.value], skin);
        btnHowToPlay.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);

                game.setScreen(new HowToPlay(game));
            }
        });
        btnHowToPlay.setPosition((AppValues.screenWidth - btnHowToPlay.getWidth()) / 2, 310);
        stage.addActor(btnHowToPlay);


        // contact button
        btnContact = new TextButton(
                Langs.Screens.InfoScr.btnContact[currLang.value], skin);
        btnContact.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);

                // Opens the contact page externally and leaves this screen in place.
                Gdx.net.openURI(AppValues.blogContactPageURL);

            }
        });
        btnContact.setPosition((AppValues.screenWidth - btnContact.getWidth()) / 2, 220);
        stage.addActor(btnContact);



        // back to menu button
        btnMenu = new TextButton(Langs.Screens.GameOverScr.btnMainMenu[currLang.value], skin);
        // The button text is taken from the game-over screen's main-menu string.
        btnMenu.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);

                game.setScreen(new MainMenu(game));
            }
        });
        btnMenu.setPosition((AppValues.screenWidth - btnMenu.getWidth()) / 2, 130);
        stage.addActor(btnMenu);


        // sound and mute images and events
        imgSound = new Image(new Texture(Gdx.files.internal("sprites/btnSound.png")));
        // The sound and mute icons share the position 412,5; only one of them is added to the
        // stage at a time.
        imgSound.setPosition(412, 5);
        imgSound.toFront();
        imgSound.addListener(new InputListener() {
            // Returning true claims the touch, and the toggle fires on touch down rather than on
            // release.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                switchSoundMute();

                return true;
            }
        });

        imgMute = new Image(new Texture(Gdx.files.internal("sprites/btnMute.png")));
        imgMute.setPosition(412, 5);
        imgMute.toFront();
        imgMute.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                switchSoundMute();

                return true;
            }
        });

        // Picks the starting icon from the shared static volume, so a mute set on another screen
        // is shown here.
        if (MainClassGame.mutedVolume == 0) {

            stage.addActor(imgMute);
            gameMuted = true;
        } else {

            stage.addActor(imgSound);
        }


        // share image button
        imgShare = new Image(new Texture(Gdx.files.internal("sprites/btnShare64.png")));
        imgShare.setPosition(277, 5);
        imgShare.toFront();
        imgShare.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The share text is the localised message followed by the app URL.
                String msgText = Langs.Cross.msgShareApp[MainClassGame.currentLanguage.value] + AppValues.appURL;

                // The composed share message is passed to platformHelper.submitScore.
                game.platformHelper.submitScore(msgText);

                return true;
            }
        });
        stage.addActor(imgShare);




        // other games image button
        imgOtherGames = new Image(new Texture(Gdx.files.internal("sprites/btnGamepad64.png")));
        imgOtherGames.setPosition(141, 5);
        imgOtherGames.toFront();
        imgOtherGames.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Opens the link on touch down.
                Gdx.net.openURI(AppValues.otherGamesURL);
                return true;
            }
        });
        stage.addActor(imgOtherGames);



        // rate image button
        imgRate = new Image(new Texture(Gdx.files.internal("sprites/btnStar64.png")));
        // The image row runs left to right at x = 5, 141, 277 and 412, all at y = 5.
        imgRate.setPosition(5, 5);
        imgRate.toFront();
        imgRate.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                Gdx.net.openURI(AppValues.rankAppURL);

                return true;
            }
        });
        stage.addActor(imgRate);




        backgroundMusic.setVolume(MainClassGame.musicVolume / 10.0F * MainClassGame.mutedVolume);
        backgroundMusic.play();

        // The stage gets input only after all actors and listeners exist.
        Gdx.input.setInputProcessor(stage);

        // Also checked once here, so a back key already held when the screen opens returns to the
        // main menu.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.F1)) {
            // pressed back button on Android device
            game.setScreen(new MainMenu(game));
        }
    }


    /**
     * When user presses button to switch between mute and non-mute
     */
    private void switchSoundMute() {
        gameMuted = !gameMuted;

        if (gameMuted) {

            // Static, so every screen that scales sound or music by mutedVolume becomes silent.
            MainClassGame.mutedVolume = 0;

            // swaps the sound image for the mute image
            imgSound.remove();

            // Removing one icon and adding the other keeps exactly one on the stage; addActor
            // places it last, so it draws on top.
            stage.addActor(imgMute);

        } else {

            MainClassGame.mutedVolume = 1;

            // swaps the mute image for the sound image
            imgMute.remove();

            stage.addActor(imgSound);
        }

        // changes music volume according to state (mute or not)
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10.0F * MainClassGame.mutedVolume);
    }


    /**
     * Disposing on hide means this instance is not reused; each navigation builds a new screen.
     */
    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void pause() {
        // pauses music
        backgroundMusic.pause();
    }

    /**
     * Volume is recomputed before playing again, because the stored volume or mute factor may have
     * changed while paused.
     */
    @Override
    public void resume() {
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10.0F * MainClassGame.mutedVolume);
        backgroundMusic.play();
    }

    @Override
    public void dispose() {
        stage.dispose();
        backgroundMusic.dispose();
        background.dispose();
        skin.dispose();
        MusicHelper.disposeLater(sndClick);
        // The five images were created in show() with their own textures, which are released here
        // together.
        GraphicsHelper.disposeTextures(imgSound, imgMute, imgShare, imgOtherGames, imgRate);
    }
}
