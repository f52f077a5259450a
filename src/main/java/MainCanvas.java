/*
 * Runs the game on one full-screen canvas driven by a background thread that ticks about every 50
 * ms. A static state number selects the phase: states 0, 4 and 1 are timed intro screens, 6 is the
 * main menu and 7 is gameplay. setState loads a phase's images and resets timerCount, and run,
 * paint and the input handlers all switch on the state, passing work to the menu or gameplay
 * screen. In gameplay, run follows GameCanvas2's screenState, and while playing it spawns actors,
 * sets difficulty by level, animates effects, resolves hits and adds to the score. Sound and
 * vibration settings are kept as two bytes in a record store.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

public final class MainCanvas extends GameCanvas implements Runnable {
    /**
     * Static so that other screens can reach the midlet through this class, for example to get the
     * Display for vibration.
     */
    public static GameMIDlet midlet;
    private Thread thread;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * The phase shared by run, paint and every input handler. It is written only by setState and
     * startGame.
     */
    private static int state;
    private static long frameStart;
    private static long frameTime;
    /**
     * Counts ticks since the last setState. Timed phases advance once it passes 20, about one
     * second at 50 ms per tick.
     */
    private static int timerCount = 0;
    private static byte anchor = Graphics.TOP | Graphics.LEFT;
    public Button homeButton;
    private static Image logoImage;
    public static Image menuBackground;
    private static Image splashImage;
    public static Image menuImage;
    public GameCanvas2 gameScreen;
    public MainMenuScreen menuScreen;
    /**
     * These defaults of on stay in place if reading the record store fails.
     */
    public boolean vibrateOn = true;
    public boolean soundOn = true;
    /**
     * Each player is created lazily on its first use and then reused for every later play.
     */
    private Player throwPlayer;
    private Player fallPlayer;
    private InputStream throwStream;
    private InputStream fallStream;

    public MainCanvas(GameMIDlet gameMidlet) {
        super(false);
        setFullScreenMode(true);
        midlet = gameMidlet;
        screenWidth = 320;
        screenHeight = 240;
        // Runs before gameScreen and menuScreen exist, which works only because case 0 uses
        // neither of them.
        setState(0);
        this.gameScreen = new GameCanvas2(this);
        this.menuScreen = new MainMenuScreen(this);
        try {
            // Record 1 holds [sound, vibrate], where 1 means on. On first run the record is
            // created with both on, and saveSettings later overwrites that same record. Any
            // failure leaves the field defaults.
            RecordStore rs = RecordStore.openRecordStore("SETTING", true);
            byte[] data = new byte[2];
            data[0] = 1;
            data[1] = 1;
            if (rs.getNumRecords() == 0) {
                rs.addRecord(data, 0, data.length);
                this.soundOn = true;
                this.vibrateOn = true;
            } else {
                byte[] savedData = rs.getRecord(1);
                this.soundOn = savedData[0] == 1;
                this.vibrateOn = savedData[1] == 1;
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
        // The thread starts last, so run never sees null screens or an unset state.
        this.thread = new Thread(this);
        this.thread.start();
    }

    /**
     * Sets state 7 directly without calling setState, so no gameplay images are loaded here.
     * homeButton must already exist, and it is created in setState(0).
     */
    public final void startGame() {
        state = 7;
        this.homeButton.setPosition(263, 240);
        timerCount = 0;
    }

    /**
     * Each case loads the assets for the phase it enters and drops the previous phase's image
     * references.
     */
    public final void setState(int newState) {
        state = newState;
        timerCount = 0;
        switch (state) {
            case 0:
                try {
                    logoImage = Image.createImage("/res/nextwavelogo.png");
                    // If the logo load throws, the exception skips this line and homeButton stays
                    // null.
                    this.homeButton = new Button(0, 0, "/res/home.png", "/res/home1.png");
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                try {
                    logoImage = null;
                    splashImage = Image.createImage("/res/splash.png");
                    return;
                } catch (Exception e) {
                    return;
                }
            case 6:
                try {
                    splashImage = null;
                    menuImage = Image.createImage("/res/menu-scr.png");
                    menuBackground = Image.createImage("/res/beesfo menu bg.png");
                } catch (Exception e) {
                }
                // Runs even if the menu images failed to load.
                this.menuScreen.load();
                return;
            // Gameplay loading. Each counter below is sized to an array filled here: splatFrames
            // has 11 entries, stickFrames has 10 and throwFrames has 7 (five miss frames, then two
            // hit frames).
            case 7:
                GameCanvas2 inGame = this.gameScreen;
                try {
                    inGame.background = Image.createImage("/res/bg0.png");
                    Image.createImage("/res/lose.png");
                    inGame.laneMarker = Image.createImage("/res/st1.png");
                    for (int idx = 0; idx < 11; idx++) {
                        inGame.splatFrames[idx] = Image.createImage("/res/honey Throw/honeyMis" + (idx + 1) + ".png");
                    }
                    for (int idx = 0; idx < 10; idx++) {
                        inGame.stickFrames[idx] = Image.createImage("/res/honey/honeyStick" + (idx + 1) + ".png");
                    }
                    for (int idx = 0; idx < 5; idx++) {
                        inGame.throwFrames[idx] = Image.createImage("/res/honey Throw/honeyMis" + (idx + 1) + ".png");
                    }
                    inGame.throwFrames[5] = Image.createImage("/res/honey Throw/honeyHit1.png");
                    inGame.throwFrames[6] = Image.createImage("/res/honey Throw/honeyHit2.png");
                    inGame.clockImage = Image.createImage("/res/time.png");
                    inGame.scoreBox = Image.createImage("/res/score.png");
                    inGame.meterBackground = Image.createImage("/res/daamagewhit.png");
                    inGame.meterFill = Image.createImage("/res/loadingdamage.png");
                    inGame.meterImage = Image.createImage("/res/damage.png");
                    inGame.promptImage = Image.createImage("/res/Score1.png");
                    // A failure in the character frames is printed, and loading continues. Actors
                    // then get arrays that may hold null entries.
                    try {
                        for (int idx = 0; idx < 9; idx++) {
                            inGame.walkFrames[idx] = Image.createImage("/res/manClimb/manUp" + (idx + 1) + ".png");
                        }
                        for (int idx = 0; idx < 13; idx++) {
                            inGame.descendFrames[idx] = Image.createImage("/res/down/manDown" + (idx + 1) + ".png");
                        }
                        for (int idx = 0; idx < 5; idx++) {
                            inGame.jumpFrames[idx] = Image.createImage("/res/jump/manJump" + (idx + 1) + ".png");
                        }
                        inGame.maskImage = Image.createImage("/res/mask.png");
                        inGame.fallImage = Image.createImage("/res/falldown/imgManfall1.png");
                        for (int idx = 0; idx < 5; idx++) {
                            inGame.arrowFrames[idx] = Image.createImage("/res/arrow/arrowMan" + (idx + 1) + ".png");
                        }
                        for (int idx = 0; idx < 5; idx++) {
                            inGame.arrowLeftFrames[idx] = Image.createImage("/res/arrow/arrowManLeft" + (idx + 1) + ".png");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // All 16 actor and effect slots are preallocated, but gameplay loops touch
                    // only the first effectCount of them, which is 10 or 15.
                    for (int idx = 0; idx < 16; idx++) {
                        inGame.actors[idx] = new Actor(0, 0, inGame.walkFrames, inGame.descendFrames, inGame.jumpFrames, inGame.arrowFrames, inGame.arrowLeftFrames, inGame.fallImage, inGame.maskImage);
                    }
                    for (int idx = 0; idx < 16; idx++) {
                        inGame.effects[idx] = new Effect(0, 0, inGame.splatFrames, inGame.throwFrames, inGame.stickFrames);
                    }
                    inGame.startImage = Image.createImage("/res/tostart.png");
                    Image.createImage("/res/tocontin.png");
                    inGame.startButton = new Button(0, 0, "/res/playagain0.png", "/res/playagain1.png");
                    inGame.exitButton = new Button(0, 0, "/res/menu0.png", "/res/menu1.png");
                    inGame.menuButton = new Button(0, 0, "/res/gamemenu0.png", "/res/gamemenu1.png");
                    inGame.cursorImage = Image.createImage("/res/target.png");
                    inGame.startButton.setPosition(162, 155);
                    inGame.exitButton.setPosition(229, 200);
                    inGame.menuButton.setPosition(270, 218);
                    inGame.digitSheet = Image.createImage("/res/level number.png");
                    inGame.digitSheetSmall = Image.createImage("/res/score font.png");
                    Image.createImage("/res/game numbers.png");
                    inGame.newLevelImage = Image.createImage("/res/levelnew.png");
                    inGame.gameOverImage = Image.createImage("/res/gameover.png");
                    inGame.scoreIcon = Image.createImage("/res/scoreText.png");
                } catch (IOException e) {
                    System.out.println(e);
                }
                // Moves the home button to 570,292, outside the 320x240 screen set in the
                // constructor.
                GameCanvas2.canvas.homeButton.setPosition(570, 292);
                GameCanvas2.level = 1;
                inGame.resetGame();
                // Gameplay starts in substate 3 at level 1. run handles substates 1, 2 and 3.
                GameCanvas2.screenState = 3;
                System.out.println("reset ");
                return;
            default:
                return;
        }
    }

    public final void playThrowSound() {
        if (this.soundOn) {
            try {
                if (this.throwPlayer == null) {
                    this.throwStream = getClass().getResourceAsStream("/res/Throw.wav");
                    this.throwPlayer = Manager.createPlayer(this.throwStream, "audio/x-wav");
                    this.throwPlayer.prefetch();
                }
                // A sound that is still playing is left alone and not restarted.
                if (this.throwPlayer.getState() != Player.STARTED) {
                    this.throwPlayer.start();
                    System.out.println("playyyyy throw");
                }
            } catch (Exception e) {
            }
        }
    }

    public final void playFallSound() {
        if (this.soundOn) {
            try {
                if (this.fallPlayer == null) {
                    this.fallStream = getClass().getResourceAsStream("/res/Fall-02.wav");
                    this.fallPlayer = Manager.createPlayer(this.fallStream, "audio/x-wav");
                    this.fallPlayer.prefetch();
                }
                if (this.fallPlayer.getState() != Player.STARTED) {
                    System.out.println("playyyyy");
                    this.fallPlayer.start();
                }
                // The volume is set to 40 on every call, after start.
                VolumeControl volCtrl = (VolumeControl) this.fallPlayer.getControl("VolumeControl");
                volCtrl.setLevel(40);
            } catch (Exception e) {
            }
        }
    }

    /**
     * If the game is hidden while playing (substate 1), it drops back to the menu and sets resumed
     * so the menu knows a game was interrupted.
     */
    protected final void hideNotify() {
        if (state == 7) {
            if (GameCanvas2.screenState == 1) {
                this.menuScreen.resumed = true;
                setState(6);
            }
        }
    }

    public final void showNotify() {
    }

    /**
     * The loop ends once the thread field no longer points to this thread.
     */
    public final void run() {
        Thread myThread = Thread.currentThread();
        while (this.thread == myThread) {
            frameStart = System.currentTimeMillis();
            try {
                timerCount++;
                switch (state) {
                    case 0:
                        // Each timed phase lasts 21 ticks. The chain runs 0, then 4, then 1, then
                        // 6.
                        if (timerCount > 20) {
                            setState(4);
                            break;
                        }
                        break;
                    case 1:
                        if (timerCount > 20) {
                            setState(6);
                            break;
                        }
                        break;
                    case 4:
                        if (timerCount > 20) {
                            setState(1);
                            break;
                        }
                        break;
                    case 6:
                        this.menuScreen.update();
                        break;
                    case 7:
                        GameCanvas2 inGame = this.gameScreen;
                        switch (GameCanvas2.screenState) {
                            case 1:
                                // playTicks and spawnTicks count up once per playing tick.
                                inGame.playTicks++;
                                inGame.tick();
                                inGame.spawnTicks++;
                                // effectCount is 10 for levels up to 10 and 15 above that. It
                                // bounds every actor and effect loop below.
                                if (GameCanvas2.level <= 10) {
                                    inGame.effectCount = 10;
                                } else if (GameCanvas2.level > 10) {
                                    inGame.effectCount = 15;
                                }
                                // cycleIndex runs from 0 to effectCount inclusive. The hit loop
                                // checks effects 0 through cycleIndex, so with 10 it scans up to
                                // 11 effects.
                                inGame.cycleIndex++;
                                if (inGame.cycleIndex > inGame.effectCount) {
                                    inGame.cycleIndex = 0;
                                }
                                inGame.levelTicks++;
                                // arcAngle drops by 1 every 5 ticks. From 360 it reaches 3 by
                                // levelTicks 1785, just before the level-up below resets it.
                                if (inGame.levelTicks % 5 == 0) {
                                    inGame.arcAngle--;
                                }
                                // Worked through the conditions: levels 1 to 5 give penalty 400
                                // and spawn 40, levels 6 to 9 give 300 and 30, levels 10 to 20
                                // give 200 and 20, and levels above 20 give 200 and 10.
                                if (GameCanvas2.level <= 5) {
                                    inGame.penaltyInterval = 400;
                                    inGame.spawnInterval = 40;
                                } else if (GameCanvas2.level > 5 && GameCanvas2.level < 10) {
                                    inGame.penaltyInterval = 300;
                                    inGame.spawnInterval = 30;
                                } else if (GameCanvas2.level < 10 || GameCanvas2.level > 20) {
                                    inGame.penaltyInterval = 200;
                                    inGame.spawnInterval = 10;
                                } else {
                                    inGame.penaltyInterval = 200;
                                    inGame.spawnInterval = 20;
                                }
                                for (int idx = 0; idx < inGame.effectCount; idx++) {
                                    // A new actor spawns into the first free slot when spawnTicks
                                    // reaches a multiple of spawnInterval. With spawnInterval 40 and
                                    // spawnTicks reset to 1, that is every 39 ticks, about 2 s. If
                                    // no slot is free, nothing spawns.
                                    if (!inGame.actors[idx].alive && inGame.spawnTicks % inGame.spawnInterval == 0) {
                                        // pick a lane other than the previous one
                                        do {
                                            // Picks an index from 1 to laneXs.length - 1, so index
                                            // 0 is never chosen. The loop needs at least two such
                                            // lanes (a length of 3 or more) to find one that
                                            // differs from lastLane.
                                            inGame.newLane = 1 + Math.abs(inGame.random.nextInt()) % (inGame.laneXs.length - 1);
                                        } while (inGame.lastLane == inGame.newLane);
                                        inGame.chosenLane = inGame.newLane;
                                        inGame.lastLane = inGame.chosenLane;
                                        inGame.actors[idx].posX = inGame.laneXs[inGame.chosenLane];
                                        // New actors start at y 240, the bottom edge of the
                                        // screen, and homeX records their lane.
                                        inGame.actors[idx].posY = 240;
                                        inGame.actors[idx].homeX = inGame.actors[idx].posX;
                                        if (inGame.chosenLane == 4) {
                                            inGame.actors[idx].reversed = true;
                                        }
                                        inGame.actors[idx].walking = true;
                                        inGame.actors[idx].alive = true;
                                        // Resetting spawnTicks and breaking limits spawning to one
                                        // actor per tick.
                                        inGame.spawnTicks = 1;
                                        break;
                                    }
                                }
                                // Every penaltyInterval ticks from level 3 on, the first free slot
                                // gets a speedPenalty that alternates 5, 10, 5, 10. That is
                                // because lastPenalty resets after reaching 10. If no slot is
                                // free, the previous penaltySlot is reused.
                                if (GameCanvas2.level > 2 && inGame.levelTicks % inGame.penaltyInterval == 0) {
                                    inGame.lastPenalty += 5;
                                    for (int idx = 0; idx < inGame.effectCount; idx++) {
                                        if (!inGame.actors[idx].alive) {
                                            inGame.penaltySlot = idx;
                                            break;
                                        }
                                    }
                                    inGame.actors[inGame.penaltySlot].speedPenalty = inGame.lastPenalty;
                                    if (inGame.lastPenalty % 10 == 0) {
                                        inGame.lastPenalty = 0;
                                    }
                                }
                                // Every 200 ticks from level 3 on, at most one walking actor
                                // strictly between y 57 and 240, and not in lane 4, jumps to the
                                // next lane.
                                if (GameCanvas2.level >= 3 && inGame.levelTicks % 200 == 0) {
                                    for (int idx = 0; idx < inGame.effectCount; idx++) {
                                        if (inGame.actors[idx].alive && inGame.actors[idx].posY < 240 && inGame.actors[idx].posY > 57 && inGame.actors[idx].walking && inGame.actors[idx].posX != inGame.laneXs[4]) {
                                            inGame.actors[idx].jumping = true;
                                            inGame.actors[idx].walking = false;
                                            if (inGame.actors[idx].posX + 55 >= 210) {
                                                inGame.actors[idx].reversed = true;
                                            }
                                            break;
                                        }
                                    }
                                }
                                // The level advances after about 1785 ticks, roughly 89 seconds at
                                // 50 ms each, since levelTicks restarts at 1.
                                if (inGame.levelTicks > 1785) {
                                    inGame.showNewLevel = true;
                                    if (GameCanvas2.canvas.vibrateOn) {
                                        Display.getDisplay(midlet).vibrate(300);
                                    }
                                    // This compares the level before the increment below, so
                                    // speedBoost only starts growing from the level-up that
                                    // leaves level 4.
                                    if (GameCanvas2.level > 3) {
                                        inGame.speedBoost++;
                                    }
                                    GameCanvas2.level++;
                                    if (GameCanvas2.level % 3 == 0) {
                                    }
                                    // Actors get the boost before the wrap below, so on the fifth
                                    // step they receive 5 while the stored value resets to 0.
                                    for (int idx = 0; idx < inGame.effectCount; idx++) {
                                        inGame.actors[idx].speedBoost = inGame.speedBoost;
                                    }
                                    // speedBoost is applied to every active actor. It cycles 1
                                    // to 4 and then back to 0 on the fifth step.
                                    if (inGame.speedBoost % 5 == 0) {
                                        inGame.speedBoost = 0;
                                    }
                                    inGame.levelTicks = 1;
                                    inGame.arcAngle = 360;
                                }
                                // More than 11 damage ends play by switching to substate 2 and
                                // restarting screenTicks.
                                if (inGame.damage > 11) {
                                    inGame.gameStarted = true;
                                    GameCanvas2.screenState = 2;
                                    inGame.screenTicks = 0;
                                }
                                for (int idx = 0; idx < inGame.effectCount; idx++) {
                                    inGame.actors[idx].update();
                                    // An actor that reports finished adds one damage. Its flag is
                                    // cleared so the same finish is counted only once.
                                    if (inGame.actors[idx].finished) {
                                        inGame.damage++;
                                        inGame.actors[idx].finished = false;
                                    }
                                }
                                // The thrown flag is consumed here, so each throw plays its sound
                                // once.
                                if (inGame.thrown) {
                                    GameCanvas2.canvas.playThrowSound();
                                    inGame.thrown = false;
                                }
                                // The current effect fires once: as a throw from just left of the
                                // spawn point when queued, otherwise as a tap at the touch point
                                // when missed. It is marked active even if neither flag was
                                // set.
                                if (!inGame.effects[inGame.effectIndex].active && inGame.effects[inGame.effectIndex].triggered) {
                                    if (inGame.queued) {
                                        inGame.effects[inGame.effectIndex].throwing = true;
                                        inGame.effects[inGame.effectIndex].trigger(inGame.spawnX - 10, inGame.spawnY);
                                    } else if (inGame.missed) {
                                        inGame.effects[inGame.effectIndex].splatting = true;
                                        inGame.effects[inGame.effectIndex].trigger(inGame.touchX, inGame.touchY);
                                    }
                                    inGame.effects[inGame.effectIndex].active = true;
                                }
                                // Frame counters wrap at 7, 11 and 10. These match the 7
                                // throwFrames, 11 splatFrames and 10 stickFrames loaded in
                                // setState(7).
                                for (int idx = 0; idx < inGame.effectCount; idx++) {
                                    if (inGame.effects[idx].active && inGame.effects[idx].triggered) {
                                        if (inGame.effects[idx].throwing) {
                                            inGame.effects[idx].throwIndex = (inGame.effects[idx].throwIndex + 1) % 7;
                                        }
                                        if (inGame.effects[idx].splatting) {
                                            inGame.effects[idx].splatIndex = (inGame.effects[idx].splatIndex + 1) % 11;
                                            if (inGame.effects[idx].splatIndex >= 10) {
                                                inGame.effects[idx].splatting = false;
                                            }
                                        }
                                        if (inGame.effects[idx].sticking) {
                                            inGame.effects[idx].stickIndex = (inGame.effects[idx].stickIndex + 1) % 10;
                                        }
                                    }
                                }
                                for (int effectIdx = 0; effectIdx <= inGame.cycleIndex; effectIdx++) {
                                    for (int actorIdx = 0; actorIdx < inGame.effectCount; actorIdx++) {
                                        // A projectile can hit only on its last throw frame (6) or
                                        // on stick frames 1–9. The `hitThisTick` flag limits hits to
                                        // one per tick.
                                        if (GameCanvas2.hitTest(inGame.actors[actorIdx].posX, inGame.actors[actorIdx].posY, 22, 40, inGame.effects[effectIdx].posX, inGame.effects[effectIdx].posY, 46, 20) && ((inGame.effects[effectIdx].throwIndex >= 6 || (inGame.effects[effectIdx].stickIndex > 0 && inGame.effects[effectIdx].stickIndex <= 9)) && inGame.actors[actorIdx].walking && !inGame.actors[actorIdx].hasMask && !inGame.hitThisTick)) {
                                            inGame.actors[actorIdx].walking = false;
                                            inGame.actors[actorIdx].descending = false;
                                            inGame.actors[actorIdx].falling = true;
                                            inGame.actors[actorIdx].jumping = false;
                                            inGame.actors[actorIdx].charging = false;
                                            inGame.hitThisTick = true;
                                            GameCanvas2.canvas.playFallSound();
                                            // This break leaves only the actor loop. The effect
                                            // loop keeps going, but hitThisTick blocks any further
                                            // hits this tick.
                                            break;
                                        } else if (GameCanvas2.hitTest(inGame.actors[actorIdx].posX, inGame.actors[actorIdx].posY, 22, 40, inGame.effects[effectIdx].posX, inGame.effects[effectIdx].posY, 80, 20) && ((inGame.effects[effectIdx].throwIndex >= 6 || (inGame.effects[effectIdx].stickIndex > 0 && inGame.effects[effectIdx].stickIndex <= 9)) && inGame.actors[actorIdx].walking && inGame.actors[actorIdx].hasMask && !inGame.hitThisTick && inGame.effects[effectIdx].active && inGame.effects[effectIdx].triggered)) {
                                            inGame.actors[actorIdx].hasMask = false;
                                            inGame.actors[actorIdx].drifting = true;
                                            inGame.hitThisTick = true;
                                        }
                                    }
                                }
                                // A tick with any hit scores exactly 5, however many effects
                                // overlapped.
                                if (inGame.hitThisTick) {
                                    inGame.score += 5;
                                    inGame.hitThisTick = false;
                                }
                                inGame.screenTicks++;
                                break;
                            // Substates 2 and 3 only advance the screen's own tick logic and its
                            // timer.
                            case 2:
                                inGame.tick();
                                inGame.screenTicks++;
                                break;
                            case 3:
                                inGame.tick();
                                inGame.screenTicks++;
                                break;
                        }
                }
                // Sleeps whatever is left of a 50 ms frame. For example, 12 ms of work leads to a
                // 38 ms sleep, and a frame over 50 ms does not sleep.
                repaint();
                frameTime = System.currentTimeMillis() - frameStart;
                if (frameTime < 50) {
                    Thread.sleep(50 - frameTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void paint(Graphics g) {
        // Nothing is drawn until the constructor has created the thread. State 4 has no case and
        // draws nothing.
        if (this.thread != null) {
            switch (state) {
                case 0:
                    g.setColor(16777215);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    // The logo is drawn at 70,77 on a white background.
                    g.drawImage(logoImage, 70, 35 + 42, anchor);
                    return;
                case 1:
                    g.drawImage(splashImage, 0, 0, anchor);
                    return;
                case 6:
                    g.drawImage(menuImage, 0, 0, anchor);
                    this.menuScreen.paint(g);
                    return;
                case 7:
                    this.gameScreen.paint(g);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Key events are forwarded only in the menu and gameplay phases, and are ignored during the
     * intro screens.
     */
    protected final void keyPressed(int keyCode) {
        switch (state) {
            case 6:
                this.menuScreen.keyPressed(keyCode);
                return;
            case 7:
                this.gameScreen.keyPressed(keyCode);
                return;
            default:
                return;
        }
    }

    protected final void keyReleased(int keyCode) {
        switch (state) {
            case 6:
                this.menuScreen.keyReleased(keyCode);
                return;
            case 7:
                this.gameScreen.keyReleased(keyCode);
                return;
            default:
                return;
        }
    }

    protected final void keyRepeated(int keyCode) {
        switch (state) {
            case 6:
                this.menuScreen.keyRepeated(keyCode);
                return;
            case 7:
                this.gameScreen.keyRepeated(keyCode);
                return;
            default:
                return;
        }
    }

    public final void pointerPressed(int x, int y) {
        switch (state) {
            case 6:
                this.menuScreen.pointerPressed(x, y);
                return;
            case 7:
                this.gameScreen.pointerPressed(x, y);
                return;
            default:
                return;
        }
    }

    public final void pointerReleased(int x, int y) {
        switch (state) {
            case 6:
                this.menuScreen.pointerReleased(x, y);
                return;
            case 7:
                this.gameScreen.pointerReleased(x, y);
                return;
            default:
                return;
        }
    }

    /**
     * Drag events reach only the menu, because gameplay has no drag handler here.
     */
    public final void pointerDragged(int x, int y) {
        switch (state) {
            case 6:
                this.menuScreen.pointerDragged(x, y);
                return;
            default:
                return;
        }
    }

    /**
     * Overwrites record 1, which the constructor creates on first run. A failure is swallowed, so
     * the settings last only for this session.
     */
    public final void saveSettings() {
        try {
            RecordStore rs = RecordStore.openRecordStore("SETTING", true);
            byte[] buffer = new byte[2];
            buffer[0] = (byte) (this.soundOn ? 1 : 0);
            buffer[1] = (byte) (this.vibrateOn ? 1 : 0);
            rs.setRecord(1, buffer, 0, buffer.length);
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
