/*
 * Shows the player's unlocked level and points, which are read from static fields on
 * MainClassGame, and offers buttons to share or reset them and to go back to the main menu, plus
 * icons for mute, sharing and two links. The constructor loads the background, stage and click
 * sound, and show() builds the whole UI each time the screen becomes active, starts looping music
 * and routes input to the stage. render() draws the background under the stage and goes back to
 * the menu on Escape or Back. hide() disposes everything, so leaving the screen through setScreen
 * releases all its resources.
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
 * Holds a reference to the game for screen switching and ads, but keeps its scores and volume
 * settings in MainClassGame's static fields.
 */
public class Score implements Screen {

    final MainClassGame game;

    private Texture background;
    private Stage stage;
    private Skin skin;

    private TextButton btnShareScore, btnResetScore, btnMenu;

    /**
     * imgSound and imgMute sit at the same spot, and only one of them is on the stage at a time,
     * so the icon shows the current mute state.
     */
    Image imgSound, imgMute, imgShare, imgOtherGames, imgRate;

    Music backgroundMusic;
    Sound sndClick;

    /**
     * Mirrors MainClassGame.mutedVolume == 0; show() sets it from that value and switchSoundMute()
     * flips both together.
     */
    boolean gameMuted;

    public Score(final MainClassGame gam) {
        gameMuted = false;
        background = new Texture(Gdx.files.internal("fondo_menu.png"));
        // The stretch viewport maps the fixed virtual size onto the window, so hard-coded
        // positions such as 550 or 412 are in virtual units.
        stage = new Stage(new StretchViewport(AppValues.screenWidth, AppValues.screenHeight));

        sndClick = Gdx.audio.newSound(Gdx.files.internal("sounds/_button_menu.mp3"));

        this.game = gam;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The background is drawn with the stage's own batch before stage.draw(), so every actor
        // appears on top of it.
        stage.getBatch().begin();
        stage.getBatch().draw(background, 0, 0);
        stage.getBatch().end();

        stage.act();
        stage.draw();

        // Polled every frame; setScreen makes the game call hide() on this screen, which disposes
        // it.
        if (Gdx.input.isKeyPressed(Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(Input.Keys.BACK)) this.game.setScreen(new MainMenu(this.game));
    }

    @Override
    public void resize(int width, int height) {
        // Passing false keeps the camera where it is instead of recentring it on resize.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void show() {
        // The language is captured once for all labels; the share handler instead reads
        // currentLanguage at click time.
        final Langs.languages language = MainClassGame.currentLanguage;
        this.game.tryToShowAds();

        backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("music/" + AppValues.backgroundMusicTrack));
        // Volume is musicVolume / 10 scaled by the mute factor; for example, musicVolume 7 with
        // mutedVolume 1 gives 0.7, and muted gives 0.
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10f * MainClassGame.mutedVolume);
        backgroundMusic.setLooping(true);

        skin = new Skin(Gdx.files.internal("skins/menu_skin.json"),
                new TextureAtlas(Gdx.files.internal("skins/menu_skin_textures.pack")));

        Label lblTitle = new Label(Langs.Screens.ScoreScr.lblTitle[language.value], skin, AppValues.fontTitle);
        // Centres horizontally: x = stageWidth / 2 - labelWidth / 2.
        lblTitle.setPosition((stage.getWidth() / 2) - (lblTitle.getWidth() / 2), 550);
        lblTitle.setAlignment(Align.center);
        lblTitle.setColor(Color.BLACK);
        stage.addActor(lblTitle);

        // Coloured copy of the title, slightly offset so the black one shows as a shadow
        Label lblTitle2 = new Label(Langs.Screens.ScoreScr.lblTitle[language.value], skin, AppValues.fontTitle);
        // Uses the black label's width because both hold the same text. It is added after the
        // black label, so it is drawn over it.
        lblTitle2.setPosition((stage.getWidth() / 2) - (lblTitle.getWidth() / 2) + 3, 553);
        lblTitle2.setAlignment(Align.center);
        lblTitle2.setColor(GraphicsHelper.toRGB(153, 255, 153));
        stage.addActor(lblTitle2);

        // The level number is appended after two spaces; the reset handler rebuilds the same
        // format with "0".
        Label lblLevel = new Label(Langs.Screens.ScoreScr.lblLevel[language.value] + "  " + Integer.toString(MainClassGame.unlockedLevel), skin, AppValues.fontLabel);
        lblLevel.setPosition(80, 500);
        stage.addActor(lblLevel);

        Label lblPoints = new Label(Langs.Screens.ScoreScr.lblPoints[language.value] + "  "+Integer.toString(MainClassGame.points), skin, AppValues.fontLabel);
        lblPoints.setPosition(80, 440);
        stage.addActor(lblPoints);

