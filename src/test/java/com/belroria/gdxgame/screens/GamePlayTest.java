/*
 * Reaches a real GamePlay screen through the main menu and tests its rules on a board that the
 * test arranges itself. clearBoard empties the board, put places a bubble on a grid point and
 * links the two both ways, and shootInto puts the ready bubble at a target cell and lets one frame
 * settle it. Each test then renders frames and checks the screen's fields, the save file and the
 * platform spy.
 */
package com.belroria.gdxgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.belroria.gdxgame.GameTest;
import com.belroria.gdxgame.MainClassGame;
import com.belroria.gdxgame.extensions.Bubble;
import com.belroria.gdxgame.extensions.Enums.BubbleColor;
import com.belroria.gdxgame.extensions.GridPoint;
import com.belroria.gdxgame.helpers.AppValues;
import com.belroria.gdxgame.helpers.GraphicsHelper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.belroria.gdxgame.extensions.Enums.BubbleColor.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

/** Play, level up and game over, and the rules of the board, on the large (48 px) grid. */
class GamePlayTest extends GameTest {

    private GamePlay play;
    /**
     * The menu's managed texture count, taken before play loads anything, so the test can show
     * that leaving play frees everything it loaded.
     */
    private int menuTextures;

    @BeforeEach
    void startPlay() {
        // The 0.1 s margin covers frames of 1/60 s that do not land exactly on splashTime.
        renderFor(AppValues.splashTime + 0.1f);
        menuTextures = Texture.getNumManagedTextures();
        touch(button("Play"));
        play = (GamePlay) game.getScreen();
    }

    /**
     * Unlinks each bubble from its grid point and marks the point free before it drops the actor
     * and its textures, working through a copy of play.bubbles.
     */
    private void clearBoard() {
        for (Bubble b : new Array<>(play.bubbles)) {
            b.gridPoint.bubble = null;
            b.gridPoint.free = true;
            b.remove();
            GraphicsHelper.disposeTextures(b);
        }
        play.bubbles.clear();
    }

    /**
     * Links both ways and sets free to false, so the pop, orphan and row-push checks see the cell
     * as taken.
     */
    private Bubble put(int col, int row, BubbleColor color) {
        GridPoint point = play.gridPointMatrix[col][row];
        Bubble b = new Bubble(color, MainClassGame.bubbleSize, play.themeName);
        b.setPos(col, row);
        b.setPosition(point.x - b.getWidth() / 2, point.y - b.getHeight() / 2);
        b.gridPoint = point;
        point.bubble = b;
        point.free = false;
        play.bubbles.add(b);
        play.stage.addActor(b);
        return b;
    }

    /** Lets the ready bubble, in the given colour, arrive at (col, row), 6 px up so it touches the row above. */
    private void shootInto(int col, int row, BubbleColor color) {
        GridPoint point = play.gridPointMatrix[col][row];
        play.shootBubble.color = color;
        play.shootBubble.setPosition(point.x - play.shootBubble.getWidth() / 2, point.y + 6 - play.shootBubble.getHeight() / 2);
        // With shooting set, the next render moves and tests the bubble, and since the bubble
        // already touches the row above, one frame attaches it.
        play.shooting = true;
        game.render();
    }

