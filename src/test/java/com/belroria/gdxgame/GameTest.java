package com.belroria.gdxgame;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Clipboard;
import com.belroria.gdxgame.desktop.DesktopPlatformHelper;
import com.belroria.gdxgame.helpers.AppValues;
import com.belroria.gdxgame.helpers.SaveManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import java.nio.IntBuffer;

import static org.mockito.Mockito.*;

/**
 * Starts the game headless: a HeadlessApplication that runs no loop of its own, a mocked GL, a
 * 480x800 window and an input that keeps the stage, so a test drives MainClassGame frame by frame
 * and touches the real widgets. The save file goes to the working directory, target/ under Maven.
 */
public abstract class GameTest {

    private static Application headless;

    protected MainClassGame game;
    protected DesktopPlatformHelper platform;
    protected Clipboard clipboard;
    protected KeyInput input;

    /** An input that keeps its processor, with one key held down at most. */
    public static class KeyInput extends MockInput {
        InputProcessor processor;
        int heldKey = -1;
        boolean justPressed;

        @Override
        public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
        @Override
        public InputProcessor getInputProcessor() { return processor; }
        @Override
        public boolean isKeyPressed(int key) { return key == heldKey; }
        @Override
        public boolean isKeyJustPressed(int key) { return justPressed && key == heldKey; }
    }

    @BeforeAll
    static void startHeadless() {
        if (headless != null) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        headless = new HeadlessApplication(new ApplicationAdapter() {}, config);
        GL20 gl = mock(GL20.class, invocation -> {
            Object[] args = invocation.getArguments();
            for (Object arg : args) {
                if (arg instanceof IntBuffer) {
                    boolean counted = args[1].equals(GL20.GL_ACTIVE_ATTRIBUTES) || args[1].equals(GL20.GL_ACTIVE_UNIFORMS);
                    ((IntBuffer) arg).put(0, counted ? 0 : 1);
                }
            }
            return invocation.getMethod().getReturnType() == int.class ? 1 : RETURNS_DEFAULTS.answer(invocation);
        });
        Gdx.gl = gl;
        Gdx.gl20 = gl;
    }

    @BeforeEach
    void startGame() {
        Gdx.files.local(SAVE_FILE).delete();
        MainClassGame.saveManager = null;
        clipboard = mock(Clipboard.class);
        Gdx.app = spy(headless);
        doReturn(clipboard).when(Gdx.app).getClipboard();
        doNothing().when(Gdx.app).exit();
        Gdx.net = mock(Net.class);
        Gdx.audio = new MockAudio();
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return AppValues.screenWidth; }
            @Override public int getHeight() { return AppValues.screenHeight; }
            @Override public float getDeltaTime() { return 1 / 60f; }
        };
        Gdx.input = input = new KeyInput();
        platform = spy(new DesktopPlatformHelper());
        game = new MainClassGame(platform);
        game.create();
    }

    @AfterEach
    void removeSaveFile() {
        Gdx.files.local(SAVE_FILE).delete();
    }

    protected static final String SAVE_FILE = "bubbleshooter-save.json";

    /** Renders frames for the given game time. */
    protected void renderFor(float seconds) {
        for (float t = 0; t < seconds; t += Gdx.graphics.getDeltaTime()) game.render();
    }

    /** A frame in which the key goes down; it stays held afterwards. */
    protected void pressKey(int key) {
        input.heldKey = key;
        input.justPressed = true;
        game.render();
        input.justPressed = false;
    }

    /** The stage of the screen shown now. */
    protected Stage stage() {
        return (Stage) input.processor;
    }

    /** A touch down and up at the stage point (x, y), as a player's finger gives it. */
    protected void touch(float x, float y) {
        Stage stage = stage();
        int screenY = AppValues.screenHeight - (int) y;
        stage.touchDown((int) x, screenY, 0, 0);
        stage.touchUp((int) x, screenY, 0, 0);
    }

    /** A touch on the middle of an actor, once a frame has laid it out. */
    protected void touch(Actor actor) {
        game.render();
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        touch(middle.x, middle.y);
    }

    /** The button on the current stage whose text is the given one. */
    protected TextButton button(String text) {
        return find(stage().getRoot(), text);
    }

    private static TextButton find(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) return (TextButton) actor;
            if (actor instanceof Group) {
                TextButton found = find((Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A save manager reading the file as a restarted game would. */
    protected static SaveManager savedFile() {
        return new SaveManager(AppValues.encodeSaveFile);
    }
}
