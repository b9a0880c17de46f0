/*
 * The main menu screen draws the title and the texts under the two start buttons, then draws the
 * visible buttons over them. A clicked button's function switches to the game in one of two modes,
 * opens the options or the statistics, or exits the program. Releasing Escape or back also exits,
 * playing the click sound while sound is on. Key presses, mouse moves and mouse presses are
 * ignored and report that nothing was handled.
 */
package com.dalredor.equal.game;

import com.badlogic.gdx.Gdx;
import com.dalredor.equal.AssetLoader;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.dalredor.equal.ScreenModel;
import com.dalredor.equal.entity.ApoButton;

/**
 * Hauptmenu: starts a challenge or a time game, opens the options and the statistics, ends the
 * program.
 */
public class EqualMenu extends ScreenModel {

    public static final String CHALLENGE = "challenge";
    public static final String TIME = "time";
    public static final String QUIT = "quit";

    public EqualMenu(EqualPanel game) {
        super(game);
    }

    @Override
    public void init() {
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
            Gdx.app.exit();
        }
    }

    @Override
    public void mouseButtonReleased(int x, int y, boolean bRight) {
    }

    @Override
    public void mouseButtonFunction(String function) {
        if (function.equals(CHALLENGE)) {
            // true, true starts the challenge mode; TIME passes false as the second argument for
            // the time mode.
            this.getGame().setGame(true, true);
        } else if (function.equals(TIME)) {
            this.getGame().setGame(true, false);
        } else if (function.equals(EqualGame.OPTIONS)) {
            this.getGame().setSettings(true);
        } else if (function.equals(EqualGame.STATISTICS)) {
            // Opens the statistics on the mode the game reports as current.
            this.getGame().setStatistics(true, this.getGame().isChallenge());
        } else if (function.equals(QUIT)) {
            Gdx.app.exit();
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
    }

    @Override
    public void render() {
        this.getGame().renderBackground();
        this.getGame().drawString(EqualConstants.PROGRAM_NAME, 240, -5, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true);
        // The texts differ in line count between the languages, so each is drawn by its length.
        this.drawLines(EqualConstants.MENU, 50);
        // Starts 15 below button 0's bottom, e.g. y 150 plus height 70 gives 235, so the text
        // follows the button if it moves.
        this.drawLines(EqualConstants.MENU_CHALLENGE, this.getGame().getButtons()[0].getY() + this.getGame().getButtons()[0].getHeight() + 15);
        this.drawLines(EqualConstants.MENU_TIME, this.getGame().getButtons()[1].getY() + this.getGame().getButtons()[1].getHeight() + 15);
    }

    private void drawLines(String[] lines, float y) {
        for (int i = 0; i < lines.length; i++) {
            // Lines are 28 apart and centred on x 240, the middle of the 480-wide world.
            this.getGame().drawString(lines[i], 240, y + i * 28, EqualConstants.COLOR_WHITE, 1, GameScreen.font20, true);
        }
    }

    @Override
    public void drawOverlay() {
        for (ApoButton apoButton : this.getGame().getButtons()) {
            apoButton.render(this.getGame());
        }
    }
}