    @Test
    void touchAimsReleaseShootsAndPauseResumes() {
        Bubble shot = play.shootBubble;
        // Touch down shows the aim scope, the drag moves the aim left of the 240 px middle, and
        // the release hides the scope and fires.
        play.stage.touchDown(240, 400, 0, 0);
        assertNotNull(play.miniScope.getStage());
        play.stage.touchDragged(200, 400, 0);
        play.stage.touchUp(200, 400, 0, 0);
        assertNull(play.miniScope.getStage());
        assertTrue(play.shooting);
        float startY = shot.getY();
        renderFor(0.1f);
        assertTrue(shot.getY() > startY);
        // Aimed left, the shot's left edge is already left of where a centred bubble's edge would
        // be.
        assertTrue(shot.getX() < (AppValues.screenWidth - shot.getWidth()) / 2);

        // paused in flight, the shot waits, and after Resume it flies on into the grid
        touch(443 + 24, 5 + 24);
        // The touch lands on the pause control, so the shot is stopped in flight.
        assertTrue(play.gamePaused);
        float pausedY = shot.getY();
        renderFor(1f);
        // While paused, the shot has the same height a second later.
        assertEquals(pausedY, shot.getY());
        touch(button("Resume"));
        renderFor(1f);
        assertFalse(play.gamePaused);
        // After Resume the shot lands, which clears shooting, and one landing does not change the
        // level label.
        assertFalse(play.shooting);
        assertEquals("level 1", play.lblLevelNumber.getText().toString());

        // ESC leaves at once: a bubble in the last row in the same frame ends no game
        put(0, play.gridRows - 1, RED);
        pressKey(Input.Keys.ESCAPE);
        assertInstanceOf(MainMenu.class, game.getScreen());
        // the key still held on the main menu's first frames does not quit
        renderFor(0.1f);
        // pressKey cleared justPressed, so isKeyJustPressed is false on these frames while the key
        // stays held.
        verify(Gdx.app, never()).exit();
    }

    @Test
    void clusterOfThreePopsAndScoresWhileOneAloneCountsAShot() {
        clearBoard();
        put(0, 0, BLUE);
        put(4, 0, RED);
        put(5, 0, RED);
        put(7, 0, GREEN);
        // Yellow joins no cluster, so there are 5 bubbles, one shot without a pop and no points.
        shootInto(6, 1, YELLOW);
        assertEquals(5, play.bubbles.size);
        assertEquals(1, play.shotsWithoutPops);
        assertEquals(0, play.points);

        shootInto(4, 1, RED);
        // The red shot makes 6 bubbles, and popping the three reds leaves blue, green and yellow.
        assertEquals(3, play.bubbles.size);
        assertNull(play.gridPointMatrix[4][0].bubble);
        assertEquals(3 * 20 + 3 * 10, play.points);
        // A pop resets the count of shots without a pop.
        assertEquals(0, play.shotsWithoutPops);
        assertEquals("COMBO x 3!", play.floatingMessages.first().getText().toString());

        // leaving frees every texture play loaded, the popped bubbles' too, and stops its timer
        pressKey(Input.Keys.ESCAPE);
        // Equal to the count taken on the menu before play started.
        assertEquals(menuTextures, Texture.getNumManagedTextures());
        assertFalse(play.secondsCounter.isScheduled());
    }

    @Test
    void orphansDropButBubblesHangingFromTheTopRowStay() {
        clearBoard();
        // Top row filled except columns 3 to 5, so the three row-1 bubbles under that gap stay
        // only through their links up to the top row.
        for (int col = 0; col < play.gridCols; col++) if (col < 3 || col > 5) put(col, 0, BLUE);
        Bubble left = put(3, 1, RED), middle = put(4, 1, GREEN), right = put(5, 1, YELLOW);
        Bubble loose = put(1, 3, PINK);
        // Sets both counters so that the next render runs the orphan check.
        play.checkOrphansCounterLimit = 0;
        play.checkOrphansCounter = AppValues.checkOrphansCounter - 1;
        game.render();
        assertTrue(play.bubbles.contains(left, true));
        assertTrue(play.bubbles.contains(middle, true));
        assertTrue(play.bubbles.contains(right, true));
        assertFalse(play.bubbles.contains(loose, true));
        // The one loose bubble that dropped gives 10 points.
        assertEquals(10, play.points);
    }

