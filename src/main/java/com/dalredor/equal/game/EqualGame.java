/*
 * Runs the play screen of a quiz in which the player judges whether two shown terms are equal, in
 * one of two modes chosen by bChallenge: a per-answer timer that shrinks, or a shared clock that
 * correct answers extend and wrong ones cut. resetGame starts a countdown, and think then moves
 * through the countdown, the terms sliding in and out, the timer ticking, and an analysis phase
 * whose buttons animate in. render and drawOverlay draw whatever state think left behind. Answers
 * from keys or buttons go through checkEqual. The score is mirrored in a random digit string in
 * EqualConstants.BLACK, rebuilt on each change, which must decode to score before the score can
 * rise or be submitted.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.AssetLoader;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.dalredor.equal.ScreenModel;
import com.dalredor.equal.entity.ApoButton;
import com.dalredor.equal.entity.ApoButtonEqual;
import com.dalredor.equal.entity.EqualTerms;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

public class EqualGame extends ScreenModel {

    /**
     * Full radius of the time and score circles. The time circle fills the fraction
     * curTime/maxTime of it, and the best-score rings use it minus 5.
     */
    private final int RADIUS_CIRCLE = 47;
    /**
     * fading must pass this value, growing by delta/2 per update, before the chosen RESTART,
     * OPTIONS, STATISTICS or QUIT action runs; that is about 300 ms of delta.
     */
    private final int OUTFADE_BUTTON_TIME = 150;

    /**
     * Function strings matched against what buttons report in mouseButtonFunction and drawOverlay,
     * and kept in function until the fade-out ends.
     */
    public final static String RESTART = "restart";
    public final static String OPTIONS = "options";
    public final static String STATISTICS = "statistic";
    public final static String EQUAL = "equal";
    public final static String NOTEQUAL = "notequal";
    public final static String QUIT = "quit";

    /**
     * Timed mode: the clock starts at 20000 ms, each correct answer adds 3000 and each wrong one
     * removes 5000.
     */
    private final int START_TIME = 20000;
    private final int ADD_TIME = 3000;
    private final int REMOVE_TIME = 5000;

    /**
     * Length of the pre-round countdown in ms. render hides the first of its two dots once less
     * than half remains.
     */
    private final int COUNTDOWN_TIME = 2000;

    /**
     * Challenge mode: each answer gets maxTime, which starts at 5000 ms and drops by CHANGETIME/40
     * = 25 ms per correct answer down to 3000, reached after 80 correct answers. CHANGETIME also
     * sets the 1000 ms blink of the analysis display.
     */
    private final int MAXTIME = 5000;
    private final int MINTIME = 3000;
    private final int CHANGETIME = 1000;

    /**
     * Pixels the terms slide per update, and how much TIME_RED drops per update; this movement
     * counts updates, not delta.
     */
    private final int ADD_VALUE = 20;

    /**
     * score counts correct answers. curTime and maxTime are in ms, and their ratio sizes the time
     * circle, so maxTime must be non-zero before render.
     */
    private int score;
    private float curTime;
    private float maxTime;

    /**
     * bReady marks the countdown phase; curCountdown is the ms left of it.
     */
    private boolean bReady = false;
    private int curCountdown;

    /**
     * Terms on screen. It is null until the first countdown ends, so render checks it before
     * drawing boxes or text.
     */
    private EqualTerms currentTerms;

    /**
     * bOutfading means the answered terms are sliding off, and bNextTermMove means new terms are
     * sliding in. addNextTermValue is the horizontal offset, positive for the upper term and
     * mirrored for the lower.
     */
    private boolean bOutfading = false;
    private boolean bNextTermMove = false;
    private int addNextTermValue = 0;

    /**
     * bAnalysis marks the end-of-round screen and bAnalysisStart its button intro. addEqualButton
     * (0 to 170) pushes the answer buttons out, and addRestartButton (100 to 0) brings the end
     * buttons in.
     */
    private boolean bAnalysis;
    private boolean bAnalysisStart = false;
    private int addEqualButton = 0;
    private int addRestartButton = 0;

    /**
     * Best scores per mode. setAnalysis raises them and sets bYourBestScore so render shows the
     * new-best text.
     */
    private int yourBestScore = 0;
    private int yourBestScoreTime = 0;

    private boolean bYourBestScore = false;

    /**
     * During analysis, bChangeTermShow flips every CHANGETIME ms, switching the terms between
     * their strings and their values.
     */
    private boolean bChangeTermShow = false;
    private int timeChangeTermShow = 0;

    /**
     * After an end-screen button is used, bOutfadeButtonsDown starts a slide-out driven by fading;
     * function holds the action to run once fading passes OUTFADE_BUTTON_TIME.
     */
    private boolean bOutfadeButtonsDown = false;
    private String function = "";
    private int fading = 0;

    private boolean bChallenge = true;

    /**
     * Wrong answers in timed mode, sent with the timed highscore.
     */
    private int wrong = 0;

    /**
     * Red flash after a wrong timed answer. TIME_RED starts at 960 and drops 20 per update (48
     * updates), and the overlay alpha is TIME_RED/MAX_TIME_RED.
     */
    private int TIME_RED = 0;
    private int MAX_TIME_RED = 0;

    public EqualGame(EqualPanel game) {
        super(game);
    }

    /**
     * If the analysis screen is active, the answer-button slide is skipped by setting
     * addEqualButton to 170, and only the end buttons slide in from 100; otherwise nothing
     * happens.
     */
    public void init() {
        if ( this.bAnalysis ) {
            this.setButtonVisibilityAnalysis();
            this.bOutfadeButtonsDown = false;
            this.fading = 0;
            this.function = "";
            this.addEqualButton = 170;
            this.addRestartButton = 100;
            this.bAnalysisStart = true;
        }
    }

    /**
     * Starts a new round in the mode bChallenge selects. It clears every phase flag and offset,
     * hides all buttons until the countdown ends, and stores score 0 in EqualConstants.BLACK.
     */
    public void resetGame() {
        this.score = 0;
        this.wrong = 0;
        if ( this.bChallenge ) {
            this.maxTime = this.MAXTIME;
        } else {
            this.maxTime = this.START_TIME;
        }
        this.curTime = this.maxTime;
        this.bReady = true;
        this.curCountdown = this.COUNTDOWN_TIME;
        this.bAnalysis = false;
        this.bNextTermMove = false;
        this.bOutfading = false;
        this.bYourBestScore = false;
        this.bChangeTermShow = false;
        this.bAnalysisStart = false;
        this.bOutfadeButtonsDown = false;
        this.timeChangeTermShow = 0;
        this.addEqualButton = 0;
        this.addRestartButton = 0;
        this.fading = 0;
        this.function = "";
        this.TIME_RED = 0;
        // the score is kept hidden inside a random digit string
        int size = 28 + (int)(Math.random()*10);
        String addSave = "";
        for ( int i = 0; i < size; i++ ) {
            addSave += ((int)(Math.random()*10));
        }
        // The leading digit f decides where the first score digit goes: index 3+f, after the
        // length digit is put at index 1. The trailing digit l puts the remaining score digits
        // just before the final l+1 characters. For f = 4 and score 0, index 1 is '1' and index 7
        // is '0'. checkEqual and setAnalysis read the string back the same way.
        String myScore = String.valueOf(this.score);
        int first = Integer.valueOf(addSave.substring(0, 1));
        int last = Integer.valueOf(addSave.substring(addSave.length() - 1));
        addSave = addSave.substring(0, 1) + myScore.length() + addSave.substring(1, 2+first) + myScore.substring(0, 1) + addSave.substring(2+first);
        if ( myScore.length() > 1 ) {
            addSave = addSave.substring(0, addSave.length() - 1 - (last)) + myScore.substring(1) + addSave.substring(addSave.length() - 1 - (last));
        }
        EqualConstants.BLACK = addSave;

        // Buttons stay hidden through the countdown; think shows buttons 4 and 5 when it ends.
        this.setButtonsVisibility(false);
    }

    public boolean isChallenge() {
        return this.bChallenge;
    }

    public void setChallenge(boolean bChallenge) {
        this.bChallenge = bChallenge;
    }

    private void setButtonVisibilityGame() {
        this.setButtonsVisibility(false);
        this.getGame().getButtons()[4].setBVisible(true);
        this.getGame().getButtons()[5].setBVisible(true);
    }

    /**
     * End-screen set: indices 2, 3, 9 and 21. It is shown once the answer buttons have slid out,
     * or at once by init.
     */
    private void setButtonVisibilityAnalysis() {
        this.setButtonsVisibility(false);
        this.getGame().getButtons()[2].setBVisible(true);
        this.getGame().getButtons()[3].setBVisible(true);
        this.getGame().getButtons()[9].setBVisible(true);
        this.getGame().getButtons()[21].setBVisible(true);
    }

    private void setButtonsVisibility(boolean bVisibility) {
        for ( ApoButton button : this.getGame().getButtons() ) {
            button.setBVisible(bVisibility);
        }
    }

    public int getYourBestScoreTime() {
        return this.yourBestScoreTime;
    }

    public void setYourBestScoreTime(int yourBestScoreTime) {
        this.yourBestScoreTime = yourBestScoreTime;
    }

    public int getYourBestScore() {
        return this.yourBestScore;
    }

    public void setYourBestScore(int yourBestScore) {
        this.yourBestScore = yourBestScore;
    }

    public void keyPressed(int keyCode, char keyCharacter) {
    }

    /**
     * The quit codes act in every phase. On the analysis screen, codes 114 and 13 restart, 115
     * opens statistics and 111 opens options, but only after the button intro ends. In play, codes
     * 37 and 39 answer. Which of them means equal swaps while button 10 is selected, matching the
     * mirrored buttons in drawOverlay.
     */
    public void keyButtonReleased(int keyCode, char character) {
        if ( keyCode == 27 || keyCode == 4 ) {
            if ( this.getGame().getButtons()[8].isBSelect() ) {
                AssetLoader.click.play();
            }
            this.quitGame();
        }
        if ( this.bAnalysis ) {
            if ( !this.bAnalysisStart ) {
                if ( keyCode == 114 || keyCode == 13 ) {
                    this.resetGame();
                } else if ( keyCode == 115 ) {
                    this.setStatistics();
                } else if ( keyCode == 111 ) {
                    this.setOptions();
                }
            }
        } else {
            if ( keyCode == 37 ) {
                if ( this.getGame().getButtons()[10].isBSelect() ) {
                    this.checkEqual(false);
                } else {
                    this.checkEqual(true);
                }
            } else if ( keyCode == 39 ) {
                if ( this.getGame().getButtons()[10].isBSelect() ) {
                    this.checkEqual(true);
                } else {
                    this.checkEqual(false);
                }
            }
        }
    }

    public void mouseButtonReleased(int x, int y, boolean bRight) {
    }

    /**
     * EQUAL and NOTEQUAL answer at once. The other functions only start the button fade-out, and
     * think runs the action when it ends.
     */
    public void mouseButtonFunction(String function) {
        if ( function.equals(RESTART) ) {
            this.startOutfading(function);
        } else if ( function.equals(EQUAL) ) {
            this.checkEqual(true);
        } else if ( function.equals(NOTEQUAL) ) {
            this.checkEqual(false);
        } else if ( function.equals(OPTIONS) ) {
            this.startOutfading(function);
        } else if ( function.equals(STATISTICS) ) {
            this.startOutfading(function);
        } else if ( function.equals(QUIT) ) {
            this.startOutfading(function);
        }
    }

    /**
     * fading is reset so each fade-out lasts the full OUTFADE_BUTTON_TIME.
     */
    private void startOutfading(String function) {
        this.function = function;
        this.bOutfadeButtonsDown = true;
        this.fading = 0;
    }

    private void setOptions() {
        this.getGame().setSettings(false);
    }

    private void setStatistics() {
        this.getGame().setStatistics(false, this.bChallenge);
    }

    public boolean mouseMoved(int x, int y) {
        return false;
    }

    public boolean mousePressed(int x, int y, boolean bRight) {
        return false;
    }

    /**
     * Answers are ignored during the countdown and during analysis, because bReady or bAnalysis is
     * set then, and while the answered terms slide away (bOutfading). currentTerms is non-null once
     * the countdown has ended.
     */
    private void checkEqual(boolean bEqual) {
        if ( this.bAnalysis ) {
            return;
        }
        if ( this.bReady || this.bOutfading ) {
            return;
        }

        // For a correct answer the score is first decoded from EqualConstants.BLACK: the length
        // digit at index 1, the first score digit at 3 plus the leading digit, and the remaining
        // digits ending just before the last (trailing digit + 1) characters. The answer counts
        // only if that value equals score; otherwise it is ignored and the terms stay.
        if ( bEqual == this.currentTerms.isEqual() ) {
            int realFirst = Integer.valueOf(EqualConstants.BLACK.substring(0, 1));
            int realEnd = Integer.valueOf(EqualConstants.BLACK.substring(EqualConstants.BLACK.length() - 1));
            String scoreLength = EqualConstants.BLACK.substring(1, 2);
            String firstString = EqualConstants.BLACK.substring(3 + realFirst, 4 + realFirst);
            String secondString = EqualConstants.BLACK.substring(EqualConstants.BLACK.length() - 1 - (Integer.valueOf(scoreLength) - 1) - realEnd, EqualConstants.BLACK.length() - 1 - realEnd);
            String checkScore = firstString + secondString;

            if ( Integer.valueOf(checkScore) == this.score ) {
                this.score++;
                if ( this.bChallenge ) {
                    // CHANGETIME/40 is integer division, giving 25 ms; after 10 correct answers
                    // maxTime is 4750. The timer restarts full for the next terms.
                    this.maxTime -= CHANGETIME/40;
                    if ( this.maxTime < this.MINTIME ) {
                        this.maxTime = this.MINTIME;
                    }
                    this.curTime = this.maxTime;
                    bOutfading = true;
                } else {
                    // Timed mode adds 3000 ms and sets maxTime to the new time so the circle is
                    // full again; 4200 ms left becomes 7200 of 7200.
                    this.curTime += ADD_TIME;
                    this.maxTime = this.curTime;
                    bOutfading = true;
                }
                // Re-encodes the new score the same way as resetGame. For score 12 with leading
                // digit 3 and trailing digit 5, '1' goes to index 6 and '2' becomes the seventh
                // character from the end.
                int size = 28 + (int)(Math.random()*10);
                String addSave = "";
                for ( int i = 0; i < size; i++ ) {
                    addSave += ((int)(Math.random()*10));
                }
                String myScore = String.valueOf(this.score);
                int first = Integer.valueOf(addSave.substring(0, 1));
                int last = Integer.valueOf(addSave.substring(addSave.length() - 1));
                addSave = addSave.substring(0, 1) + myScore.length() + addSave.substring(1, 2+first) + myScore.substring(0, 1) + addSave.substring(2+first);
                if ( myScore.length() > 1 ) {
                    addSave = addSave.substring(0, addSave.length() - 1 - (last)) + myScore.substring(1) + addSave.substring(addSave.length() - 1 - (last));
                }
                EqualConstants.BLACK = addSave;
                return;
            }
        } else {
            // Challenge mode ends the round on the first wrong answer.
            if ( this.bChallenge ) {
                this.setAnalysis();
            } else {
                // Timed mode slides the terms away, removes 5000 ms, counts the miss and starts
                // the red flash. The round ends only if the clock reaches zero or below.
                this.bOutfading = true;
                this.curTime -= this.REMOVE_TIME;
                this.wrong++;
                this.TIME_RED = 960;
                this.MAX_TIME_RED = this.TIME_RED;
                if ( this.curTime <= 0 ) {
                    this.setAnalysis();
                }
            }
        }
    }

    private void quitGame() {
        this.getGame().setMenu();
    }

    /**
     * The new terms start one screen width away, and think slides them in by 20 per update
     * (24 updates).
     */
    private void createNewTerms() {
        this.currentTerms = new EqualTerms(this.score);
        this.bNextTermMove = true;
        this.bOutfading = false;
        this.addNextTermValue = EqualConstants.GAME_WIDTH;
    }

    /**
     * Ends the round. addNextTermValue returns to 0 so the terms stay centred on the analysis
     * screen. The score is decoded from EqualConstants.BLACK as in checkEqual, and only on a match
     * is the mode's best score updated and the result submitted. bAnalysis is set in every case.
     */
    private void setAnalysis() {
        this.addNextTermValue = 0;
        int realFirst = Integer.valueOf(EqualConstants.BLACK.substring(0, 1));
        int realEnd = Integer.valueOf(EqualConstants.BLACK.substring(EqualConstants.BLACK.length() - 1));
        String scoreLength = EqualConstants.BLACK.substring(1, 2);
        String first = EqualConstants.BLACK.substring(3 + realFirst, 4 + realFirst);
        String second = EqualConstants.BLACK.substring(EqualConstants.BLACK.length() - 1 - (Integer.valueOf(scoreLength) - 1) - realEnd, EqualConstants.BLACK.length() - 1 - realEnd);
        String checkScore = first + second;

        if ( Integer.valueOf(checkScore) == this.score ) {
            if ( this.bChallenge ) {
                if (this.score > this.yourBestScore) {
                    this.yourBestScore = this.score;
                    this.bYourBestScore = true;
                }
            } else {
                if (this.score > this.yourBestScoreTime) {
                    this.yourBestScoreTime = this.score;
                    this.bYourBestScore = true;
                }
            }

            // The submission string is built from 20 to 29 random digits.
            int size = 20 + (int)(Math.random()*10);
            String addSave = "";
            for ( int i = 0; i < size; i++ ) {
                addSave += ((int)(Math.random()*10));
            }

            // addScore is 100 to 999, so always three digits, and it leads the string. A random
            // number of picks is removed from the getTeiler list of score + addScore. mult is the
            // last pick, or stays 1 if the pick count is not positive.
            int addScore = 100 + (int)(Math.random()*900);
            ArrayList<Integer> teilerTerm = EqualConstants.getTeiler(this.score + addScore);
            int teiler = (int)(Math.random()*teilerTerm.size() - 1) + 1;
            int random;
            int mult = 1;
            while ( teiler > 0 ) {
                random = (int)(Math.random()*teilerTerm.size());
                mult = teilerTerm.get(random);
                teilerTerm.remove(random);
                teiler--;
            }
            String res = String.valueOf(mult);
            String addScoreString = String.valueOf(addScore);
            // Layout: addScore, the first random digit, the digit count of mult, the second random
            // digit, mult, the other random digits except the last, (score + addScore)/mult by
            // integer division, then the last random digit. For score 12, addScore 345 and mult 7
            // it reads '345', d0, '1', d1, '7', ..., '51', last digit.
            addSave = addSave.substring(0, 1) + res.length() + addSave.substring(1, 2) + res + addSave.substring(2);
            addSave = addScoreString + addSave.substring(0, addSave.length() - 1) + ((this.score + addScore)/mult) + addSave.substring(addSave.length() - 1);
            // Challenge results go to the challenge highscore and score list; timed results also
            // send the wrong count.
            if ( this.bChallenge ) {
                this.getGame().saveOnlineHighscore(this.score, addSave);
                this.getGame().addScore(this.score);
            } else {
                this.getGame().saveOnlineHighscoreTime(this.score, this.wrong, addSave);
                this.getGame().addScoreTime(this.score);
            }
        }

        // bAnalysisStart makes think run the button intro, and keyButtonReleased ignores the
        // end-screen keys until it finishes.
        this.bAnalysisStart = true;
        this.bAnalysis = true;
    }

    /**
     * Advances one update, with delta in ms. Only one phase branch runs per call, and the timer
     * counts down only while the terms are at rest, so sliding costs no time.
     */
    public void think(int delta) {
        // Countdown: when it reaches zero the play buttons appear and the first terms are made
        // with offset GAME_WIDTH.
        if ( this.bReady ) {
            this.curCountdown -= delta;
            if ( this.curCountdown <= 0 ) {
                this.bReady = false;
                this.setButtonVisibilityGame();
                this.createNewTerms();
            }
        } else {
            if ( !this.bAnalysis ) {
                // After an answer the terms keep sliding from their current offset to -GAME_WIDTH
                // (off screen). Only then are new terms created and the win sound played.
                if ( this.bOutfading ) {
                    this.addNextTermValue -= ADD_VALUE;
                    if ( this.TIME_RED > 0 ) {
                        this.TIME_RED -= ADD_VALUE;
                    }
                    if ( this.addNextTermValue <= -EqualConstants.GAME_WIDTH ) {
                        this.createNewTerms();
                        if ( this.getGame().getButtons()[8].isBSelect() ) {
                            AssetLoader.win.play();
                        }
                    }
                } else if ( this.bNextTermMove ) {
                    // Slide-in: once the offset reaches or passes 0 it is clamped to 0 and any
                    // remaining red flash is cleared.
                    this.addNextTermValue -= ADD_VALUE;
                    if ( this.TIME_RED > 0 ) {
                        this.TIME_RED -= ADD_VALUE;
                    }
                    if ( this.addNextTermValue <= 0 ) {
                        this.addNextTermValue = 0;
                        this.bNextTermMove = false;
                        this.TIME_RED = 0;
                    }
                } else {
                    // Only resting terms spend time; at zero or below the round ends.
                    this.curTime -= delta;
                    if ( this.curTime <= 0 ) {
                        this.setAnalysis();
                    }
                }
            } else if ( this.bAnalysis ) {
                // Intro: addEqualButton grows by delta/2 up to 170. On crossing 170 the end
                // buttons are shown, addRestartButton is set to 100, and the lose sound plays if
                // button 8 is selected. addRestartButton then falls by delta/2, and at 0 or below
                // the intro ends.
                if ( this.bAnalysisStart ) {
                    if ( this.addEqualButton < 170 ) {
                        this.addEqualButton += delta/2;
                        if ( this.addEqualButton >= 170 ) {
                            this.addRestartButton = 100;
                            this.setButtonVisibilityAnalysis();
                            if ( this.getGame().getButtons()[8].isBSelect() ) {
                                AssetLoader.lose.play();
                            }
                        }
                    } else {
                        if ( this.addRestartButton > 0 ) {
                            this.addRestartButton -= delta/2;
                            if ( this.addRestartButton <= 0 ) {
                                this.bAnalysisStart = false;
                            }
                        }
                    }
                } else {
                    // Once fading exceeds OUTFADE_BUTTON_TIME, the action stored by startOutfading
                    // runs.
                    if ( this.bOutfadeButtonsDown ) {
                        this.fading += delta/2;
                        if ( this.fading > this.OUTFADE_BUTTON_TIME ) {
                            if ( this.function.equals(RESTART) ) {
                                this.resetGame();
                            } else if ( this.function.equals(OPTIONS) ) {
                                this.setOptions();
                            } else if ( this.function.equals(STATISTICS) ) {
                                this.setStatistics();
                            } else if ( this.function.equals(QUIT) ) {
                                this.quitGame();
                            }
                        }
                    }
                    // Blink timer for the terms, counted in delta and reset to 0 every CHANGETIME
                    // ms.
                    this.timeChangeTermShow += delta;
                    if ( this.timeChangeTermShow >= this.CHANGETIME ) {
                        this.timeChangeTermShow = 0;
                        this.bChangeTermShow = !this.bChangeTermShow;
                    }
                }
            }
        }
    }

    /**
     * Draws the red flash and the title, then either the countdown dots or the play or analysis
     * view: time circle, score circle, term boxes at opposite offsets, and the term text. The end
     * screen also shows the best local and online scores in rings beside the score.
     */
    public void render() {
        this.getGame().renderBackground();
        // The overlay needs GL blending on for its alpha to take effect; blending is turned off
        // again so later drawing is opaque.
        if ( this.TIME_RED > 0 && !this.bAnalysis ) {
            this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            float alpha = (float)this.TIME_RED/this.MAX_TIME_RED;
            this.getGame().getRenderer().setColor(EqualConstants.COLOR_RED[0], EqualConstants.COLOR_RED[1], EqualConstants.COLOR_RED[2], alpha);
            this.getGame().getRenderer().rect(0, 0, EqualConstants.GAME_WIDTH, EqualConstants.GAME_HEIGHT);
            this.getGame().getRenderer().end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
        String s = EqualConstants.PROGRAM_NAME;
        this.getGame().drawString(s, 240, - 5, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font30, true);
        if ( !this.bReady ) {
            s = EqualConstants.GAME[0];
            this.getGame().drawString(s, 120, 45, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font40, true);
            s = EqualConstants.GAME[1];
            this.getGame().drawString(s, 360, 45, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font40, true);
            if ( this.bAnalysis ) {
                if ( this.bChallenge ) {
                    if (this.yourBestScore > 0 || this.getGame().getBestOnlineScore() > 0) { // Punktzahl zum Vergleich
                        this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Line);
                        this.getGame().getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 0.5f);
                        Gdx.gl20.glLineWidth(3);
                        // The ring at x 430 holds the local best and the one at x 290 the online
                        // best; each appears only when its value is positive.
                        if (this.yourBestScore > 0) {
                            this.getGame().getRenderer().circle(430, 150, RADIUS_CIRCLE - 5);
                        }
                        if (this.getGame().getBestOnlineScore() > 0) {
                            this.getGame().getRenderer().circle(290, 150, RADIUS_CIRCLE - 5);
                        }
                        this.getGame().getRenderer().end();
                        Gdx.gl20.glLineWidth(1);
                        if (this.yourBestScore > 0) {
                            s = String.valueOf(this.yourBestScore);
                            this.getGame().drawString(s, 430, 150, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font30, true, true);
                        }
                        if (this.getGame().getBestOnlineScore() > 0) {
                            s = String.valueOf(this.getGame().getBestOnlineScore());
                            this.getGame().drawString(s, 290, 150, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font30, true, true);
                        }
                    }
                } else {
                    if ( this.yourBestScoreTime > 0 || this.getGame().getBestOnlineScoreTime() > 0 ) { // Punktzahl zum Vergleich
                        this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Line);
                        this.getGame().getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 0.5f);
                        Gdx.gl20.glLineWidth(3);
                        if ( this.yourBestScoreTime > 0 ) {
                            this.getGame().getRenderer().circle(430, 150, RADIUS_CIRCLE-5);
                        }
                        if ( this.getGame().getBestOnlineScoreTime() > 0 ) {
                            this.getGame().getRenderer().circle(290, 150, RADIUS_CIRCLE-5);
                        }
                        this.getGame().getRenderer().end();
                        Gdx.gl20.glLineWidth(1);
                        if ( this.yourBestScoreTime > 0 ) {
                            s = String.valueOf(this.yourBestScoreTime);
                            this.getGame().drawString(s, 430, 150, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font30, true, true);
                        }
                        if ( this.getGame().getBestOnlineScoreTime() > 0 ) {
                            s = String.valueOf(this.getGame().getBestOnlineScoreTime());
                            this.getGame().drawString(s, 290, 150, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font30, true, true);
                        }
                    }
                }
            } 
            
            this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            this.getGame().getRenderer().setColor(EqualConstants.COLOR_TIME_BACKGROUND[0], EqualConstants.COLOR_TIME_BACKGROUND[1], EqualConstants.COLOR_TIME_BACKGROUND[2], 1.0f);
            this.getGame().getRenderer().circle(120, 150, RADIUS_CIRCLE);
            this.getGame().getRenderer().end();

            // The radius scales with the time left, so 2500 of 5000 ms gives 23.5 of 47. The help
            // timer, drawn only when EqualConstants.HELP_TIMER is set, uses 25 as its full radius.
            float timeRadius = this.curTime/this.maxTime*RADIUS_CIRCLE;
            float timeRadiusBetween = this.curTime/this.maxTime*25.0f;

            this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            this.getGame().getRenderer().setColor(EqualConstants.COLOR_BUTTONS[0], EqualConstants.COLOR_BUTTONS[1], EqualConstants.COLOR_BUTTONS[2], 1.0f);
            this.getGame().getRenderer().circle(120, 150, timeRadius);
            this.getGame().getRenderer().circle(360, 150, RADIUS_CIRCLE);

            if ( this.currentTerms != null ) {
                if ( !this.bAnalysis && EqualConstants.HELP_TIMER ) {
                    this.getGame().getRenderer().circle(240, 400, timeRadiusBetween);
                }
                // The upper box shifts by +addNextTermValue and the lower by the negative. On
                // slide-in they come from opposite sides, and on slide-out they leave to opposite
                // sides.
                this.getGame().getRenderer().roundedRect(28 + addNextTermValue, 280, 424, 90, 3);
                this.getGame().getRenderer().roundedRect(28 - addNextTermValue, 430, 424, 90, 3);
            }

            this.getGame().getRenderer().end();
            this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Line);
            this.getGame().getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1.0f);
            Gdx.gl20.glLineWidth(3);
            this.getGame().getRenderer().circle(120, 150, RADIUS_CIRCLE);
            this.getGame().getRenderer().circle(360, 150, RADIUS_CIRCLE);

            if ( !this.bAnalysis && EqualConstants.HELP_TIMER ) {
                this.getGame().getRenderer().circle(240, 400, 25);
            }

            if (this.currentTerms != null) {
                this.getGame().getRenderer().roundedRectLine(28 + addNextTermValue, 280, 424, 90, 3);
                this.getGame().getRenderer().roundedRectLine(28 - addNextTermValue, 430, 424, 90, 3);
            }
            this.getGame().getRenderer().end();
            Gdx.gl20.glLineWidth(1);
            // Only timed mode prints the seconds left, rounded to two places and hidden at zero or
            // below.
            if ( !this.bChallenge ) {
                float time = this.curTime / 1000;
                if ( time > 0 ) {
                    s = EqualConstants.round(time, 2);
                    this.getGame().drawString(s, 120, 150, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font30, true, true);
                }
            }
            s = String.valueOf(this.score);
            this.getGame().drawString(s, 360, 150, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font40, true, true);
            // On the analysis screen, bChangeTermShow alternates the term strings with their
            // values each second; in play it stays false.
            if ( this.currentTerms != null ) {
                if ( !this.bChangeTermShow ) {
                    s = this.currentTerms.getTermOneString();
                    this.drawTerm(s, 1);
                    s = this.currentTerms.getTermTwoString();
                    this.drawTerm(s, -1);
                } else {
                    s = String.valueOf(this.currentTerms.getTermOne());
                    this.drawTerm(s, 1);
                    s = String.valueOf(this.currentTerms.getTermTwo());
                    this.drawTerm(s, -1);
                }
            }
            if ( this.bYourBestScore ) {
                s = EqualConstants.GAME[4];
                this.getGame().drawString(s, 240, 400, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font30, true, true);
            }
        } else {
            // Countdown view: the left dot shows only while more than 1000 ms remain, and the
            // right dot always shows.
            s = EqualConstants.GAME[3];
            this.getGame().drawString(s, 240, 345, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font40, true);
            this.getGame().getRenderer().begin(ShapeRenderer.ShapeType.Filled);
            this.getGame().getRenderer().setColor(EqualConstants.COLOR_HUD_FRONT[0], EqualConstants.COLOR_HUD_FRONT[1], EqualConstants.COLOR_HUD_FRONT[2], 1.0f);

            if ( this.curCountdown > this.COUNTDOWN_TIME/2 ) {
                this.getGame().getRenderer().circle(220, 420, 15);
            }
            this.getGame().getRenderer().circle(260, 420, 15);
            this.getGame().getRenderer().end();
        }
    }

    /**
     * Draws one term centred on its box. add 1 places it at y 325 with the upper box's offset, and
     * -1 at y 475 with the mirrored offset. The font steps down from 40 through 30, 25 and 20
     * until the text measures under 414 pixels, just inside the 424 box; font15 is used without
     * measuring.
     */
    protected void drawTerm(String s, int add) {
        EqualConstants.glyphLayout.setText(GameScreen.font40, s);
        if ( EqualConstants.glyphLayout.width < 414 ) {
            this.getGame().drawString(s, 240 + add * addNextTermValue, 400 - add * 75, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font40, true, true);
        } else {
            EqualConstants.glyphLayout.setText(GameScreen.font30, s);
            if ( EqualConstants.glyphLayout.width < 414 ) {
                this.getGame().drawString(s, 240 + add * addNextTermValue, 400 - add * 75, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font30, true, true);
            } else {
                EqualConstants.glyphLayout.setText(GameScreen.font25, s);
                if ( EqualConstants.glyphLayout.width < 414 ) {
                    this.getGame().drawString(s, 240 + add * addNextTermValue, 400 - add * 75, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font25, true, true);
                } else {
                    EqualConstants.glyphLayout.setText(GameScreen.font20, s);
                    if ( EqualConstants.glyphLayout.width < 414 ) {
                        this.getGame().drawString(s, 240 + add * addNextTermValue, 400 - add * 75, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font20, true, true);
                    } else {
                        this.getGame().drawString(s, 240 + add * addNextTermValue, 400 - add * 75, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font15, true, true);
                    }
                }
            }
        }
    }

    /**
     * Draws every button with offsets taken from the current phase. When button 10 is selected,
     * add flips, mirroring the direction the answer buttons slide out to match the swapped key
     * mapping.
     */
    public void drawOverlay() {
        float timeRadius = this.curTime/this.maxTime*RADIUS_CIRCLE;
        int add = 1;
        if ( this.getGame().getButtons()[10].isBSelect()) {
            add = -1;
        }
        for ( ApoButton apoButton : this.getGame().getButtons() ) {
            // First intro stage (addRestartButton still 0 or below): EQUAL moves one way and the
            // other buttons the opposite way by addEqualButton. Second stage: STATISTICS is offset
            // vertically by addRestartButton, RESTART and QUIT horizontally by +addRestartButton,
            // and the rest by its negative.
            if ( this.bAnalysisStart ) {
                if ( this.addRestartButton <= 0 ) {
                    if ( apoButton.getFunction().equals(EQUAL) ) {
                        apoButton.render(this.getGame(), add*-this.addEqualButton, 0);
                    } else {
                        apoButton.render(this.getGame(), add*this.addEqualButton, 0);
                    }
                } else {
                    if ( apoButton.getFunction().equals(STATISTICS) ) {
                        apoButton.render(this.getGame(), 0, this.addRestartButton);
                    } else {
                        if ( apoButton.getFunction().equals(RESTART) ) {
                            apoButton.render(this.getGame(), this.addRestartButton, 0);
                        } else if ( apoButton.getFunction().equals(QUIT) ) {
                            apoButton.render(this.getGame(), this.addRestartButton, 0);
                        } else {
                            apoButton.render(this.getGame(), -this.addRestartButton, 0);
                        }
                    }
                }
            } else {
                // The end-screen fade-out moves the same buttons outward by fading, and the other
                // buttons draw unmoved.
                if ( this.bOutfadeButtonsDown ) {
                    if ( apoButton.getFunction().equals(STATISTICS) ) {
                        apoButton.render(this.getGame(), 0, this.fading);
                    } else if ( apoButton.getFunction().equals(RESTART) ) {
                        apoButton.render(this.getGame(), this.fading, 0);
                    } else if ( apoButton.getFunction().equals(QUIT) ) {
                        apoButton.render(this.getGame(), this.fading, 0);
                    } else if ( apoButton.getFunction().equals(OPTIONS) ) {
                        apoButton.render(this.getGame(), -this.fading, 0);
                    } else {
                        apoButton.render(this.getGame());
                    }
                } else {
                    // In play, the answer buttons are rendered through ApoButtonEqual with the
                    // current time radius, so buttons with these functions must be of that type.
                    if ( apoButton.getFunction().equals(EQUAL) || apoButton.getFunction().equals(NOTEQUAL) ) {
                        ((ApoButtonEqual)apoButton).render(this.getGame(), 0, 0, false, timeRadius);
                    } else {
                        apoButton.render(this.getGame());
                    }
                }
            }
        }
    }

}
