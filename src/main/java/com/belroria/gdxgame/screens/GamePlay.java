/*
 * Runs one level of a bubble shooter on a stage of fixed logical size. It lays out an offset
 * hexagonal grid of GridPoints, fills its top rows with random bubbles, and lets the player aim by
 * dragging and fire on release. Each frame, render moves the shot and checks it against the walls
 * and the grid. On contact, bubbleHit snaps the shot to the nearest free point, pops same-colour
 * clusters of three or more, drops bubbles with no path to row 0, and may push new rows down. Each
 * bubble and its GridPoint link to each other, and every flood fill needs all visited flags
 * cleared first. A bubble reaching the last grid row ends the game; an empty board completes the
 * level.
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
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belroria.gdxgame.MainClassGame;
import com.belroria.gdxgame.extensions.Bubble;
import com.belroria.gdxgame.extensions.BubbleHelper;
import com.belroria.gdxgame.extensions.GameDialog;
import com.belroria.gdxgame.extensions.GridPoint;
import com.belroria.gdxgame.extensions.ThemeHelper;
import com.belroria.gdxgame.helpers.AppValues;
import com.belroria.gdxgame.helpers.GraphicsHelper;
import com.belroria.gdxgame.helpers.Langs;
import com.belroria.gdxgame.helpers.MusicHelper;

import java.util.Iterator;

/**
 * A libGDX Screen; setScreen calls hide on the screen being replaced, and hide disposes this one.
 */
public class GamePlay implements Screen {

    final MainClassGame game;
    Stage stage;
    Skin skin;
    Image background;
    
    /**
     * Its value indexes the per-language string arrays in Langs for the HUD and the pause dialog.
     */
    Langs.languages currLang;

    /**
     * buildBubbles sets it to 32 or 48; addNewRow uses it to centre moved bubbles on their points.
     */
    int bubbleSize;  // bubble size in pixels
    /**
     * Indexed [col][row]. Odd rows hold one point fewer, so the last column of each odd row stays
     * null, as do rows beyond the count that fits on screen.
     */
    GridPoint[][] gridPointMatrix;  // represents the bubble points grid
    /**
     * Flat list of the same points as the matrix, scanned by locateInGrid to find the nearest free
     * point.
     */
    Array<GridPoint> gridPoints;
    boolean gameMuted=false;
    /**
     * True while a shot is in flight; shoot ignores new shots while it is set, and bubbleHit
     * clears it.
     */
    boolean shooting=false;
    Bubble shootBubble;
    Bubble nextBubble;

    /**
     * Set during each pass of addNewRow so that a second call made meanwhile adds nothing.
     */
    boolean addingRow = false;

    /**
     * Every bubble on the grid. The shot bubble joins it on impact, and an empty list triggers
     * levelUp.
     */
    Array<Bubble> bubbles;
    /**
     * Reused buffer for the colour flood fill. getMatchingColorNeighbors returns this same
     * instance, so the next call overwrites what a caller holds.
     */
    Array<Bubble> matchingColorBubbles;
    Array<Image> outlineBubbles;

    /**
     * Counts frames between periodic orphan checks in updateOrphans.
     */
    int checkOrphansCounter;
    /**
     * Counts periodic orphan checks already run. bubbleHit resets it to 0, so render runs checks
     * again until the AppValues limit is reached.
     */
    int checkOrphansCounterLimit = AppValues.checkOrphansCounterLimit;

    /**
     * Incremented per landed shot and reset by any pop or added row; checkForAddRow compares it
     * with a threshold based on the colour count.
     */
    int shotsWithoutPops = 0;

    int gridRows;
    int gridCols;
    int currentRows;

    int level;
    int points = 0;
    boolean levelCompleted = false;
    boolean gameOver = false;
    boolean gamePaused = false;
    boolean resumingGame = false;
    /**
     * Frames counted after the pause dialog's button is touched; render unpauses at 10.
     */
    int resumingCounter;

    Music backgroundMusic;
    /**
     * Created as fields, before the constructor body runs; dispose hands all four to
     * MusicHelper.disposeLater.
     */
    Sound sndPop = Gdx.audio.newSound(Gdx.files.internal("sounds/_pop.mp3"));
    Sound sndPlop = Gdx.audio.newSound(Gdx.files.internal("sounds/_plop.mp3"));
    Sound sndShot = Gdx.audio.newSound(Gdx.files.internal("sounds/_bubble_shot.mp3"));
    Sound sndPause = Gdx.audio.newSound(Gdx.files.internal("sounds/_pause.mp3"));
    /**
     * Seconds accumulated since the last timed row; updateInterval compares it with
     * addRowInterval.
     */
    float deltaElapsed = 0f;
    /**
     * Recomputed on every frame by updateInterval from the level, the elapsed seconds and the
     * colour count.
     */
    float addRowInterval = AppValues.addRowEverySeconds;
    Vector2 targetPoint;
    /**
     * The move of the current shot, kept so Pause can detach it and render can attach it again.
     */
    MoveToAction shotAction;

    Color themeColor;
    String themeName;

    Label lblGeneric;
    Label lblLevelNumber;
    Label lblPoints;
    Array<Label> floatingMessages;

    Image miniScope;
    Image bubbleOutline;
    Image btnPause;
    Image btnSound;
    Image btnMute;

    /**
     * Incremented once a second by the timer task scheduled in the constructor.
     */
    int elapsedSeconds;
    Timer.Task secondsCounter;


