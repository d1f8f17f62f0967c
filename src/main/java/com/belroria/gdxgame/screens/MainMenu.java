/*
 * Builds and runs the game's main menu on a scene2d Stage that stretches a fixed
 * AppValues.screenWidth by screenHeight area to the window. show() creates the title labels, four
 * navigation buttons, a row of bottom icons and looping background music, then routes input to the
 * stage. render() draws the background texture behind the stage each frame. Click handlers either
 * switch to another screen or call platform and network services, and the mute icon flips the
 * shared MainClassGame.mutedVolume factor that every volume set here is multiplied by. Leaving the
 * screen runs dispose() through hide(), releasing what this instance created.
 */
package com.belroria.gdxgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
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
import com.belroria.gdxgame.helpers.SaveManager;

public class MainMenu implements Screen {

	private TextButton btnPlay,btnOptions,btnInfo,btnScores;
	/**
	 * Layout values for the menu buttons in stage units: each button cell is 300 by 60 with 40
	 * units of space below it, and the buttons get no extra inner bottom padding.
	 */
	private int btnInnerBottomPadding = 0, btnOuterBottomPadding = 40, btnWidth = 300, btnHeight = 60;
	/**
	 * Level the play button starts, one past the last level recorded as unlocked in the save data.
	 */
	private int unlockedLevel;
	Sound sndClick;
	Image imgExit, imgSound, imgMute, imgShare, imgOtherGames, imgRate;
	/**
	 * Tracks which of imgSound or imgMute is on the stage; show() sets it from mutedVolume and
	 * switchSoundMute() flips it.
	 */
	boolean gameMuted;
	Music backgroundMusic;

	final MainClassGame game;
	
	/**
	 * Field initializers load the background, stage and skin when the screen object is
	 * constructed, before show() runs; all of them are released in dispose().
	 */
	private Texture background = new Texture(Gdx.files.internal("fondo_menu.png"));
	
	private Stage stage = new Stage(new StretchViewport(AppValues.screenWidth,AppValues.screenHeight));
	private Table table = new Table();
	private Skin sknMenu = new Skin(Gdx.files.internal("skins/menu_skin.json"),
			new TextureAtlas(Gdx.files.internal("skins/menu_skin_textures.pack")));

	public MainMenu(final MainClassGame gam)
	{
		super();

		game = gam;

		sndClick = Gdx.audio.newSound(Gdx.files.internal("sounds/_button_menu.mp3"));

		gameMuted = false;
	}

	@Override
	public void render(float delta) {

		// The stage batch is used directly so the full-screen background is drawn first at the
		// stage origin, and the actors drawn by stage.draw() land on top of it.
		Gdx.gl.glClearColor(0,0,0,1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.getBatch().begin();
		
		stage.getBatch().draw(background, 0, 0);
				

		stage.getBatch().end();
		// act() advances actor state, such as button press feedback, before draw() renders it.
		stage.act();
		stage.draw();
		
		// Keys are polled every frame: BACK covers the Android back button and ESCAPE covers the
		// keyboard. Only a new press quits, not the key still held from the screen that came
		// back here.
		if(Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE))
			Gdx.app.exit();
	}

	@Override
	public void resize(int width, int height)
	{
		// false leaves the camera where it is instead of recentring it; the stretch viewport
		// scales the fixed world area to the new window size.
		stage.getViewport().update(width, height, false);
	}

	@Override
	public void show()
	{
		Langs.languages currLang = MainClassGame.currentLanguage;

		game.tryToShowAds();
		
		backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("music/" + AppValues.backgroundMusicTrack));
		// Volume formula used throughout this class: musicVolume divided by ten, times the mute
		// factor; for example musicVolume 7 with mutedVolume 1 gives 0.7, and mutedVolume 0 gives
		// silence.
		backgroundMusic.setVolume((MainClassGame.musicVolume / 10.0f) * MainClassGame.mutedVolume);
		backgroundMusic.setLooping(true);
		
		// Each title line is built from two labels with the same text: a black one and a light
		// green one shifted 3 units right and up; the green copy is added later, so it is drawn on
		// top and the black one shows as a shadow.
		Label lblTitle = new Label(Langs.Screens.MainMenuScr.lblTitle1[currLang.value],sknMenu,AppValues.fontTitle);
		lblTitle.setPosition(stage.getWidth()/2 - lblTitle.getWidth()/2, 570);

