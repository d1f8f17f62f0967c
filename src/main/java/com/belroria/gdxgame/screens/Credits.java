/*
 * Shows the credits screen: a shadowed title and designer text, a button back to the main menu,
 * and a row of icons for mute, share, rating and other games, over a background with looping
 * music. The constructor loads the background, stage and click sound, and show builds the actors
 * and starts the music. hide calls dispose, so an instance cannot be shown again once hidden. Mute
 * state lives in game.mutedVolume, a 0 or 1 multiplier on music and sound volume, so it outlives
 * this screen.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belroria.gdxgame.MainClassGame;
import com.belroria.gdxgame.helpers.AppValues;
import com.belroria.gdxgame.helpers.GraphicsHelper;
import com.belroria.gdxgame.helpers.Langs;
import com.belroria.gdxgame.helpers.MusicHelper;

public class Credits  implements Screen
{
	final MainClassGame game;
	private Texture background; 
	private Stage stage;
	private Skin skin;
	private TextButton btnMenu;
	Sound sndClick;
	Music backgroundMusic;
	Image imgSound; //play
	Image imgMute; //pause
	Image imgShare;
	Image imgRate;
	Image imgOtherGames;
	boolean gameMuted;
	
	public Credits(final MainClassGame gam) 
	{
		this.background = new Texture(Gdx.files.internal("fondo_menu.png"));
		this.stage = new Stage(new StretchViewport(AppValues.screenWidth, AppValues.screenHeight));
		this.game = gam;
		sndClick = Gdx.audio.newSound(Gdx.files.internal("sounds/_button_menu.mp3"));
		gameMuted = false;
	}

	/**
	 * The background is drawn through the stage's batch before stage.draw, so the actors land on
	 * top of it. Back or escape returns to the main menu, and setScreen then hides this screen,
	 * which disposes it.
	 */
	@Override
	public void render(float delta) 
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.getBatch().begin();
		stage.getBatch().draw(background, 0, 0);	
		stage.getBatch().end();
		
		stage.act();
		stage.draw();
		
		if( Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE))
		{
			game.setScreen(new MainMenu(game));
		}
	}

	@Override
	public void resize(int width, int height) {
		// Passing false leaves the camera where it is, while the stretch viewport maps the 480x800
		// logical area onto the whole window.
		stage.getViewport().update(width,height,false);	
	}

	@Override
	public void show() 
	{
		final int currLang = game.currentLanguage.value;
		game.tryToShowAds();
		
		backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("music/" + AppValues.backgroundMusicTrack));
		// musicVolume is divided by 10, so a setting of 7 with mutedVolume 1 gives 0.7, and
		// mutedVolume 0 gives silence.
		backgroundMusic.setVolume((game.musicVolume/10f)*game.mutedVolume);
		backgroundMusic.setLooping(true);
		
		skin = new Skin(Gdx.files.internal("skins/menu_skin.json"), new TextureAtlas(Gdx.files.internal("skins/menu_skin_textures.pack")));
		
		////////////////////////////////////////////////////
		//TITLE
		Label lblTitle = new Label (Langs.Screens.CreditsScr.lblTitle[currLang], skin, AppValues.fontTitle);
		lblTitle.setPosition(stage.getWidth() / 2 - lblTitle.getWidth() / 2, 550);
		lblTitle.setAlignment(Align.center);
		lblTitle.setColor(Color.BLACK);
		stage.addActor(lblTitle);
		
		//TITLE 2
		Label lblTitle2 = new Label (Langs.Screens.CreditsScr.lblTitle[currLang], skin, AppValues.fontTitle);
		// This copy sits 3 units right of and above the black one and is drawn after it, so the
		// black label reads as its shadow; it is placed using lblTitle's width.
		lblTitle2.setPosition(stage.getWidth() / 2 - lblTitle.getWidth() / 2+3, 550+3);
		lblTitle2.setAlignment(Align.center);
		lblTitle2.setColor(GraphicsHelper.toRGB(0x99, 0xFF, 0x99));
		stage.addActor(lblTitle2);

		Label lblDesign;
		Label lblDesign2;
		Label lblDesign3;
		
		String textDesigner = Langs.Screens.CreditsScr.textDesigner[currLang];
		lblDesign = new Label(textDesigner, skin, AppValues.fontInfo);
		lblDesign.setSize(400, 120);
		lblDesign.setPosition(80, 400);
		lblDesign.setColor(Color.BLACK);
		lblDesign.setFontScale(.75f);
		stage.addActor(lblDesign);
		
		// The same offset trick applies to the designer text: this default-colored copy is drawn
		// above the black one.
		lblDesign2 = new Label(textDesigner, skin, AppValues.fontInfo);
		lblDesign2.setSize(400, 120);
		lblDesign2.setPosition(80+3, 400+3);
		lblDesign2.setFontScale(.75f);
		stage.addActor(lblDesign2);

		lblDesign3 = new Label("Jordan\r\nSample", skin, AppValues.fontInfo);
		lblDesign3.setColor(Color.YELLOW);
		lblDesign3.setSize(400, 120);
		lblDesign3.setFontScale(.75f);
		lblDesign3.setPosition(200,280);
		stage.addActor(lblDesign3);
		
		btnMenu = new TextButton(Langs.Screens.GameOverScr.btnMainMenu[currLang],skin);
		btnMenu.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y){
				sndClick.play(game.soundVolume * game.mutedVolume);
				game.setScreen(new MainMenu(game));
			}
		});
		// The button is centered horizontally using the preferred width the skin gives it.
		btnMenu.setPosition((AppValues.screenWidth - btnMenu.getWidth())/2,100);
		stage.addActor(btnMenu);
		
		
		imgSound = new Image(new Texture(Gdx.files.internal("sprites/btnSound.png")));
		imgSound.setPosition(412, 5);
		imgSound.toFront();
		imgSound.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				switchSoundMute();
				return true;
			}
		});	

		// Both icons share the spot at 412,5, and only one is on the stage at a time. It is chosen
		// from mutedVolume here and swapped by switchSoundMute.
		imgMute = new Image(new Texture(Gdx.files.internal("sprites/btnMute.png")));
		imgMute.setPosition(412, 5);
		imgMute.toFront();
		imgMute.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				switchSoundMute();
				return true;
			}
		});		
		
		// gameMuted starts false in the constructor and only becomes true here, so it matches the
		// icon shown.
		if (game.mutedVolume == 0f)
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
		imgShare.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{						
				// The localized share message plus the app link is passed to the platform's
				// submitScore.
				String msgText = Langs.Cross.msgShareApp[game.currentLanguage.value]+AppValues.appURL;
		        game.platformHelper.submitScore(msgText);
				return true;
			}
		});	
		stage.addActor(imgShare);

		imgOtherGames = new Image(new Texture(Gdx.files.internal("sprites/btnGamepad64.png")));
		imgOtherGames.setPosition(141, 5);
		imgOtherGames.toFront();
		imgOtherGames.addListener(new InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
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
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{						
		        Gdx.net.openURI(AppValues.rankAppURL);
				return true;
			}
		});	
		stage.addActor(imgRate);
		
		backgroundMusic.setVolume((game.musicVolume/10f)*game.mutedVolume);
		backgroundMusic.play();
		
		// The stage becomes the input processor, so the button and icon listeners receive touches.
		Gdx.input.setInputProcessor(stage);	
		
		if( Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.ESCAPE))
		{
			game.setScreen(new MainMenu(game));
		}
	}	
	
	/**
	 * Flips gameMuted, writes the matching 0 or 1 to game.mutedVolume, swaps the icon and updates
	 * the music volume. The click sound reads mutedVolume each time it plays, so it follows the
	 * change too.
	 */
	private void switchSoundMute() 
	{
		gameMuted = !gameMuted;
		if (gameMuted)
		{
			game.mutedVolume = 0;
			imgSound.remove();
			stage.addActor(imgMute);
		}
		else
		{
			game.mutedVolume = 1;
			imgMute.remove();
			stage.addActor(imgSound);
		}
		backgroundMusic.setVolume((game.musicVolume/10f)*game.mutedVolume);
	}

	@Override
	public void hide() 
	{
		// The screen frees its resources whenever it is hidden, so showing credits again needs a
		// new instance.
		this.dispose();
	}

	@Override
	public void pause() 
	{
		backgroundMusic.pause();
	}

	@Override
	public void resume() 
	{
		backgroundMusic.setVolume((game.musicVolume/10f)*game.mutedVolume);
		backgroundMusic.play();
	}

	@Override
	public void dispose() 
	{
		stage.dispose();
		backgroundMusic.dispose();
		background.dispose();
		skin.dispose();
		// Freeing is delayed so the menu button's click, played just before setScreen, is not cut
		// off.
		MusicHelper.disposeLater(sndClick);
		// Each icon was built from its own Texture, which disposing the stage does not free, so
		// the textures are released here.
		GraphicsHelper.disposeTextures(imgSound, imgMute, imgShare, imgOtherGames, imgRate);
	}

}
