/*
 * Shows the end-of-level screen: a two-layer title, the cleared level number, the current points,
 * buttons to start the next level or return to the main menu, a sound/mute toggle, and share,
 * other-games and rate icons over a looping background track. The constructor loads only the
 * stage, skin and click sound. show() creates the music and every actor, so it must run before
 * pause, resume, switchSoundMute or dispose use backgroundMusic or the images. The static
 * MainClassGame.mutedVolume, set to 0 or 1 here, scales every volume this screen applies. hide()
 * calls dispose(), which releases the stage, skin, music and textures.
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
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belroria.gdxgame.MainClassGame;
import com.belroria.gdxgame.helpers.AppValues;
import com.belroria.gdxgame.helpers.GraphicsHelper;
import com.belroria.gdxgame.helpers.Langs;
import com.belroria.gdxgame.helpers.MusicHelper;

public class LevelCompleted implements Screen {

    // Menu
    private Texture background = new Texture(Gdx.files.internal("fondo_menu.png"));
    /**
     * StretchViewport maps AppValues.screenWidth by screenHeight onto any window, so every fixed
     * position below is in these virtual units.
     */
    private Stage stage;
    private Table table;
    private Skin sknMenu;
    private TextButton btnPlay;
    private TextButton btnMainMenu;
    /**
     * imgSound and imgMute sit at the same spot, and only one of them is on the stage at a time;
     * switchSoundMute swaps them.
     */
    Image imgSound, imgMute, imgShare,
            imgOtherGames, imgRate;

    // Music and sound
    Music backgroundMusic;
    Sound sndClick;
    /**
     * Tracks whether mutedVolume is 0; show() sets it from that value and switchSoundMute flips
     * it.
     */
    boolean gameMuted;

    // Other
    final MainClassGame game;
    /**
     * The level just cleared; the next-level button starts level + 1.
     */
    private int level;

    public LevelCompleted(final MainClassGame game, int level) {
        stage = new Stage(new StretchViewport(AppValues.screenWidth, AppValues.screenHeight));
        table = new Table();
        sknMenu = new Skin(Gdx.files.internal("skins/menu_skin.json"),
                new TextureAtlas(Gdx.files.internal("skins/menu_skin_textures.pack")));

        sndClick = Gdx.audio.newSound(Gdx.files.internal("sounds/_button_menu.mp3"));
        // Starts unmuted; show() sets it to true when mutedVolume is already 0.
        gameMuted = false;

        this.game = game;
        this.level = level;
    }

    // Render screen
    @Override
    public void render(float delta) {
        // Clears the frame to opaque black before the background is drawn over it.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw background
        stage.getBatch().begin();
        stage.getBatch().draw(background, 0, 0);
        stage.getBatch().end();

        // Update stage
        stage.act();
        stage.draw();

        // Go back to main menu with back or escape key
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))
            game.setScreen(new MainMenu(game));
    }

    @Override
    public void resize(int width, int height) {
        // false keeps the camera where it is instead of recentering it on the virtual screen.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void show() {
        // currLang.value is the index into every Langs string array used below.
        Langs.languages currLang = MainClassGame.currentLanguage;

        // Show ad
        game.tryToShowAds();
        game.platformHelper.showInterstitialAd(null);

        // Initialize variables for level
        backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("music/" + AppValues.backgroundMusicTrack));
        // Volume is musicVolume / 10 times mutedVolume; for example, musicVolume 7 gives 0.7
        // unmuted and 0 muted.
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10f * MainClassGame.mutedVolume);
        backgroundMusic.setLooping(true);

        // Add elements to stage
        // Title
        Label lblTitle = new Label(Langs.Screens.LevelCompleteScr.msgWellDone[currLang.value], sknMenu, AppValues.fontTitle);
        // Centres the label horizontally using its preferred width.
        lblTitle.setPosition(stage.getWidth() / 2 - lblTitle.getWidth() / 2, 600);
        lblTitle.setAlignment(Align.center);
        lblTitle.setColor(Color.BLACK);
        stage.addActor(lblTitle);

        // Title overlay, offset from the black title
        Label lblTitle2 = new Label(Langs.Screens.LevelCompleteScr.msgWellDone[currLang.value], sknMenu, AppValues.fontTitle);
        // Same text as the black title, shifted 3 units right and up and added after it, so the
        // green copy draws on top with the black one showing as a shadow.
        lblTitle2.setPosition(stage.getWidth() / 2 - lblTitle.getWidth() / 2 + 3, 603);
        lblTitle2.setAlignment(Align.center);
        lblTitle2.setColor(GraphicsHelper.toRGB(153, 255, 153));
        stage.addActor(lblTitle2);

        // "Level xx cleared"
        Label lblLevelCompleted = new Label(Langs.Screens.LevelCompleteScr.msgLevel[currLang.value] + " " + Integer.toString(level) + "\r\n" + Langs.Screens.LevelCompleteScr.msgComplete[currLang.value], sknMenu, AppValues.fontInfo);
        lblLevelCompleted.setPosition(stage.getWidth() / 2 - lblLevelCompleted.getWidth() / 2, 450);
        lblLevelCompleted.setAlignment(Align.center);
        stage.addActor(lblLevelCompleted);

        // Points
        Label lblPoints = new Label(Langs.Screens.LevelCompleteScr.msgPoints[currLang.value] + ": " + Integer.toString(MainClassGame.points), sknMenu, AppValues.fontInfo);
        lblPoints.setPosition(stage.getWidth() / 2 - lblPoints.getWidth() / 2, 350);
        lblPoints.setAlignment(Align.center);
        stage.addActor(lblPoints);

        // Next level button
        btnPlay = new TextButton(Langs.Screens.LevelCompleteScr.btnPlay[currLang.value], sknMenu);
        btnPlay.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // soundVolume times mutedVolume, so the click is silent while muted.
                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
                // Replacing the screen hides and disposes this one.
                game.setScreen(new GamePlay(game, (level + 1)));
            }
        });
        btnPlay.setPosition(stage.getWidth() / 2 - btnPlay.getWidth() / 2, 180);
        stage.addActor(btnPlay);

        // Main menu button
        btnMainMenu = new TextButton(Langs.Screens.LevelCompleteScr.btnMainMenu[currLang.value], sknMenu);
        btnMainMenu.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
                game.setScreen(new MainMenu(game));
            }
        });
        btnMainMenu.setPosition(stage.getWidth() / 2 - btnMainMenu.getWidth() / 2, 100);
        stage.addActor(btnMainMenu);

        // Sound button
        imgSound = new Image(new Texture(Gdx.files.internal("sprites/btnSound.png")));
        // Same position as imgMute, so the toggle looks like one button that changes its icon.
        imgSound.setPosition(412, 5);
        imgSound.toFront();
        imgSound.addListener(new InputListener() {
            // Returning true claims the touch, so the toggle runs once on touch down.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                switchSoundMute();
                return true;
            }
        });

        // Mute button
        imgMute = new Image(new Texture(Gdx.files.internal("sprites/btnMute.png")));
        imgMute.setPosition(412, 5);
        imgMute.toFront();
        imgMute.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                switchSoundMute();
                return true;
            }
        });

        // Check if sound is muted
        if (MainClassGame.mutedVolume == 0) {
            stage.addActor(imgMute);
            gameMuted = true;
        } else
            stage.addActor(imgSound);

        // Share button
        imgShare = new Image(new Texture(Gdx.files.internal("sprites/btnShare64.png")));
        imgShare.setPosition(277, 5);
        imgShare.toFront();
        imgShare.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Reads the language again at touch time and appends the app URL to the share
                // message.
                String msgText = Langs.Cross.msgShareApp[MainClassGame.currentLanguage.value] + AppValues.appURL;
                // The share text goes through platformHelper.submitScore.
                game.platformHelper.submitScore(msgText);
                return true;
            }
        });
        stage.addActor(imgShare);

        // Other games button
        imgOtherGames = new Image(new Texture(Gdx.files.internal("sprites/btnGamepad64.png")));
        imgOtherGames.setPosition(141, 5);
        imgOtherGames.toFront();
        imgOtherGames.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.net.openURI(AppValues.otherGamesURL);
                return true;
            }
        });
        stage.addActor(imgOtherGames);

        // Rate button
        imgRate = new Image(new Texture(Gdx.files.internal("sprites/btnStar64.png")));
        imgRate.setPosition(5, 5);
        imgRate.toFront();
        imgRate.addListener(new InputListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.net.openURI(AppValues.rankAppURL);
                return true;
            }
        });
        stage.addActor(imgRate);

        // Play music
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10f * MainClassGame.mutedVolume);
        backgroundMusic.play();

        // Set as input processor
        Gdx.input.setInputProcessor(stage);

        //Show banner
        game.platformHelper.showMenuBannerAd();
    }

    /**
     * Flips the mute state, sets mutedVolume to 0 or 1, swaps the visible icon and updates the
     * music volume right away; for example, pressing it while unmuted sets mutedVolume to 0,
     * replaces imgSound with imgMute and sets the music volume to 0.
     */
    private void switchSoundMute() {
        // If game is muted unmute, if not mute
        gameMuted = !gameMuted;
        if (gameMuted) {
            MainClassGame.mutedVolume = 0;
            imgSound.remove();
            stage.addActor(imgMute);
        } else {
            MainClassGame.mutedVolume = 1;
            imgMute.remove();
            stage.addActor(imgSound);
        }

        // Update music
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10f * MainClassGame.mutedVolume);
    }
    @Override
    public void hide() {
        // Dispose all
        dispose();
    }

    @Override
    public void pause() {
        // Pauses the track when the app is paused; resume() restarts it.
        backgroundMusic.pause();
    }

    @Override
    public void resume() {
        // Recomputes the volume in case mutedVolume or musicVolume changed while paused.
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10f * MainClassGame.mutedVolume);
        backgroundMusic.play();
    }

    @Override
    public void dispose() {
        // Releases the stage, skin, music, background and image textures; the click sound is
        // passed to MusicHelper.disposeLater instead of being disposed directly.
        stage.dispose();
        sknMenu.dispose();
        backgroundMusic.dispose();
        background.dispose();
        MusicHelper.disposeLater(sndClick);
        GraphicsHelper.disposeTextures(imgSound, imgMute, imgShare, imgOtherGames, imgRate);
    }
}
