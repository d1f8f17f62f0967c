/*
 * Shows the end-of-game menu: a replay, a main-menu and an exit button, a two-layer title, a
 * looping background track and a sound/mute toggle. The background, stage, skin and sounds are
 * loaded when the object is built, while the music, widgets and listeners are created in show.
 * render draws the background, then the stage, and polls Back/Escape on every frame. Button clicks
 * and that key both play the click sound before changing screen. hide calls dispose, so an
 * instance is not reused after it is hidden, and the shared game.mutedVolume carries the mute
 * choice to other screens.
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

public class GameOver implements Screen {

    private Texture background = new Texture(Gdx.files.internal("GamePlayBackground.png"));
    /**
     * The StretchViewport fixes a virtual size from AppValues, so every hard-coded position below
     * is in that space and is stretched to the window.
     */
    private Stage stage = new Stage(new StretchViewport(AppValues.screenWidth, AppValues.screenHeight));
    private Table table = new Table();
    private Skin sknMenu = new Skin(
            Gdx.files.internal("skins/menu_skin.json"),
            new TextureAtlas(Gdx.files.internal("skins/menu_skin_textures.pack")));
    private TextButton btnReplay;
    private TextButton btnMenu;
    private TextButton btnExitGame;
    /**
     * Padding and size applied to each of the three button cells in the table.
     */
    private int btnOuterBottomPadding = 30;
    private int btnWidth = 300;
    private int btnHeight = 80;

    Music backgroundMusic;

    Sound sndGameOver = Gdx.audio.newSound(Gdx.files.internal("sounds/gameover.ogg"));
    Sound sndClick = Gdx.audio.newSound(Gdx.files.internal("sounds/_button_menu.mp3"));

    Image imgSound, imgMute;
    /**
     * Mirrors whether game.mutedVolume is 0. show sets it and switchSoundMute flips it, so the two
     * must stay in step or the icon shown will not match the volume.
     */
    boolean gameMuted = false;

    final MainClassGame game;
    /**
     * Passed to GamePlay when Replay is pressed, so a replay restarts this same level.
     */
    private int level;

    public GameOver(final MainClassGame gam, int level) {

        game = gam;
        this.level = level;

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The background is drawn with the stage's own batch in a separate begin/end pair before
        // stage.draw, which opens the batch itself, so the actors land on top of it at the
        // viewport origin.
        stage.getBatch().begin();
        stage.getBatch().draw(background, 0, 0);
        stage.getBatch().end();
        stage.act();
        stage.draw();

        // The key is polled rather than handled as an event, so this fires on any frame while it
        // is held. setScreen hides the current screen, which disposes it here.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            //Return back to main menu
            sndClick.play(game.soundVolume * game.mutedVolume);
            game.setScreen(new MainMenu(game));
        }
    }

    @Override
    public void resize(int width, int height) {
        // Passing false keeps the camera where it is instead of centring it on the new size.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void show() {

        game.tryToShowAds();
        game.platformHelper.showInterstitialAd(null);

        final Langs.languages currLang = game.currentLanguage;

        backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("music/" + AppValues.backgroundMusicTrack));
        // Music volume is game.musicVolume divided by ten, then multiplied by mutedVolume, so
        // muting drives it to zero whatever musicVolume holds.
        backgroundMusic.setVolume((game.musicVolume / 10) * game.mutedVolume);
        backgroundMusic.setLooping(true);

        Label lblTitle = new Label(Langs.Screens.GameOverScr.lblTitle[currLang.value], sknMenu, AppValues.fontTitle);
        lblTitle.setPosition(stage.getWidth() / 2 - lblTitle.getWidth() / 2, 420);
        lblTitle.setAlignment(Align.center);
        lblTitle.setColor(Color.BLACK);
        stage.addActor(lblTitle);

        // This second copy sits 3 units right of and above the black label and is added after it,
        // so it is drawn on top and the black one shows as a shadow. Both use lblTitle's width to
        // centre.
        Label lblTitle2 = new Label(Langs.Screens.GameOverScr.lblTitle[currLang.value], sknMenu, AppValues.fontTitle);
        lblTitle2.setPosition(stage.getWidth() / 2 - lblTitle.getWidth() / 2 + 3, 420 + 3);
        lblTitle2.setAlignment(Align.center);
        lblTitle2.setColor(GraphicsHelper.toRGB(153, 255, 153));
        stage.addActor(lblTitle2);

        btnReplay = new TextButton(Langs.Screens.GameOverScr.btnReplay[currLang.value], sknMenu);
        btnReplay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sndClick.play(game.soundVolume * game.mutedVolume);
                // A fresh GamePlay with the saved level replaces this screen.
                game.setScreen(new GamePlay(game, level));
            }
        });

        btnMenu = new TextButton(Langs.Screens.GameOverScr.btnMainMenu[currLang.value], sknMenu);
        btnMenu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sndClick.play(game.soundVolume * game.mutedVolume);
                game.setScreen(new MainMenu(game));
            }
        });

        btnExitGame = new TextButton(Langs.Screens.GameOverScr.btnExitGame[currLang.value], sknMenu);
        btnExitGame.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sndClick.play(game.soundVolume * game.mutedVolume);
                Gdx.app.exit();
            }
        });


        // The first row starts 300 units below the table's top. fillParent makes the table span
        // the stage, which centres its single column horizontally.
        table.row().padTop(300);
        table.add(btnReplay).size(btnWidth, btnHeight).padBottom(btnOuterBottomPadding).row();
        table.add(btnMenu).size(btnWidth, btnHeight).padBottom(btnOuterBottomPadding).row();
        table.add(btnExitGame).size(btnWidth, btnHeight).padBottom(btnOuterBottomPadding).row();
        table.setFillParent(true);

        stage.addActor(table);

        // The game-over sound plays once each time the screen is shown, scaled by soundVolume and
        // the mute factor.
        sndGameOver.play(game.soundVolume * game.mutedVolume);

        // Creating sound icon and muted icon
        imgSound = new Image(new Texture(Gdx.files.internal("sprites/btnSound.png")));
        // Both icons share this spot and only one is on the stage at a time, so toggling looks
        // like the icon swapping in place.
        imgSound.setPosition(400, 30);
        imgSound.toFront();
        imgSound.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                switchSoundMute();
                // Returning true claims the touch for this actor.
                return true;
            }
        });

        imgMute = new Image(new Texture(Gdx.files.internal("sprites/btnMute.png")));
        imgMute.setPosition(400, 30);
        imgMute.toFront();
        imgMute.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                switchSoundMute();
                return true;
            }
        });

        // The starting icon and gameMuted come from the shared mutedVolume. For example, a 0.0
        // left by another screen shows imgMute and sets gameMuted to true.
        if (game.mutedVolume == 0.0f) {
            stage.addActor(imgMute);
            gameMuted = true;
        } else {
            stage.addActor(imgSound);
        }

        // The volume is reapplied just before playback so it reflects the mute state settled
        // above.
        backgroundMusic.setVolume((game.musicVolume / 10) * game.mutedVolume);
        backgroundMusic.play();

        //Setting our input processors
        Gdx.input.setInputProcessor(stage);

        game.platformHelper.showMenuBannerAd();
    }

    /**
     * Flips the mute flag, writes 0.0 or 1.0 into the shared game.mutedVolume, swaps which icon is
     * on the stage and rescales the music at once. Sound effects pick up the new factor on their
     * next play, because each play multiplies by mutedVolume.
     */
    private void switchSoundMute() {
        gameMuted = !gameMuted;

        if (gameMuted) {
            game.mutedVolume = 0.0f;
            imgSound.remove();
            stage.addActor(imgMute);
        } else {
            game.mutedVolume = 1.0f;
            imgMute.remove();
            stage.addActor(imgSound);
        }

        backgroundMusic.setVolume((game.musicVolume / 10) * game.mutedVolume);
    }

    @Override
    public void hide() {
        // Disposing on hide frees this screen's assets as soon as another screen replaces it.
        dispose();
    }

    @Override
    public void pause() {
        backgroundMusic.pause();
    }

    @Override
    public void resume() {
        // The volume is set again before playing so it matches the current musicVolume and mute
        // state.
        backgroundMusic.setVolume((game.musicVolume / 10) * game.mutedVolume);
        backgroundMusic.play();
    }

    @Override
    public void dispose() {
        stage.dispose();
        sknMenu.dispose();
        backgroundMusic.dispose();
        background.dispose();
        // The sounds go to MusicHelper.disposeLater instead of being disposed here. The image
        // textures, created inline in show, are freed through their images by
        // GraphicsHelper.disposeTextures.
        MusicHelper.disposeLater(sndGameOver, sndClick);
        GraphicsHelper.disposeTextures(imgSound, imgMute);
    }
}