        btnShareScore = new TextButton(Langs.Screens.ScoreScr.btnShareScore[language.value], skin);
        btnShareScore.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                // Click volume is soundVolume times mutedVolume, so muting also silences clicks.
                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);

                // The ##LEVEL## and ##POINTS## placeholders are filled with the current values
                // when the button is clicked, not when it is built.
                String msgText = Langs.Screens.ScoreScr.msgShareScore[MainClassGame.currentLanguage.value]
                        .replace("##LEVEL##", Integer.toString(MainClassGame.unlockedLevel))
                        .replace("##POINTS##", Integer.toString(MainClassGame.points));

                game.platformHelper.submitScore(msgText);
            }
        });
        // Centres the button: x = (screenWidth - buttonWidth) / 2.
        btnShareScore.setPosition( (AppValues.screenWidth - btnShareScore.getWidth())/2, 310);
        stage.addActor(btnShareScore);

        btnResetScore = new TextButton(Langs.Screens.ScoreScr.btnResetScore[language.value], skin);
        btnResetScore.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);

                // Each reset updates three places in step: the static value, the saved copy and
                // the label on screen, so the display matches storage without rebuilding the
                // screen.
                MainClassGame.points = 0;
                MainClassGame.saveManager.saveDataValue("points", 0);
                lblPoints.setText(Langs.Screens.ScoreScr.lblPoints[language.value] + "  0");

                MainClassGame.unlockedLevel = 0;
                MainClassGame.saveManager.saveDataValue("unlockedLevel", 0);
                lblLevel.setText(Langs.Screens.ScoreScr.lblLevel[language.value] + "  0");
            }
        });
        btnResetScore.setPosition( (AppValues.screenWidth - btnResetScore.getWidth())/2, 220);
        stage.addActor(btnResetScore);

        btnMenu = new TextButton(Langs.Screens.GameOverScr.btnMainMenu[language.value], skin);
        btnMenu.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);

                game.setScreen(new MainMenu(game));
            }
        });
        btnMenu.setPosition( (AppValues.screenWidth - btnMenu.getWidth())/2, 130);
        stage.addActor(btnMenu);

        // The sound and mute icons both use the same touch handler, so tapping whichever one is
        // visible toggles the state.
        imgSound = new Image(new Texture(Gdx.files.internal("sprites/btnSound.png")));
        imgSound.setPosition(412, 5);
        imgSound.toFront();
        imgSound.addListener(new InputListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so the stage sends this pointer's later events
                // to this actor.
                switchSoundMute();
                return true;
            }
        });

        imgMute = new Image(new Texture(Gdx.files.internal("sprites/btnMute.png")));
        imgMute.setPosition(412, 5);
        imgMute.toFront();
        imgMute.addListener(new InputListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                switchSoundMute();
                return true;
            }
        });

        // A mutedVolume of 0 means sound is off, so the mute icon is shown and the flag is synced.
        if(MainClassGame.mutedVolume == 0)
        {
            stage.addActor(imgMute);

            gameMuted = true;
        }
        else
        {
            stage.addActor(imgSound);
        }

        imgShare = new Image(new Texture(Gdx.files.internal("sprites/btnShare64.png")));
        imgShare.setPosition(277, 5);
        imgShare.toFront();
        imgShare.addListener(new InputListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                // Builds the app-sharing text with the app URL appended, and passes it through the
                // same platform call as the score share.
                String msgText = Langs.Cross.msgShareApp[MainClassGame.currentLanguage.value] + AppValues.appURL;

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
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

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
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {

                Gdx.net.openURI(AppValues.rankAppURL);

                return true;
            }
        });
        stage.addActor(imgRate);


        // The volume is reapplied just before playback, using the same formula as at creation.
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10f * MainClassGame.mutedVolume);
        backgroundMusic.play();

        // Without this, the stage's buttons and icons would receive no touches or clicks.
        Gdx.input.setInputProcessor(stage);

        // Checked once here as well as every frame in render(), so a key already held down leaves
        // at once.
        if (Gdx.input.isKeyPressed(Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(Input.Keys.BACK)) this.game.setScreen(new MainMenu(this.game));
    }

    private void switchSoundMute()
    {
        gameMuted = !gameMuted;  //switch if the game was muted
        if (gameMuted)
        {
            // Setting the factor to 0 silences the music here and every later click, because both
            // multiply by mutedVolume.
            MainClassGame.mutedVolume = 0;
            imgSound.remove();
            stage.addActor(imgMute);
        }
        else
        {
            MainClassGame.mutedVolume = 1;
            imgMute.remove();
            stage.addActor(imgSound);}

        // Recomputed after the toggle so the running music changes immediately.
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10f * MainClassGame.mutedVolume);
    }

    @Override
    public void hide() {
        // Leaving the screen frees its resources; the caller creates a new Score for any later
        // visit.
        dispose();
    }

    @Override
    public void pause() {
        backgroundMusic.pause();
    }

    @Override
    public void resume() {
        // The volume is reapplied before resuming, in case the settings changed while paused.
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10f * MainClassGame.mutedVolume);
        backgroundMusic.play();
    }

    @Override
    public void dispose() {
        stage.dispose();
        backgroundMusic.dispose();
        background.dispose();
        skin.dispose();
        // The click sound is handed to MusicHelper.disposeLater rather than disposed directly
        // here.
        MusicHelper.disposeLater(sndClick);
        // Releases the image textures created in show(), which the stage disposal above does not
        // cover.
        GraphicsHelper.disposeTextures(imgSound, imgMute, imgShare, imgOtherGames, imgRate);
    }
}
