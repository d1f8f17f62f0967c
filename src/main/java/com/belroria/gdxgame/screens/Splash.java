package com.belroria.gdxgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;
import com.belroria.gdxgame.MainClassGame;
import com.belroria.gdxgame.helpers.AppValues;

/**
 * Shows the game's name until AppValues.splashTime seconds have passed, then the main menu. It
 * runs before the settings are loaded, so it reads none of them.
 */
public class Splash implements Screen {

    final MainClassGame game;
    private float elapsed = 0f;

    public Splash(final MainClassGame game) {
        this.game = game;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.begin();
        game.font.draw(game.batch, AppValues.desktopTitle, 0, Gdx.graphics.getHeight() / 2f,
                Gdx.graphics.getWidth(), Align.center, false);
        game.batch.end();

        elapsed += delta;
        if (elapsed >= AppValues.splashTime) {
            game.setScreen(new MainMenu(game));
        }
    }

    @Override
    public void resize(int width, int height) {}
    @Override
    public void show() {}
    @Override
    public void pause() {}
    @Override
    public void resume() {}
    @Override
    public void hide() {}
    @Override
    public void dispose() {}
}