    @Test
    void rowsArePushedAfterShotsWithoutPopsAndByTheTimer() {
        clearBoard();
        // Alternating blue and red across row 0, with the green shots set apart, means no shot
        // makes three of one colour.
        for (int col = 0; col < play.gridCols; col++) put(col, 0, col % 2 == 0 ? BLUE : RED);
        Bubble first = play.gridPointMatrix[0][0].bubble;
        shootInto(1, 1, GREEN);
        shootInto(4, 1, GREEN);
        shootInto(7, 1, GREEN);
        // three colours on the board: the fourth shot without a pop pushes two rows
        assertEquals(0, first.row);
        shootInto(2, 1, GREEN);
        // The push moves the bubble 0 → 2, its grid point follows it, and row 0 is refilled, with
        // column 3 taken again.
        assertEquals(2, first.row);
        assertSame(first, play.gridPointMatrix[0][2].bubble);
        assertNotNull(play.gridPointMatrix[3][0].bubble);
        assertEquals(0, play.shotsWithoutPops);

        // Setting deltaElapsed to addRowInterval makes this frame's timer push, which here adds
        // two more rows: 2 → 4.
        play.deltaElapsed = play.addRowInterval;
        game.render();
        assertEquals(4, first.row);
    }

    @Test
    void shotBouncesOffTheLeftWall() {
        clearBoard();
        put(9, 0, RED);
        Bubble shot = play.shootBubble;
        // Screen y 800 - 300 is stage y 300, to the left of and above the shooter.
        play.stage.touchDown(100, 800 - 300, 0, 0);
        play.stage.touchUp(100, 800 - 300, 0, 0);
        float x = shot.getX(), y = shot.getY(), slope = 0;
        // The expected slope: the aim goes 240 - 100 = 140 px left over 300 - 29 = 271 px up, and
        // after the wall only the sign of x flips, so rightward per up is 140/271 ≈ 0.52.
        for (int frame = 0; frame < 60 && play.shooting; frame++) {
            game.render();
            // Records the slope only in frames where x grows, which means after the bounce.
            if (play.shooting && shot.getX() > x) slope = (shot.getX() - x) / (shot.getY() - y);
            x = shot.getX();
            y = shot.getY();
        }
        // aimed from (240, 29) through (100, 300): back from the wall with the mirrored slope
        assertEquals(140f / 271f, slope, 0.05f);
    }

    @Test
    void clearingTheBoardSavesProgressAndShowsLevelCompleted() {
        // Start with 100 points. Popping the three reds and clearing the board brings them to 190.
        MainClassGame.points = 100;
        clearBoard();
        put(4, 0, RED);
        put(5, 0, RED);
        // Two reds plus the red shot make three, and the pop empties the board.
        shootInto(4, 1, RED);

        LevelCompleted completed = (LevelCompleted) game.getScreen();
        assertEquals(190, MainClassGame.points);
        assertEquals(190, savedFile().loadDataValue("points", Integer.class));
        // unlockedLevel stores the level just finished. With 3 saved, the menu starts level 4, as
        // MenuJobsTest shows.
        assertEquals(1, savedFile().loadDataValue("unlockedLevel", Integer.class));
        // The interstitial is asked for with no follow-up runnable.
        verify(platform).showInterstitialAd(null);

        touch(button("Continue"));
        assertEquals(2, ((GamePlay) game.getScreen()).level);
        // A new LevelCompleted is needed to reach its other button, since Continue left the first
        // one.
        game.setScreen(new LevelCompleted(game, 2));
        touch(button("Main menu"));
        assertInstanceOf(MainMenu.class, game.getScreen());
    }

    @Test
    void aBubbleInTheLastRowEndsTheGame() {
        // A bubble in the last grid row ends the game on the very next frame.
        put(0, play.gridRows - 1, RED);
        game.render();
        assertInstanceOf(GameOver.class, game.getScreen());
        verify(platform).showInterstitialAd(null);

        touch(button("Replay"));
        assertEquals(1, ((GamePlay) game.getScreen()).level);
        // Each button needs a new GameOver because the touch before it left the screen.
        game.setScreen(new GameOver(game, 1));
        touch(button("Main menu"));
        assertInstanceOf(MainMenu.class, game.getScreen());
        game.setScreen(new GameOver(game, 1));
        touch(button("Exit"));
        verify(Gdx.app).exit();
    }
}
