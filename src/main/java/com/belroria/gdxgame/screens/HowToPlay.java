/*
 * Shows a how-to-play page over a looping background track. It has a two-layer title, three
 * illustrated steps with labels, a main-menu button, a sound/mute toggle and a bottom row of rate,
 * other-games and share icons. The background, stage and click sound are loaded when the object is
 * built; the skin, music and widgets are created in show. render draws the background, then the
 * stage, and returns to MainMenu while Back or Escape is held. hide calls dispose, and the mute
 * choice is shared with other screens through game.mutedVolume.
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

public class HowToPlay implements Screen {

    private Texture background = new Texture(Gdx.files.internal("fondo_menu.png"));
    private Stage stage = new Stage(new StretchViewport(AppValues.screenWidth, AppValues.screenHeight));
    private TextButton btnMenu;
    /**
     * skin and backgroundMusic are set only in show, yet dispose uses both, so dispose expects
     * show to have run first.
     */
    private Skin skin;
    Music backgroundMusic;

    /**
     * These images are kept as fields so dispose can free their textures. The step labels are
     * referenced only by the stage.
     */
    Image itmStep1, itmStep2, itmStep3, imgSound, imgMute, imgShare, imgOtherGames, imgRate;
    Sound sndClick = Gdx.audio.newSound(Gdx.files.internal("sounds/_button_menu.mp3"));
    /**
     * Mirrors whether game.mutedVolume is 0. show sets it from that value and switchSoundMute
     * flips it.
     */
    boolean gameMuted = false;

    final MainClassGame game;

    public HowToPlay(final MainClassGame gam) {
        game = gam;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.getBatch().begin();
        // The background is drawn in its own begin/end pair on the stage batch before stage.draw,
        // so every actor appears over it.
        stage.getBatch().draw(background, 0, 0);
        stage.getBatch().end();
        stage.act();
        stage.draw();

        // The key is polled each frame. Unlike the menu button, this path changes screen without
        // playing the click sound.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            game.setScreen(new MainMenu(game));
        }
    }

    @Override
    public void resize(int width, int height) {
        // Passing false leaves the camera unchanged on resize.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void show() {

        game.tryToShowAds();

        final Langs.languages currLang = game.currentLanguage;

        backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("music/" + AppValues.backgroundMusicTrack));
        // Volume is musicVolume divided by ten, times the mute factor, so muting yields zero.
        backgroundMusic.setVolume((game.musicVolume / 10) * game.mutedVolume);
        backgroundMusic.setLooping(true);

        // The widgets built from the skin hold it until dispose frees it.
        skin = new Skin(
                Gdx.files.internal("skins/menu_skin.json"),
                new TextureAtlas(Gdx.files.internal("skins/menu_skin_textures.pack")));

        Label lblTitle = new Label(Langs.Screens.HowToPlayScr.lblTitle[currLang.value], skin, AppValues.fontTitle);
        lblTitle.setPosition(stage.getWidth() / 2 - lblTitle.getWidth() / 2, 570);
        lblTitle.setAlignment(Align.center);
        lblTitle.setColor(Color.BLACK);
        stage.addActor(lblTitle);

        Label lblTitle2 = new Label(Langs.Screens.HowToPlayScr.lblTitle[currLang.value], skin, AppValues.fontTitle);
        // The coloured copy takes lblTitle's x, y and width plus 3 units on each axis and is added
        // later, so it covers the black label and leaves it as a shadow. Moving lblTitle moves
        // both.
        lblTitle2.setPosition(stage.getWidth() / 2 - lblTitle.getWidth() / 2 + 3, lblTitle.getY() + 3);
        lblTitle2.setAlignment(Align.center);
        lblTitle2.setColor(GraphicsHelper.toRGB(153, 255, 153));
        stage.addActor(lblTitle2);

        itmStep1 = new Image(new Texture(Gdx.files.internal("sprites/howToPlay01.png")));
        // Picture and text alternate sides. In steps 1 and 3 the picture sits left (x 70 and 55)
        // of its label (x 265 and 240). In step 2 the label is at x 50 and the picture at x 270.
        itmStep1.setPosition(70, 435);
        stage.addActor(itmStep1);

        Label lblStep1 = new Label(Langs.Screens.HowToPlayScr.lblStep1[currLang.value], skin, AppValues.fontLabel);
        lblStep1.setPosition(265, 450);
        stage.addActor(lblStep1);

        itmStep2 = new Image(new Texture(Gdx.files.internal("sprites/howToPlay02.png")));
        itmStep2.setPosition(270, 295);
        stage.addActor(itmStep2);

        Label lblStep2 = new Label(Langs.Screens.HowToPlayScr.lblStep2[currLang.value], skin, AppValues.fontLabel);
        lblStep2.setPosition(50, 310);
        stage.addActor(lblStep2);

        itmStep3 = new Image(new Texture(Gdx.files.internal("sprites/howToPlay03.png")));
        itmStep3.setPosition(55, 155);
        stage.addActor(itmStep3);

        Label lblStep3 = new Label(Langs.Screens.HowToPlayScr.lblStep3[currLang.value], skin, AppValues.fontLabel);
        lblStep3.setPosition(240, 180);
        stage.addActor(lblStep3);

        // The button reuses the Main Menu text from the game-over strings.
        btnMenu = new TextButton(Langs.Screens.GameOverScr.btnMainMenu[currLang.value], skin);
        btnMenu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sndClick.play(game.soundVolume * game.mutedVolume);
                game.setScreen(new MainMenu(game));
            }
        });

        // Centred using the button's preferred width from the skin, with its bottom 80 units above
        // the stage's bottom edge.
        btnMenu.setPosition((AppValues.screenWidth - btnMenu.getWidth()) / 2, 80);

        stage.addActor(btnMenu);

        // Creating sound icon and muted icon
        imgSound = new Image(new Texture(Gdx.files.internal("sprites/btnSound.png")));
        // Both sound icons sit at (412, 5), the right end of the bottom row that also holds share
        // at 277, other games at 141 and rate at 5.
        imgSound.setPosition(412, 5);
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
        imgMute.setPosition(412, 5);
        imgMute.toFront();
        imgMute.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                switchSoundMute();
                return true;
            }
        });

        // The starting icon and gameMuted follow the shared mutedVolume. For example, 0.0 puts
        // imgMute on the stage and sets gameMuted to true.
        if (game.mutedVolume == 0.0f) {
            stage.addActor(imgMute);
            gameMuted = true;
        } else {
            stage.addActor(imgSound);
        }

        /**
         * Bottom menu social icons
         */
        imgShare = new Image(new Texture(Gdx.files.internal("sprites/btnShare64.png")));
        imgShare.setPosition(277, 5);
        imgShare.toFront();
        imgShare.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The message joins the localized text for the current language with
                // AppValues.appURL and is handed to platformHelper.submitScore. It is read when
                // touched, so it follows the language current at that time.
                final String msgText = Langs.Cross.msgShareApp[game.currentLanguage.value] + AppValues.appURL;

                game.platformHelper.submitScore(msgText);

                return true;
            }
        });
        stage.addActor(imgShare);

        imgOtherGames = new Image(new Texture(Gdx.files.internal("sprites/btnGamepad64.png")));
        imgOtherGames.setPosition(141, 5);
        imgOtherGames.toFront();
        imgOtherGames.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Gdx.net.openURI asks the platform to open the link outside the game.
                Gdx.net.openURI(AppValues.otherGamesURL);
                return true;
            }
        });
        stage.addActor(imgOtherGames);

        imgRate = new Image(new Texture(Gdx.files.internal("sprites/btnStar64.png")));
        imgRate.setPosition(5, 5);
        imgRate.toFront();
        imgRate.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.net.openURI(AppValues.rankAppURL);
                return true;
            }
        });
        stage.addActor(imgRate);

        // The volume is reapplied right before playback so it reflects the mute state chosen
        // above.
        backgroundMusic.setVolume((game.musicVolume / 10) * game.mutedVolume);
        backgroundMusic.play();

        //Setting our input processors
        Gdx.input.setInputProcessor(stage);

        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            //Return back to main menu
            game.setScreen(new MainMenu(game));
        }
    }

    /**
     * Flips mute, stores 0.0 or 1.0 in the shared game.mutedVolume, swaps the visible icon and
     * rescales the music at once. The click sound uses the new factor on its next play.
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
        // Disposing on hide frees every asset once another screen takes over, so this instance is
        // not shown again.
        dispose();
    }

    @Override
    public void pause() {
	    backgroundMusic.pause();
    }

    @Override
    public void resume() {
        // The volume is reapplied before playing so it matches the current settings.
        backgroundMusic.setVolume((game.musicVolume / 10) * game.mutedVolume);
        backgroundMusic.play();
    }

    @Override
    public void dispose() {
        stage.dispose();
        backgroundMusic.dispose();
        background.dispose();
        skin.dispose();
        // The click sound goes to MusicHelper.disposeLater instead of being disposed here.
        MusicHelper.disposeLater(sndClick);
        // The textures created inline for these images are reachable only through them, so they
        // are freed here via GraphicsHelper.disposeTextures.
        GraphicsHelper.disposeTextures(itmStep1, itmStep2, itmStep3, imgSound, imgMute, imgShare, imgOtherGames, imgRate);
    }
}
