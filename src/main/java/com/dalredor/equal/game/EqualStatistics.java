package com.dalredor.equal.game;

import com.dalredor.equal.AssetLoader;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.dalredor.equal.ScreenModel;
import com.dalredor.equal.entity.ApoButton;

/**
 * Statistics of the challenge or the time games. Like the options it fades in on entry, and on
 * leaving it fades out before returning to the screen it was opened from.
 */
public class EqualStatistics extends ScreenModel {

    /** Maximale Fading Ausblenden */
    private final int MAX_FADING = 150;

    public static final String QUIT = "X";
    public static final String CHALLENGE = "challenge";
    public static final String TIME = "time";

    private boolean bMenuClick = false;
    private boolean bChallenge = true;

    private boolean bOutfading = false;
    private boolean bInfading = false;
    private int fading = 0;

    public EqualStatistics(EqualPanel game) {
        super(game);
    }

    @Override
    public void init() {
        this.bOutfading = false;
        this.bInfading = true;
        this.fading = MAX_FADING;
    }

    public void setClickFromMenu(boolean bMenu) {
        this.bMenuClick = bMenu;
    }

    /**
     * Picks the mode shown; the button to the other mode (18 or 19) is shown.
     */
    public void setIsChallengeMode(boolean bChallenge) {
        this.bChallenge = bChallenge;
        this.getGame().setIsChallengeMode(bChallenge);
    }

    @Override
    public void keyPressed(int keyCode, char keyCharacter) {
    }

    @Override
    public void keyButtonReleased(int keyCode, char keyCharacter) {
        if (keyCode == 27 || keyCode == 4) {
            if (this.getGame().getButtons()[8].isBSelect()) {
                AssetLoader.click.play();
            }
            this.startOutfading();
        }
    }

    @Override
    public void mouseButtonReleased(int x, int y, boolean bRight) {
    }

    @Override
    public void mouseButtonFunction(String function) {
        if (function.equals(QUIT)) {
            this.startOutfading();
        } else if (function.equals(CHALLENGE)) {
            this.setIsChallengeMode(true);
        } else if (function.equals(TIME)) {
            this.setIsChallengeMode(false);
        }
    }

    private void startOutfading() {
        this.bOutfading = true;
        this.fading = 0;
    }

    /**
     * Back to the menu, or to the game-over screen without resetting it.
     */
    private void quitGame() {
        if (this.bMenuClick) {
            this.getGame().setMenu();
        } else {
            this.getGame().setGame(false, this.getGame().isChallenge());
        }
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        return (false);
    }

    @Override
    public boolean mousePressed(int x, int y, boolean bRight) {
        return (false);
    }

    @Override
    public void think(int delta) {
        if (this.bOutfading) {
            this.fading += delta / 2;
            if (this.fading > MAX_FADING) {
                this.quitGame();
            }
        } else if (this.bInfading) {
            this.fading -= delta / 2;
            if (this.fading <= 0) {
                this.bInfading = false;
            }
        }
    }

    /**
     * The figure for each line of EqualConstants.STATISTIC_STRING in the mode shown: none for the
     * heading, the averages of the last 5, last 30 and all games ("-" while there are too few),
     * the best score, the games played and the best score worldwide.
     */
    public String[] getValues() {
        EqualPanel game = this.getGame();
        if (this.bChallenge) {
            return new String[] {"", this.getAverage(game.getAverageScoreFive()), this.getAverage(game.getAverageScoreThirty()), this.getAverage(game.getAverageScoreAll()),
                    String.valueOf(game.getBestScore()), String.valueOf(game.getScores().size()), String.valueOf(game.getBestOnlineScore())};
        }
        return new String[] {"", this.getAverage(game.getAverageScoreFiveTime()), this.getAverage(game.getAverageScoreThirtyTime()), this.getAverage(game.getAverageScoreAllTime()),
                String.valueOf(game.getBestTimeScore()), String.valueOf(game.getScoresTime().size()), String.valueOf(game.getBestOnlineScoreTime())};
    }

    /**
     * The panel gives -1 while there are too few games and NaN while there are none.
     */
    private String getAverage(float average) {
        if (Float.isNaN(average) || average < 0) {
            return "-";
        }
        return EqualConstants.round(average, 2);
    }

    @Override
    public void render() {
        this.getGame().renderBackground();
        this.getGame().drawString(EqualConstants.STATISTIC_NAME, 240, -5, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true);
        String[] values = this.getValues();
        for (int i = 0; i < EqualConstants.STATISTIC_STRING.length; i++) {
            // The heading stands alone; each figure is right-aligned beside its line.
            float y = 110 + i * 75 + ((i > 0) ? 0 : -20);
            this.getGame().drawString(EqualConstants.STATISTIC_STRING[i], 28, y, EqualConstants.COLOR_WHITE, 1, (i > 0) ? GameScreen.font25 : GameScreen.font40, false, true);
            this.getGame().drawString(values[i], 452 - this.getWidth(values[i]), y, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, false, true);
        }
    }

    private float getWidth(String text) {
        EqualConstants.glyphLayout.setText(GameScreen.font30, text);
        return EqualConstants.glyphLayout.width;
    }

    @Override
    public void drawOverlay() {
        for (final ApoButton apoButton : this.getGame().getButtons()) {
            if ((this.bOutfading || this.bInfading) && apoButton.getFunction().equals(QUIT)) {
                apoButton.render(this.getGame(), this.fading, 0);
            } else {
                apoButton.render(this.getGame());
            }
        }
    }
}