		lblTitle.setAlignment(Align.center);
		lblTitle.setColor(Color.BLACK);
		stage.addActor(lblTitle);
		Label lblTitle2 = new Label(Langs.Screens.MainMenuScr.lblTitle1[currLang.value],sknMenu,AppValues.fontTitle);
		// Uses the first label's width, which matches because both labels hold the same text in
		// the same font.
		lblTitle2.setPosition(stage.getWidth()/2 - lblTitle.getWidth()/2 + 3, lblTitle.getY() + 3);

		lblTitle2.setAlignment(Align.center);
		lblTitle2.setColor(GraphicsHelper.toRGB(153, 255, 153));
		stage.addActor(lblTitle2);

		Label lblTitle3 = new Label(Langs.Screens.MainMenuScr.lblTitle2[currLang.value],sknMenu,AppValues.fontTitle);
		// The second title line sits 80 units below the first, at y 490.
		lblTitle3.setPosition(stage.getWidth()/2 - lblTitle3.getWidth()/2, lblTitle.getY() - 80);

		lblTitle3.setAlignment(Align.center);
		lblTitle3.setColor(Color.BLACK);
		stage.addActor(lblTitle3);
		Label lblTitle4 = new Label(Langs.Screens.MainMenuScr.lblTitle2[currLang.value],sknMenu,AppValues.fontTitle);
		lblTitle4.setPosition(stage.getWidth()/2 - lblTitle4.getWidth()/2 + 3, lblTitle.getY() - 80 + 3);

		lblTitle4.setAlignment(Align.center);
		lblTitle4.setColor(GraphicsHelper.toRGB(153, 255, 153));
		stage.addActor(lblTitle4);
		
		btnPlay = new TextButton(Langs.Screens.MainMenuScr.btnPlayGame[currLang.value],sknMenu); 
		btnPlay.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// Creates the save manager on first use so the loadDataValue calls below have an
				// object to call.
				if (MainClassGame.saveManager == null)
					MainClassGame.saveManager = new SaveManager(true);

				Integer unlockedLevelData = (Integer) MainClassGame.saveManager.loadDataValue("unlockedLevel", Integer.class);

				// A missing value means nothing was saved yet, so play starts at level 1; a stored
				// 3 starts level 4.
				if (unlockedLevelData == null)
					unlockedLevel = 1;
				else
					unlockedLevel = unlockedLevelData + 1;

				Integer objPoints = (Integer) MainClassGame.saveManager.loadDataValue("points", Integer.class);

				if (objPoints == null)
					MainClassGame.points = 0;
				else
					MainClassGame.points = objPoints.intValue();