    public GamePlay(final MainClassGame game, final int level) {

        this.game = game;
        this.currLang = MainClassGame.currentLanguage;
        
        this.level = level;

        game.hideBannerAd();

        // A bubbleSize of 1 selects the 32-pixel sprite set; any other value uses the 48-pixel
        // set.
        if (MainClassGame.bubbleSize==1) {
            bubbleOutline = new Image(new Texture(Gdx.files.internal("sprites/outline32.png")));
        }
        else {
            bubbleOutline = new Image(new Texture(Gdx.files.internal("sprites/outline48.png")));
        }

        // With a StretchViewport all coordinates are in AppValues.screenWidth by screenHeight
        // units whatever the window size, so the fixed positions below use those units.
        stage = new Stage(new StretchViewport(AppValues.screenWidth, AppValues.screenHeight));
        skin = new Skin(Gdx.files.internal("skins/menu_skin.json"), new TextureAtlas(Gdx.files.internal("skins/menu_skin_textures.pack")));

        // Background image
        background = new Image( new Texture(Gdx.files.internal(
                "sprites/themes/" + ThemeHelper.getThemeName(MainClassGame.theme)
                        + "/" + ThemeHelper.getNextThemeBackGround(MainClassGame.theme,"")))
        );
        background.setPosition(0,0);
        stage.addActor(background);

        checkOrphansCounter = 0;

        String currentTrack = MusicHelper.getNextTrack("");
        backgroundMusic = Gdx.audio.newMusic(Gdx.files.internal("music/"+ currentTrack));
        // Music volume is the 0–10 setting scaled to 0–1 and multiplied by the mute factor: a
        // setting of 7 unmuted gives 0.7, and muted gives 0.
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10.0f * MainClassGame.mutedVolume);
        backgroundMusic.setLooping(true);

        // load game current theme color
        themeColor = ThemeHelper.getThemeColor(MainClassGame.theme);
        themeName = ThemeHelper.getThemeName(MainClassGame.theme);

        lblLevelNumber = new Label("", skin, AppValues.fontGamePlayScores);
        lblLevelNumber.setPosition(380, 70);
        lblLevelNumber.setColor(themeColor);
        stage.addActor(lblLevelNumber);

        lblPoints = new Label("", skin, AppValues.fontGamePlayScores);
        // Places the points label 5 units left of and 20 below the level label, at (375, 50).
        lblPoints.setPosition(lblLevelNumber.getX()-5, lblLevelNumber.getY()-20);
        lblPoints.setColor(themeColor);
        stage.addActor(lblPoints);

        floatingMessages = new Array<>();

        miniScope = new Image(new Texture(Gdx.files.internal("sprites/scope64.png")));

        btnPause  = new Image( new Texture(Gdx.files.internal("sprites/themes/"+themeName+"/btnPause48.png"))) ;
        btnPause.setPosition(443, 5);
        btnPause.toFront();
        // Returning true keeps this listener receiving the rest of the same touch.
        btnPause.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Pause();
                return true;
            }
        });
        stage.addActor(btnPause);

        btnSound = new Image( new Texture(Gdx.files.internal("sprites/themes/"+themeName+"/btnSound48.png")));
        btnSound.setPosition(380, 5);
        btnSound.toFront();
        btnSound.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                switchSoundMute();
                return true;
            }
        });


        // Shares btnSound's position; only one of the two is on the stage at a time, and
        // switchSoundMute swaps them.
        btnMute = new Image( new Texture(Gdx.files.internal("sprites/themes/"+themeName+"/btnMute48.png")));
        btnMute.setPosition(btnSound.getX(), 5);
        btnMute.toFront();
        btnMute.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                switchSoundMute();
                return true;
            }
        });

        // positioning sound/music image
        if (MainClassGame.mutedVolume==0f) {
            stage.addActor(btnMute);
            gameMuted = true;
        }
        else {
            stage.addActor(btnSound);
        }

        // Aiming and firing for the whole stage. Touches whose y is not above
        // AppValues.bottomLimit neither move the scope nor fire.
        stage.addListener(new InputListener(){

            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (y>AppValues.bottomLimit) {
                    // Places the scope 100 units above the finger on the line from the shooter
                    // through the finger, so it shows the shot's direction ahead of the touch.
                    Vector2 point = getTargetPoint(x,y,100f+y);
                    miniScope.setPosition(point.x-miniScope.getWidth()/2,point.y-miniScope.getHeight()/2);
                    stage.addActor(miniScope);
                }
                return true;
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (y>AppValues.bottomLimit) {
                    Vector2 point = getTargetPoint(x, y, 100f + y);
                    miniScope.setPosition(point.x - miniScope.getWidth() / 2, point.y - miniScope.getHeight() / 2);
                }
            }

            // Fires at the scope centre, which lies on the aiming line; shoot extends that line to
            // y 2000. While paused, the scope is removed but nothing is fired.
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (y>AppValues.bottomLimit) {
                    miniScope.remove();
                    if (!gamePaused) {
                        shoot(miniScope.getX() + miniScope.getWidth() / 2,
                                miniScope.getY() + miniScope.getHeight() / 2);
                    }
                }
            }

        });

        // Counts seconds since the screen was built; updateInterval uses the count to shorten the
        // time between pushed rows. dispose cancels it.
        secondsCounter = Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                elapsedSeconds++;
            }
        }, 0, 1);
        elapsedSeconds = 0;

        // Order matters: the grid must exist before showNextBubble, because the next bubble's
        // colours come from getCurrentColors, and showBubbleReadyToShoot moves that preview into
        // the shooter before making a new preview.
        buildBubbles();
        showNextBubble();
        showBubbleReadyToShoot();

        // Routes touches to the stage so the buttons and the aiming listener receive them.
        Gdx.input.setInputProcessor(stage);

    }


    /**
     * Pauses game and shows pause dialog
     */
    private void Pause() {
        sndPause.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
        // An empty title gives the dialog its small top padding; it is 350 by 250.
        showPauseDialog("",
                Langs.Screens.GamePlayScr.Dialogs.dlgPauseText[currLang.value],
                Langs.Screens.GamePlayScr.Dialogs.dlgPauseButton[currLang.value], 350,250,false
        );
        // While this is true, render skips all game updates but still acts and draws the stage, so
        // the dialog keeps responding. A shot in flight is held until render resumes the game.
        shootBubble.removeAction(shotAction);
        gamePaused = true;
    }

    /**
     * Shows pause game dialog
     */
    private void showPauseDialog(String title, String text, String buttonText, int width, int height, boolean ftm) {
        // Without a title the text starts 10 units from the top; with a title it starts 80 units
        // down.
        int topPadding = 10;
        if (title.length()>0) {
            topPadding = 80;
        }
        new GameDialog(skin,title, topPadding, 60, width, height)
                .text(text)
                .button(buttonText, new InputListener() {
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        sndPause.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
                        // Does not unpause at once: render counts 10 frames, then clears
                        // gamePaused and re-attaches the held shot action.
                        resumingGame = true;
                        resumingCounter = 0;
                        return false;
                    } // end-cancel click
                }
                )
                .show(stage);
    }

    /**
     * Builds grid according to the screen size and deploys random bubbles
     * Grid's number of columns and rows depends on bubble's size
     */
    private void buildBubbles() {

        bubbles = new Array<>();
        matchingColorBubbles = new Array<>();
        outlineBubbles = new Array<>();
        gridPoints = new Array<>();
        int firstLineY;
        int lineInterval;
        int rows;
        int maxColsEvenRow;
        int maxColsOddRow;
        int oddInterval;
        int bubbleSize;

        if (MainClassGame.bubbleSize==1) {
            firstLineY = 768 ;
            lineInterval = 28;
            rows = 9;
            maxColsEvenRow = 15;
            maxColsOddRow = 14;
            oddInterval = 16;
            bubbleSize = 32;
            gridCols = 15;
            gridRows = 25;
        }
        else {
            firstLineY = 752 ;
            lineInterval = 44;
            rows = 5;
            maxColsEvenRow = 10;
            maxColsOddRow = 9;
            oddInterval = 24;
            bubbleSize = 48;
            gridCols = 10;
            gridRows = 15;
        }

        // The local variable shadows the field, so the field is copied here for addNewRow to use.
        this.bubbleSize = bubbleSize;
        gridPointMatrix= new GridPoint[gridCols][gridRows];

        currentRows = rows;
        int currentOddInterval=0;

        // The number of rows that fit between bottomLimit and the top of the screen. The matrix
        // has gridRows rows, so this count must not exceed it.
        int maxBoardRows = (AppValues.screenHeight - AppValues.bottomLimit) / lineInterval;

        for (int nLine = 0; nLine < maxBoardRows; nLine++) {
            int loopTo = 0;
            int loopFrom = 0;

            // every other line
            if (nLine % 2 == 0) {
                loopTo = maxColsEvenRow;
                currentOddInterval = 0;
            }
            else {
                loopTo = maxColsOddRow;
                currentOddInterval = oddInterval;
            }

            // defines positions for each bubble in current line
            for (int nCell = loopFrom; nCell < loopTo; nCell++) {
                GridPoint point = new GridPoint(
                        (bubbleSize/2) + currentOddInterval + nCell * bubbleSize,
                        (bubbleSize/2) + firstLineY - nLine * lineInterval
                        ,true);
                point.setCoords(nCell,nLine);
                gridPointMatrix[nCell][nLine] = point;
                gridPoints.add(point);

                // build bubbles according to accurate values on currentRows
                if (nLine < rows) {
                    Bubble bubble = BubbleHelper.getRandomBubble(MainClassGame.bubbleSize, ThemeHelper.getThemeName(MainClassGame.theme));
                    bubble.setPos(nCell,nLine);
                    bubble.setPosition(
                            point.x - bubble.getWidth() / 2,
                            point.y - bubble.getHeight() / 2);
                    stage.addActor(bubble);
                    // Grid bubbles are named "GRID", the shooter "SHOOT" and the preview "NEXT".
                    bubble.setName("GRID");
                    bubbles.add(bubble);
                    // The two-way link that destroyBubble, locateInGrid and addNewRow keep in
                    // step.
                    bubble.gridPoint = point;
                    point.bubble = bubble;
                    point.free = false;
                }
            }
        }
    }

    /**
     * Resets all bubbles "visited" property to false
     */
    public void resetVisited() {
        if (!levelCompleted && !gameOver) {
            if (bubbles != null) {
                for (Bubble b : bubbles) {
                    b.visited = false;
                }
            }
        }
    }

    /**
     * Calculates distance between two points
     * @param pointA
     * @param pointB
     * @return
     */
    private double getDistance(Vector2 pointA, Vector2 pointB) {
        return Math.sqrt
                (Math.abs(pointB.x - pointA.x) * Math.abs(pointB.x - pointA.x) + Math.abs(pointB.y - pointA.y) * Math.abs(pointB.y - pointA.y));
    }

    /**
     * Returns TRUE if two bubble's hit boxes are overlapping
     * @param b1
     * @param b2
     * @return
     */
    public boolean circleOverlaps(Bubble b1, Bubble b2) {
        float catX = Math.abs(b1.getCenter().x - b2.getCenter().x);
        float catY = Math.abs(b1.getCenter().y - b2.getCenter().y);
        // Pitagoras theorem
        double hipotenuse = Math.sqrt(catX * catX + catY * catY);
        return (hipotenuse < b1.getRadius() + b2.getRadius());
    }

    /**
     * Returns TRUE if two bubble's EXTENDED hit boxes are overlapping
     * @param b1
     * @param b2
     * @return
     */
    public boolean circleOverlapsExtended(Bubble b1, Bubble b2) {
        float catX = Math.abs(b1.getCenter().x - b2.getCenter().x);
        float catY = Math.abs(b1.getCenter().y - b2.getCenter().y);
        // Pitagoras theorem
        double hipotenuse = Math.sqrt(catX * catX + catY * catY);
        return (hipotenuse < b1.getExtendedRadius() + b2.getRadius());
    }

    /**
     * Shows all immediate bubble neighbours
     * @param bubble
     */
    private void showNeighbors(Bubble bubble) {
        outlineBubbles.clear();
        Array<Bubble> bbNeighbors = getNeighbors(bubble);
        for (Bubble b : bbNeighbors) {
            Image img = null;
            if (MainClassGame.bubbleSize==1) {
                img = new Image(new Texture(Gdx.files.internal("sprites/outline32.png")));
            }
            else {
                img = new Image(new Texture(Gdx.files.internal("sprites/outline48.png")));
            }
            img.setPosition(b.getX(),b.getY());
            stage.addActor(img);
            outlineBubbles.add(img);
        }
    }

    /**
     * Hides all outlined bubbles
     */
    private void hideOutlinedBubbles() {
        // Detaches each outline both from the list and from the stage.
        Iterator<Image> iterOutline = outlineBubbles.iterator();
        while (iterOutline.hasNext()) {
            Image outlineImage = iterOutline.next();
            iterOutline.remove();
            outlineImage.remove();
        }
        outlineBubbles.clear();
    }


    /**
     * Shows all neighbors with same color as the parameter bubble
     * @param bubble
     */
    private void showMatchingColorNeighbors(Bubble bubble) {
        outlineBubbles.clear();
        Array<Bubble> bbMatching = getMatchingColorNeighbors(bubble);
        for (Bubble b : bbMatching) {
            Image img = null;
            if (MainClassGame.bubbleSize==1) {
                img = new Image(new Texture(Gdx.files.internal("sprites/outline32.png")));
            }
            else {
                img = new Image(new Texture(Gdx.files.internal("sprites/outline48.png")));
            }
            img.setPosition(b.getX(),b.getY());
            stage.addActor(img);
            outlineBubbles.add(img);
        }
    }


    /**
     * Expects visited flags to be reset beforehand. The result includes bb itself and is the
     * shared matchingColorBubbles instance.
     */
    private Array<Bubble> getMatchingColorNeighbors(Bubble bb) {
        matchingColorBubbles.clear();
        populateMatchingColorNeighbors(bb);
        return matchingColorBubbles;
    }

    /**
     * Adds matching color neighbors cluster to 'matchingColorBubbles' array
     */
    private void populateMatchingColorNeighbors(Bubble b) {
        // Depth-first fill. Marking the bubble visited before recursing stops the fill from
        // cycling round the hexagonal grid. The recursion depth can reach the cluster size.
        b.visited = true;
        matchingColorBubbles.add(b);
        for (Bubble neighbor : getNeighbors(b)) {
            if (!neighbor.visited) {
                if (b.isSameColor(neighbor.color)) {
                    populateMatchingColorNeighbors(neighbor);
                }
            }
        }
    }

    /**
     * Returns immediate neighbor points of a bubble grid point.
     * @param gridPoint
     * @return
     */
    private Array<GridPoint> getNeighbors(GridPoint gridPoint) {
        Array<GridPoint> neighbors = new Array<>();

        // upper left neighbor
        if (gridPoint.col == 0 && gridPoint.row % 2 != 0 || gridPoint.col>0) {
            if (gridPoint.row > 0) {
                GridPoint neighbor;
                if (gridPoint.row % 2 == 0) {
                    neighbor = gridPointMatrix[gridPoint.col - 1][gridPoint.row - 1];
                }
                else {
                    neighbor = gridPointMatrix[gridPoint.col][gridPoint.row - 1];
                }
                neighbors.add(neighbor);
            }
        }

        // upper right neighbor
        if (gridPoint.row % 2 == 0 && gridPoint.col < gridCols - 1 || gridPoint.row % 2 != 0 && gridPoint.col < gridCols - 1) {
            if (gridPoint.row > 0) {
                GridPoint neighbor;
                if (gridPoint.row % 2 == 0) {
                    neighbor = gridPointMatrix[gridPoint.col][gridPoint.row - 1];
                }
                else {
                    neighbor = gridPointMatrix[gridPoint.col + 1][gridPoint.row - 1];
                }
                neighbors.add(neighbor);
            }
        }

        // left neighbor
        if (gridPoint.col > 0) {
            GridPoint neighbor = gridPointMatrix[gridPoint.col-1][gridPoint.row];
            neighbors.add(neighbor);
        }

        // right neighbor
        if (gridPoint.row % 2 == 0 && gridPoint.col < gridCols-1 || gridPoint.row % 2 != 0 && gridPoint.col < gridCols - 2) {
            GridPoint neighbor = gridPointMatrix[gridPoint.col + 1][gridPoint.row];
            neighbors.add(neighbor);
        }

        // botoom left neighbor
        if (gridPoint.col == 0 && gridPoint.row % 2 != 0 || gridPoint.col>0) {
            if (gridPoint.row < gridRows - 1) {
                GridPoint neighbor;
                if (gridPoint.row % 2 == 0) {
                    neighbor = gridPointMatrix[gridPoint.col - 1][gridPoint.row + 1];
                }
                else {
                    neighbor = gridPointMatrix[gridPoint.col][gridPoint.row + 1];
                }
                neighbors.add(neighbor);
            }
        }

        // bottom right neighbor
        if (gridPoint.row % 2 == 0 && gridPoint.col < gridCols - 1 || gridPoint.row % 2 != 0 && gridPoint.col < gridCols - 1) {
            if (gridPoint.row < gridRows - 1) {
                GridPoint neighbor;
                if (gridPoint.row % 2 == 0) {
                    neighbor = gridPointMatrix[gridPoint.col][gridPoint.row + 1];
                }
                else {
                    neighbor = gridPointMatrix[gridPoint.col + 1][gridPoint.row + 1];
                }
                neighbors.add(neighbor);
            }
        }
        return neighbors;
    }


    /**
     * Returns array of neighbors
     * @param bubble
     * @return
     */
    private Array<Bubble> getNeighbors(Bubble bubble){

        Array<Bubble> neighbors = new Array<>();
        Array<GridPoint> neighborPoints = getNeighbors(bubble.gridPoint);
        for (GridPoint point: neighborPoints) {
            if (point.bubble!=null) {
                neighbors.add(point.bubble);
            }
        }
        return neighbors;
    }

    /**
     * Collision of the scope bubble that has just been shot with one bubble in the grid
     */
    private void bubbleHit() {

        shotsWithoutPops++;

        resetVisited();

        shootBubble.clearActions();
        bubbles.add(shootBubble);
        locateInGrid(shootBubble);
        tryExplodeMatchingColors(shootBubble);

        resetVisited();
        checkOrphans();
        resetVisited();

        // Lets render run the periodic orphan checks again after this landing.
        checkOrphansCounterLimit = 0;

        // Cleared before the next bubble is loaded so the player can fire again.
        shooting = false;

        checkForAddRow();

        showBubbleReadyToShoot();

    }

    /**
     * Fewer colours left on the board means fewer missed shots before rows are added: 3 colours
     * need 4 shots. With 0 or more than 6 colours, the AppValues limit applies.
     */
    private void checkForAddRow() {
        if (!levelCompleted && !gameOver) {
            int shotsNeeded = AppValues.shotsWithoutPopsLimit;
            // decrement shots needed to add a new row whether there are less colors
            switch (getCurrentColors().size) {
                case 1:
                    shotsNeeded = 2;
                    break;
                case 2:
                    shotsNeeded = 3;
                    break;
                case 3:
                    shotsNeeded = 4;
                    break;
                case 4:
                    shotsNeeded = 4;
                    break;
                case 5:
                    shotsNeeded = 5;
                    break;
                case 6:
                    shotsNeeded = 6;
                    break;
            }
            if (shotsWithoutPops >= shotsNeeded) {
                shotsWithoutPops = 0;
                addNewRow();
            }
        }
    }


    /**
     * Adds a new row on the top of the screen
     */
    private void addNewRow() {
        if (!addingRow) {
            int addRows = 1;
            switch (getCurrentColors().size) {
                case 1:
                    addRows = 3;
                    break;
                case 2:
                    addRows = 3;
                    break;
                case 3:
                    addRows = 2;
                    break;
                case 4:
                    addRows = 2;
                    break;
                case 5:
                    addRows = 1;
                    break;
                case 6:
                    addRows = 1;
                    break;
            }

            for (int rowsAdded=0; rowsAdded<addRows;rowsAdded++) {

                shotsWithoutPops = 0;
                addingRow = true;
                // push bubbles that are both in rows and columns of the grid down one row
                for (int currRow = gridRows-1; currRow >= 1 ; currRow--) {
                    for (int currCol = 0; currCol < gridCols ; currCol++) {
                        try {
                            if (gridPointMatrix[currCol][currRow] != null && gridPointMatrix[currCol][currRow - 1] != null) {
                                gridPointMatrix[currCol][currRow].bubble = gridPointMatrix[currCol][currRow - 1].bubble;
                                gridPointMatrix[currCol][currRow - 1].bubble = null;
                                gridPointMatrix[currCol][currRow - 1].free = true;
                                if (gridPointMatrix[currCol][currRow].bubble != null) {
                                    gridPointMatrix[currCol][currRow].bubble.setPosition(
                                            gridPointMatrix[currCol][currRow].x - bubbleSize / 2,
                                            gridPointMatrix[currCol][currRow].y - bubbleSize / 2
                                    );
                                    gridPointMatrix[currCol][currRow].bubble.setPos(currCol, currRow);
                                    gridPointMatrix[currCol][currRow].bubble.gridPoint = gridPointMatrix[currCol][currRow];
                                    gridPointMatrix[currCol][currRow].free = false;
                                } else {
                                    gridPointMatrix[currCol][currRow].free = true;
                                }
                            } else if (gridPointMatrix[currCol][currRow - 1] != null) {
                                if (gridPointMatrix[currCol][currRow - 1].bubble != null) {
                                    destroyBubble(gridPointMatrix[currCol][currRow - 1].bubble);
                                    gridPointMatrix[currCol][currRow - 1].bubble = null;
                                    gridPointMatrix[currCol][currRow - 1].free = true;
                                }
                            }
                        } catch (NullPointerException ex) {
                            System.out.print("ERROR! col=" + Integer.toString(currCol) + ", row=" + Integer.toString(currRow) + "\r\n" + ex.getMessage() + "\r\n");
                        }
                    }
                    // row 0 not used since bubbles are one row lower
                    if (currRow >= 2 & currRow % 2 == 0) {
                        // if last added row is even pads with one bubble at the end
                        if (gridPointMatrix[gridCols - 2][currRow].bubble != null) {
                            gridPointMatrix[gridCols - 1][currRow].bubble = BubbleHelper.getRandomBubble(MainClassGame.bubbleSize, getCurrentColors(), ThemeHelper.getThemeName(MainClassGame.theme));
                            if (gridPointMatrix[gridCols - 1][currRow].bubble != null) {
                                gridPointMatrix[gridCols - 1][currRow].bubble.setPos(gridCols - 1, currRow);
                                gridPointMatrix[gridCols - 1][currRow].bubble.setPosition(
                                        gridPointMatrix[gridCols - 1][currRow].x - gridPointMatrix[gridCols - 1][currRow].bubble.getWidth() / 2,
                                        gridPointMatrix[gridCols - 1][currRow].y - gridPointMatrix[gridCols - 1][currRow].bubble.getHeight() / 2
                                );
                                stage.addActor(gridPointMatrix[gridCols - 1][currRow].bubble);
                                gridPointMatrix[gridCols - 1][currRow].bubble.setName("GRID");
                                bubbles.add(gridPointMatrix[gridCols - 1][currRow].bubble);
                                gridPointMatrix[gridCols - 1][currRow].bubble.gridPoint = gridPointMatrix[gridCols - 1][currRow];
                                gridPointMatrix[gridCols - 1][currRow].free = false;
                            }
                        }
                    }
                }
                // New bubbles at first row
                for (int currCol = 0; currCol < gridCols ; currCol++) {
                    // BubbleHelper is given the colours now on the board. A null result adds no
                    // actor.
                    gridPointMatrix[currCol][0].bubble = BubbleHelper.getRandomBubble(MainClassGame.bubbleSize, getCurrentColors() ,ThemeHelper.getThemeName(MainClassGame.theme));
                    if (gridPointMatrix[currCol][0].bubble != null) {
                        gridPointMatrix[currCol][0].bubble.setPos(currCol, 0);
                        gridPointMatrix[currCol][0].bubble.setPosition(
                                gridPointMatrix[currCol][0].x - gridPointMatrix[currCol][0].bubble.getWidth() / 2,
                                gridPointMatrix[currCol][0].y - gridPointMatrix[currCol][0].bubble.getHeight() / 2
                        );
                        stage.addActor(gridPointMatrix[currCol][0].bubble);
                        gridPointMatrix[currCol][0].bubble.setName("GRID");
                        bubbles.add(gridPointMatrix[currCol][0].bubble);
                        gridPointMatrix[currCol][0].bubble.gridPoint = gridPointMatrix[currCol][0];
                        gridPointMatrix[currCol][0].free = false;
                    }
                }
                addingRow = false;
            }
        }

    }

    /**
     * Game Over
     */
    private void gameOver() {
        gameOver = true;
        MainClassGame.points = points;
        game.setScreen(new GameOver(game, level));
    }


    /**
     * Explode bubbles ungrounded
     */
    private void checkOrphans() {

        if (!levelCompleted && !gameOver) {
            if (gridPointMatrix != null) {
                if (bubbles != null) {
                    // first row does not need to be checked
                    for (int currRow = gridRows-1; currRow >= 1 ; currRow--) {
                        for (int currCol = 0; currCol < gridCols ; currCol++) {
                            try {
                                if (gridPointMatrix[currCol][currRow] != null) {
                                    if (gridPointMatrix[currCol][currRow].bubble != null) {
                                        resetVisited();
                                        if (!hasPathToFirstRow(gridPointMatrix[currCol][currRow].bubble)) {
                                            destroyBubble(gridPointMatrix[currCol][currRow].bubble);
                                        }
                                    }
                                }
                            } catch (NullPointerException ex) {
                                System.out.print("ERROR! col="+Integer.toString(currCol)+", row="+Integer.toString(currRow)+"\r\n"+ex.getMessage()+"\r\n");
                            }
                        }
                    }
                    // checks if there's some bubble left to make a new scene reset
                    checkBubbleCollectionSize();
                }
            }
        }
    }


    /**
     * Marks a BUBBLE with an outline
     * @param b
     */
    private void markBubble(Bubble b) {
        Image img = null;
        if (MainClassGame.bubbleSize==1) {
            img = new Image(new Texture(Gdx.files.internal("sprites/outline32.png")));
        }
        else {
            img = new Image(new Texture(Gdx.files.internal("sprites/outline48.png")));
        }
        img.setPosition(b.getX(),b.getY());
        stage.addActor(img);
        outlineBubbles.add(img);
    }

    /**
     * Returns true if a bubble has a path to first row. Otherwise returns false. Each unvisited
     * neighbour is tried in turn until one of them has a path.
     * @param b
     * @return
     */
    private boolean hasPathToFirstRow(Bubble b) {
        boolean found = true;
        b.visited = true;
        if (b.gridPoint.row!=0) {
            found = false;
            Iterator<Bubble> iter = getNeighbors(b).iterator();
            while (iter.hasNext()) {
                Bubble neighbor = iter.next();
                if (!neighbor.visited) {
                    found = hasPathToFirstRow(neighbor);
                    if (found) break;
                }
            }
        }
        return found;
    }

    /**
     * Shooting main engine movement. Throws bubble in a specific direction (according to player's aiming)
     * @param x
     * @param y
     */
    private void shoot(float x, float y) {

        if (!shooting) {
            shooting = true;
            sndShot.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);

            MoveToAction action = new MoveToAction();
            Vector2 point = getTargetPoint(x,y,2000);

            targetPoint = new Vector2(point.x,point.y); // kept so 'updateShotBubble' can recalculate the path on wall collisions.

            double distance = getDistance(point, shootBubble.getCenter());

            // MoveToAction positions the bottom-left corner, so half the bubble's size is taken
            // off to move its centre to the target.
            action.setPosition(
                    point.x - shootBubble.getWidth() / 2,
                    point.y - shootBubble.getHeight() / 2);

            action.setDuration((float) (distance) / AppValues.bubbleSpeed);

            shootBubble.addAction(action);
            shotAction = action;
        }

    }


    /**
     * Explodes bubbles with same color. Lonely bubbles don't count.
     * @param bubble
     */
    private void tryExplodeMatchingColors(Bubble bubble) {

        Array<Bubble> sameColorBubbles= getMatchingColorNeighbors(bubble);
        if (sameColorBubbles.size>=3) {
            points = points + sameColorBubbles.size * 20;
            showFloatingMessage("COMBO x " + Integer.toString(sameColorBubbles.size) + "!");
            Iterator<Bubble> iterBubble = sameColorBubbles.iterator();
            while (iterBubble.hasNext()) {
                sndPlop.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
                Bubble b = iterBubble.next();
                destroyBubble(b);
                iterBubble.remove();
            }
            shotsWithoutPops = 0;
        }
        else {
            sndPop.play(MainClassGame.soundVolume * MainClassGame.mutedVolume);
        }

        // checks if there's some bubble left to make a new scene reset
        checkBubbleCollectionSize();
    }

    /**
     * removes bubble from the screen. free up bubble position in the grid.
     * @param b
     */
    private void destroyBubble(Bubble b) {
        b.gridPoint.free = true;
        b.gridPoint.bubble = null;
        bubbles.removeValue(b,true);
        b.remove();
        GraphicsHelper.disposeTextures(b);
        points = points + 10;
    }

    /**
     * Positions a recently hit bubble in the board grid
     */
    private void locateInGrid(Bubble bb) {
        bb.setName("GRID");
        GridPoint auxPoint = gridPoints.get(0);
        // The free point nearest to the bubble centre takes it.
        double minDist = Double.MAX_VALUE;
        for (GridPoint point : gridPoints) {
            if (point.free) {
                if (getDistance(point.point(), bb.getCenter()) < minDist) {
                    auxPoint = point;
                    minDist = getDistance(point.point(), bb.getCenter());
                }
            }
        }
        bb.setPosition(auxPoint.x - bb.getWidth() / 2, auxPoint.y - bb.getHeight() / 2);
        bb.gridPoint = auxPoint;
        bb.gridPoint.bubble = bb;
        bb.gridPoint.free = false;
    }

    /**
     * Calculates the point at height 'toLine' on the line from the shooter through the aimed point
     * @param xB
     * @param yB
     * @param toLine
     * @return
     */
    private Vector2 getTargetPoint(float xB, float yB,  float toLine) {
        float xA = AppValues.screenWidth / 2;
        float yA = 5 + shootBubble.getHeight() / 2;
        float y = toLine;
        float x = ((y - yA) / (yB - yA) * (xB - xA) + xA);
        return new Vector2(x, y);
    }

    /**
     * replaces shoot bubble with next bubble
     */
    private void showBubbleReadyToShoot() {

        if (!levelCompleted && !gameOver) {

            shootBubble = nextBubble;
            nextBubble.setPosition((AppValues.screenWidth - shootBubble.getWidth()) / 2, 5);
            stage.addActor(shootBubble);
            shootBubble.setName("SHOOT");

            showNextBubble();

        }
    }

    /**
     * shows next bubble on bottom left side
     */
    private void showNextBubble() {
        // BubbleHelper is given the colours still on the board. A null result leaves no preview
        // actor on the stage.
        nextBubble = BubbleHelper.getRandomBubble(MainClassGame.bubbleSize, getCurrentColors(), ThemeHelper.getThemeName(MainClassGame.theme));
        if (nextBubble!=null) {
            nextBubble.setPosition(5, 5);
            nextBubble.setName("NEXT");
            stage.addActor(nextBubble);
        }
    }

    /**
     * returns list of current colors in game
     * @return
     */
    private Array<Integer> getCurrentColors() {
        Array<Integer> colors = new Array<>();
        for (Bubble bubble: bubbles) {
            if (!containsColor(colors,bubble.color.value)){
                colors.add(bubble.color.value);
            }
        }
        return colors;
    }

    /**
     * returns "true" if the given colors array contains the given "color" parameter value.
     * @param colors
     * @param color
     * @return
     */
    private boolean containsColor(Array<Integer> colors, int color) {
        for (int clr : colors){
            if (clr==color){
                return true;
            }
        }
        return false;
    }


    /**
     * Switchs screen sound to Mute/Unmute
     */
    private void switchSoundMute() {
        gameMuted = !gameMuted;
        if (gameMuted) {
            MainClassGame.mutedVolume = 0f;
            btnSound.remove();
            stage.addActor(btnMute);
        } else {
            MainClassGame.mutedVolume = 1f;
            btnMute.remove();
            stage.addActor(btnSound);
        }
        backgroundMusic.setVolume(MainClassGame.musicVolume / 10.0f * MainClassGame.mutedVolume);
    }

    @Override
    public void render(float delta) {

        // Once the level is completed or the game is over, the screen has already been replaced,
        // so nothing more is updated or drawn.
        if (!levelCompleted && !gameOver){
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            if (!gamePaused) {

                processInput();
                // ESC or BACK switched to the main menu, which disposed this screen.
                if (game.getScreen() != this) return;

                if (shooting) {
                    updateShotBubble();
                }

                // Periodic orphan checks run only until the limit is reached; bubbleHit resets the
                // count after each landing.
                if (checkOrphansCounterLimit < AppValues.checkOrphansCounterLimit) {
                    updateOrphans();
                }

                updateInterval(delta);

                updateHUD();

                updateFloatingMessages();

                checkGameOver();

                checkBubbleCollectionSize();
            }

            // resumes play some frames after the pause dialog is closed
            else {
                // The dialog's button sets resumingGame. After 10 frames the game unpauses and the
                // move detached in Pause continues.
                if (resumingGame) {
                    resumingCounter++;
                    if (resumingCounter>=10) {
                        gamePaused = false;
                        resumingGame = false;
                        if (shooting) shootBubble.addAction(shotAction);
                    }
                }
            }

            // update graphics using stage engine
            stage.act();
            // act advances actions such as the shot's MoveToAction, so bubbles move only while the
            // stage acts.
            stage.draw();
        }

    }


    /**
     * adds a new row each certain interval of time
     * @param delta
     */
    private void updateInterval(float delta) {
        deltaElapsed += delta;
        if (deltaElapsed>=addRowInterval) {
            deltaElapsed = 0f;
            addNewRow();
        }

        addRowInterval = AppValues.addRowEverySeconds;    // initial value
        // decrement interval according to level number, making more difficulty level add quicker.
        addRowInterval-=(level/ AppValues.xFactorLevelNumber);

        // decrement interval according to elapsed time level
        float toSubstract = (AppValues.xFactorTimeElapsedMaxToSubstract/AppValues.xFactorAvgLevelSeconds*elapsedSeconds);
        if (toSubstract>AppValues.xFactorTimeElapsedMaxToSubstract){
            toSubstract=AppValues.xFactorTimeElapsedMaxToSubstract;
        }
        addRowInterval-=toSubstract;

        // decrement produced by number of colors available
        float colorFactor=1.0f;
        switch (getCurrentColors().size) {
            case 1:
                colorFactor=0.5f;
                break;
            case 2:
                colorFactor=0.6f;
                break;
            case 3:
                colorFactor=0.8f;
                break;
            case 4:
                colorFactor=0.9f;
                break;
            case 5:
                colorFactor=0.95f;
                break;
            case 6:
                colorFactor=1f;
                break;
        }

        addRowInterval = addRowInterval * colorFactor;

    }

    /**
     * checks if there's some bubble left to make a new scene reset
     */
    private void checkBubbleCollectionSize() {
        // An empty bubbles list completes the level. This runs from several places, and levelUp's
        // flag keeps it from acting twice.
        if (bubbles.size==0) {
            levelUp();
        }
    }

    /**
     * Level completed. Unlocks next level. Calls LevelComplete level.
     */
    private void levelUp() {
        if (!levelCompleted && !gameOver) {
            levelCompleted = true;

            MainClassGame.points += points;
            MainClassGame.saveManager.saveDataValue("points",MainClassGame.points);
            MainClassGame.unlockedLevel = level;
            MainClassGame.saveManager.saveDataValue("unlockedLevel",level);

            game.setScreen(new LevelCompleted(game, level));
        }
    }

    /**
     * Checks game over
     */
    public void checkGameOver() {
        // when any bubble reaches the LAST grid row
        if (gridPointMatrix!=null) {
            for (int currCol = 0; currCol < gridCols ; currCol++) {
                if (gridPointMatrix[currCol][gridRows - 1].bubble != null) {
                    gameOver();
                    break;
                }
            }
        }
    }


    /**
     * Updates Head-Up Display screen's texts
     */
    private void updateHUD() {
        // Rebuilds both HUD texts every frame from the current language, level and score.
        if (bubbles!=null) {
            lblLevelNumber.setText(Langs.Screens.GamePlayScr.lblLevel[currLang.value]+" " + Integer.toString(level));
            lblPoints.setText(Langs.Screens.GamePlayScr.lblPoints[currLang.value]+" " + Integer.toString(points));
        }
    }

    /**
     * Periodically deletes orphaned bubbles, adding a check interval
     */
    private void updateOrphans() {
        checkOrphansCounter++;
        if (checkOrphansCounter>=AppValues.checkOrphansCounter) {
            checkOrphansCounter = 0;
            if (checkOrphansCounterLimit < AppValues.checkOrphansCounterLimit) {
                checkOrphans();
                checkOrphansCounterLimit++;
            }
        }
    }

    /**
     * Processes shot bubble moving and checks probable collisions up on the bubble grid
     */
    private void updateShotBubble() {

        // reached the top of the screen
        if (shootBubble.getCenter().y-shootBubble.getHeight()/2>=AppValues.screenHeight) {
            bubbleHit();
            return;
        }

        // checks wall collision
        if (shootBubble.getCenter().x - shootBubble.getWidth() / 2 <= 0) {
            Vector2 point = recalculateTargetPoint(shootBubble.getCenter(), targetPoint, true);
            shooting = false;
            shoot(point.x, point.y);
        }
        if (shootBubble.getCenter().x + shootBubble.getWidth() / 2 >= AppValues.screenWidth) {
            Vector2 point = recalculateTargetPoint(shootBubble.getCenter(), targetPoint, false);
            shooting = false;
            shoot(point.x, point.y);
        }

        // validates sensible area collision with bubbles already on the screen
        Iterator<Bubble> iterBubb = bubbles.iterator();
        // Stops at the first overlap, because bubbleHit adds and removes items in the list being
        // iterated.
        while (iterBubb.hasNext()) {
            Bubble b = iterBubb.next();
            if (circleOverlaps(shootBubble, b)) {
                bubbleHit();
                break;
            }
        }

    }

    /**
     * Recalculates bubble path after wall collision.
     * @param currentPos
     * @param targetPoint
     * @param leftSide
     * @return
     */
    private Vector2 recalculateTargetPoint(Vector2 currentPos, Vector2 targetPoint, boolean leftSide) {
        // mirrors the previous target around the current x position
        Vector2 newTargetPoint;
        double distance = getDistance(targetPoint, new Vector2(currentPos.x, 2000));
        if (leftSide) {
            newTargetPoint= new Vector2(currentPos.x + (float) distance, 2000);
        }
        else {
            newTargetPoint = new Vector2(currentPos.x - (float) distance, 2000);
        }
        return newTargetPoint;
    }

    /**
     * Shows a fading, warping font message
     * --> AppValues.fontGamePlayMessage (default font)
     * @param message
     */
    private void showFloatingMessage(String message) {
        showFloatingMessage(message, AppValues.fontGamePlayMessage);
    }

    /**
     * Shows a fading, warping font FONT message
     */
    private void showFloatingMessage(String message, String fontStyle) {
        // The message starts at three times its size, 600 units up, and is shrunk and raised by
        // updateFloatingMessages.
        Label lbl = new Label(message, skin, fontStyle);
        lbl.setColor(themeColor);
        lbl.setAlignment(Align.center);
        lbl.setFontScale(3.0f);
        lbl.setPosition(stage.getWidth()/2-(lbl.getWidth()/2),600f);
        stage.addActor(lbl);
        floatingMessages.add(lbl);
    }


    /**
     * Updates floating messages scene funtions children
     */
    private void updateFloatingMessages () {

        float vEnd = 800f;
        float vInit = 500f;
        float vSpeed = 100f;

        Iterator<Label> iterMsg;

        iterMsg = floatingMessages.iterator();
        while (iterMsg.hasNext()) {
            Label lbl = iterMsg.next();
            // warping effect
            if (lbl.getFontScaleY()>1f) {
                lbl.setColor(lbl.getColor().r,lbl.getColor().g,lbl.getColor().b,1.2f-lbl.getFontScaleY()/5);
                lbl.setFontScale(lbl.getFontScaleY()-0.2f);
                lbl.setPosition(stage.getWidth()/2-(lbl.getWidth()*lbl.getFontScaleY()/2),lbl.getY());
            }
            else {
                if (lbl.getY()<=vEnd) {
                    // updates de Y coord
                    lbl.setPosition(stage.getWidth()/2-(lbl.getWidth()*lbl.getFontScaleY()/2), lbl.getY() + Gdx.graphics.getDeltaTime()*vSpeed );
                    lbl.setColor(lbl.getColor().r,lbl.getColor().g,lbl.getColor().b,1f-((lbl.getY()-vInit)/(vEnd-vInit)));
                } else {
                    // removes message
                    iterMsg.remove();
                    lbl.remove();
                }
            }
        }
    }

    /**
     * Process input keys
     */
    private void processInput(){
        // Control [ESC] key or back button let user return to main menu
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) {
            game.setScreen(new MainMenu(game));
        }
    }

    @Override
    public void show() {
        game.hideBannerAd();
        this.backgroundMusic.setVolume(MainClassGame.musicVolume / 10.0f * MainClassGame.mutedVolume);
        backgroundMusic.play();
    }
    @Override
    public void resize(int width, int height) {}
    @Override
    public void pause() {
        backgroundMusic.pause();
    }
    @Override
    public void resume() {
        backgroundMusic.setVolume(MainClassGame.musicVolume/10.0f * MainClassGame.mutedVolume);
        backgroundMusic.play();
    }
    @Override
    public void hide() {
        this.dispose();
    }
    @Override
    public void dispose() {
        skin.dispose();
        backgroundMusic.dispose();
        stage.dispose();
        secondsCounter.cancel();
        MusicHelper.disposeLater(sndPop, sndPlop, sndShot, sndPause);
        GraphicsHelper.disposeTextures(background, btnPause, btnSound, btnMute, miniScope, bubbleOutline, shootBubble, nextBubble);
        GraphicsHelper.disposeTextures(bubbles.toArray(Bubble.class));
    }
}