				// Click volume is soundVolume scaled by the mute factor, so it is silent while
				// mutedVolume is 0.
				sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
				game.setScreen(new GamePlay(game, unlockedLevel));
			}
		});

		btnOptions = new TextButton(Langs.Screens.MainMenuScr.btnOptions[currLang.value],sknMenu); 
		btnOptions.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
				game.setScreen(new Options(game));
			}
		});

		btnInfo = new TextButton(Langs.Screens.MainMenuScr.btnInfo[currLang.value],sknMenu); 
		btnInfo.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
				game.setScreen(new Info(game));
			}
		});

		btnScores = new TextButton(Langs.Screens.MainMenuScr.btnScores[currLang.value],sknMenu); 
		btnScores.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				sndClick.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
				game.setScreen(new Score(game));
			}
		});
		
		// The 250 unit top padding pushes the button column below the title labels; setFillParent
		// makes the table span the whole stage so its column is centred horizontally.
		table.row().padTop(250);
		table.add(btnPlay.padBottom(btnInnerBottomPadding)).size(btnWidth,btnHeight).padBottom(btnOuterBottomPadding).row();
		table.add(btnOptions.padBottom(btnInnerBottomPadding)).size(btnWidth,btnHeight).padBottom(btnOuterBottomPadding).row();
		table.add(btnInfo.padBottom(btnInnerBottomPadding)).size(btnWidth,btnHeight).padBottom(btnOuterBottomPadding).row();
		table.add(btnScores.padBottom(btnInnerBottomPadding)).size(btnWidth,btnHeight).padBottom(btnOuterBottomPadding).row();
		table.setFillParent(true);
		
		stage.addActor(table);
		
		imgExit = new Image(new Texture(Gdx.files.internal("sprites/btnExit48.png")));
		// The bottom icons sit at y 5, spaced 106 units apart from left to right: rate at x 5,
		// other games at 111, share at 217, sound or mute at 323 and exit at 427.
		imgExit.setPosition(427, 5);
		imgExit.toFront();
		// The icon acts on touchDown rather than waiting for a full click; returning true marks
		// the event as handled.
		imgExit.addListener(new InputListener()
		{
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				Gdx.app.exit();
				return true;
			}
		});
		stage.addActor(imgExit);
		
		imgSound = new Image(new Texture(Gdx.files.internal("sprites/btnSound.png")));
		// imgSound and imgMute share this position; only one of them is on the stage at a time,
		// chosen below and swapped by switchSoundMute().
		imgSound.setPosition(323, 5);
		imgSound.toFront();
		imgSound.addListener(new InputListener()
		{
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				switchSoundMute();
				return true;
			}
		});
		
		imgMute = new Image(new Texture(Gdx.files.internal("sprites/btnMute.png")));
		imgMute.setPosition(323, 5);
		imgMute.toFront();
		imgMute.addListener(new InputListener()
		{
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				switchSoundMute();
				return true;
			}
		});

		// A mute factor of exactly 0, the value switchSoundMute() writes when muting, means the
		// menu opens already muted.
		if (MainClassGame.mutedVolume == 0f)
		{
			stage.addActor(imgMute);
			gameMuted = true;
		}
		else
		{
			stage.addActor(imgSound);
		}

		imgShare = new Image(new Texture(Gdx.files.internal("sprites/btnShare64.png")));
		imgShare.setPosition(217, 5);
		imgShare.toFront();
		imgShare.addListener(new InputListener()
		{
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// The share text is the localized message followed by the app URL, handed to the
				// platform helper's submitScore.
				String msgText = Langs.Cross.msgShareApp[MainClassGame.currentLanguage.value] + AppValues.appURL;
				game.platformHelper.submitScore(msgText);
				return true;
			}
		});
		stage.addActor(imgShare);

		imgOtherGames = new Image(new Texture(Gdx.files.internal("sprites/btnGamepad64.png")));
		imgOtherGames.setPosition(111, 5);
		imgOtherGames.toFront();
		imgOtherGames.addListener(new InputListener()
		{
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				Gdx.net.openURI(AppValues.otherGamesURL);
				return true;
			}
		});
		stage.addActor(imgOtherGames);

		imgRate = new Image(new Texture(Gdx.files.internal("sprites/btnStar64.png")));
		imgRate.setPosition(5, 5);
		imgRate.toFront();
		imgRate.addListener(new InputListener()
		{
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				Gdx.net.openURI(AppValues.rankAppURL);
				return true;
			}
		});
		stage.addActor(imgRate);
		
		// Volume is set again just before playback, with the same formula as above.
		backgroundMusic.setVolume((MainClassGame.musicVolume / 10.0f) * MainClassGame.mutedVolume);
		backgroundMusic.play();

		// Input is routed to the stage only after all actors exist, so buttons and icons start
		// receiving touches from here on.
		Gdx.input.setInputProcessor(stage);
				
		game.platformHelper.showMenuBannerAd();
		
	}
	
	private void switchSoundMute()
	{
		// Flips the mute state, writes the shared factor as 0 or 1, swaps the visible icon and
		// applies the new volume to the music at once; the click sound picks up the factor on its
		// next play.
		gameMuted = !gameMuted;
		
		if (gameMuted)
		{
			MainClassGame.mutedVolume = 0.0f;
			imgSound.remove();
			stage.addActor(imgMute);
		}
		else
		{
			MainClassGame.mutedVolume = 1.0f;
			imgMute.remove();
			stage.addActor(imgSound);
		}
		
		backgroundMusic.setVolume((MainClassGame.musicVolume / 10.0f) * MainClassGame.mutedVolume);
	}

	@Override
	public void hide()
	{
		// Hiding the screen disposes it, so the resources from show() and the field initializers
		// are released when another screen replaces this one.
		dispose();
	}

	@Override
	public void pause()
	{
		backgroundMusic.pause();
	}

	@Override
	public void resume()
	{
		// Recomputes the volume from the current shared settings before playing again.
		backgroundMusic.setVolume((MainClassGame.musicVolume / 10.0f) * MainClassGame.mutedVolume);
		backgroundMusic.play();
	}

	@Override
	public void dispose() {
		// Stage, skin, music and background are released directly; the click sound is passed to
		// MusicHelper.disposeLater and the icon images to GraphicsHelper.disposeTextures instead.
		stage.dispose();
		sknMenu.dispose();
		backgroundMusic.dispose();
		background.dispose();
		MusicHelper.disposeLater(sndClick);
		GraphicsHelper.disposeTextures(imgExit, imgSound, imgMute, imgShare, imgOtherGames, imgRate);
	}

}
