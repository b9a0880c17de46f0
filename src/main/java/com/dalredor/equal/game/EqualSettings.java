/*
 * Runs the options screen. It draws labels next to the shared panel buttons, turns button
 * functions into toggles for sound, button switch, help timer, colour and language, and saves
 * properties after each change. Entering starts a fade-in from MAX_FADING down to zero. Leaving,
 * through the quit button or a back key, starts a fade-out from zero; once it passes MAX_FADING,
 * the screen returns either to the menu or to the running game, depending on where it was opened
 * from. During either fade, the quit button is drawn with the fade value.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.AssetLoader;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.dalredor.equal.ScreenModel;
import com.dalredor.equal.entity.ApoButton;

public class EqualSettings extends ScreenModel {

    /** Maximale Fading Ausblenden */
    private final int MAX_FADING = 150;

    /**
     * Set by the panel on opening; true sends quitGame back to the menu, false back to the game.
     */
    private boolean bMenuClick = false;

    public static final String QUIT = "X";
    public static final String SOUND = "sound";
    public static final String SWITCH = "switch";
    public static final String HELP = "help";
    public static final String COLOR_RED = "red";
    public static final String COLOR_BLUE = "blue";
    public static final String COLOR_GREEN = "green";
    public static final String COLOR_GRAY = "gray";
    public static final String LANGUAGE_GERMAN = "german";
    public static final String LANGUAGE_ENGLISH = "english";

    private boolean bOutfading = false;
    private boolean bInfading = false;
    /**
     * Fade progress. It counts down during fade-in and up during fade-out and is not clamped, so
     * it can end slightly below zero or above MAX_FADING.
     */
    private int fading = 0;

    /**
     * Die Methode initialisiert das das Panel
     *
     * @param game Das Panel auf dem das Model zeichnet
     */
    public EqualSettings(EqualPanel game) {
        super(game);
    }

    @Override
    public void init() {
        // Clearing bOutfading is needed because it stays true after a fade-out until the screen is
        // shown again.
        this.bOutfading = false;
        this.bInfading = true;
        this.fading = MAX_FADING;
    }

    public void setClickFromMenu(boolean bMenu) {
        this.bMenuClick = bMenu;
    }

    @Override
    public void keyPressed(int keyCode, char keyCharacter) {

    }

    @Override
    public void keyButtonReleased(int keyCode, char keyCharacter) {
        // Key codes 27 and 4 leave the screen; the click sound plays only when sound button 8 is
        // selected.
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
        } else if (function.equals(SOUND)) {
            // Button 8 holds the sound setting, button 10 the button switch and button 20 the help
            // timer; each toggle is saved right away.
            this.getGame().getButtons()[8].setBSelect(!this.getGame().getButtons()[8].isBSelect());
            this.getGame().saveProperties();
        } else if (function.equals(SWITCH)) {
            this.getGame().getButtons()[10].setBSelect(!this.getGame().getButtons()[10].isBSelect());
            // The panel moves buttons 4 and 5 to match the new switch state.
            this.getGame().setButtonSwitch(this.getGame().getButtons()[10].isBSelect());
            this.getGame().saveProperties();
        } else if (function.equals(HELP)) {
            this.getGame().getButtons()[20].setBSelect(!this.getGame().getButtons()[20].isBSelect());
            EqualConstants.HELP_TIMER = this.getGame().getButtons()[20].isBSelect();
            this.getGame().saveProperties();
        } else if (function.equals(COLOR_RED)) {
            this.setNewColor(EqualConstants.RED);
        } else if (function.equals(COLOR_BLUE)) {
            this.setNewColor(EqualConstants.BLUE);
        } else if (function.equals(COLOR_GREEN)) {
            this.setNewColor(EqualConstants.GREEN);
        } else if (function.equals(COLOR_GRAY)) {
            this.setNewColor(EqualConstants.GRAY);
        } else if (function.equals(LANGUAGE_ENGLISH)) {
            // Choosing the language that is already selected does nothing, so no save happens.
            if (!this.getGame().getButtons()[15].isBSelect()) {
                this.getGame().setLanguage("en");
                this.getGame().saveProperties();
            }
        } else if (function.equals(LANGUAGE_GERMAN)) {
            if (!this.getGame().getButtons()[16].isBSelect()) {
                this.getGame().setLanguage("de");
                this.getGame().saveProperties();
            }
        }
    }

    protected void setNewColor(int color) {
        // Colour buttons start at index 11, so color selects button 11 + color; reselecting the
        // current colour is ignored.
        if (!this.getGame().getButtons()[11+color].isBSelect()) {
            this.getGame().setColor(color);
            this.getGame().saveProperties();
        }
    }

    /**
     * Startet das Outfaden
     */
    private void startOutfading() {
        this.bOutfading = true;
        this.fading = 0;
    }

    private void quitGame() {
        // From the menu this goes back to the menu. Otherwise it resumes the game with bMenu
        // false, so setGame does not reset it, and keeps its challenge mode.
        if (this.bMenuClick) {
            this.getGame().setMenu();
        } else {
            this.getGame().setGame(this.bMenuClick, this.getGame().isChallenge());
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
            // Fades move by delta / 2 per tick with integer division, so a delta of 1 makes no
            // progress. With delta 16 the step is 8: the fade-out passes 150 after 19 ticks, at
            // 152, and calls quitGame, which swaps the panel's model so this think stops being
            // called.
            this.fading += delta / 2;
            if (this.fading > MAX_FADING) {
                this.quitGame();
            }
        } else if (this.bInfading) {
            // A fade-in from 150 in steps of 8 ends after 19 ticks at -2.
            this.fading -= delta / 2;
            if (this.fading <= 0) {
                this.bInfading = false;
            }
        }
    }

    @Override
    public void render() {
        getGame().renderBackground();
        String text = EqualConstants.OPTIONS_NAME;

        getGame().drawString(text, 240, -5, EqualConstants.COLOR_WHITE, 1, GameScreen.font30, true);

        text = EqualConstants.OPTIONS_STRING[7];
        // Each label starts at x 28 and is placed at the vertical middle of the button it
        // describes.
        getGame().drawString(text, 28, getGame().getButtons()[20].getY()+getGame().getButtons()[20].getHeight()/2 , EqualConstants.COLOR_WHITE, 1, GameScreen.font30, false, true);

        text = EqualConstants.OPTIONS_STRING[4];
        getGame().drawString(text, 28, getGame().getButtons()[8].getY()+getGame().getButtons()[8].getHeight()/2 , EqualConstants.COLOR_WHITE, 1, GameScreen.font40, false, true);
        text = EqualConstants.OPTIONS_STRING[5];
        // The label is measured first so the equal and not-equal icons can be drawn right after
        // its text.
        EqualConstants.glyphLayout.setText(GameScreen.font40, text);
        getGame().drawString(text, 28, getGame().getButtons()[10].getY() + getGame().getButtons()[10].getHeight()/2, EqualConstants.COLOR_WHITE, 1, GameScreen.font40, false, true);
        float width = EqualConstants.glyphLayout.width;
        getGame().spriteBatch.begin();
        getGame().spriteBatch.enableBlending();
        // The equal icon starts 15 px after the label and the not-equal icon 10 px after the equal
        // icon; both are centred on button 10.
        getGame().spriteBatch.draw(AssetLoader.equal, 28+width+15, getGame().getButtons()[10].getY() + getGame().getButtons()[10].getHeight()/2-AssetLoader.equal.getRegionHeight()/2);
        getGame().spriteBatch.draw(AssetLoader.notequal, 28+width+25+AssetLoader.equal.getRegionWidth(), getGame().getButtons()[10].getY() + getGame().getButtons()[10].getHeight()/2-AssetLoader.notequal.getRegionHeight()/2);
        getGame().spriteBatch.end();


        text = EqualConstants.OPTIONS_STRING[6];
        getGame().drawString(text, 28, getGame().getButtons()[11].getY()+getGame().getButtons()[11].getHeight()/2 , EqualConstants.COLOR_WHITE, 1, GameScreen.font30, false, true);

        text = EqualConstants.OPTIONS_STRING[0];
        getGame().drawString(text, 28, getGame().getButtons()[15].getY()+getGame().getButtons()[15].getHeight()/2 , EqualConstants.COLOR_WHITE, 1, GameScreen.font40, false, true);

        text = EqualConstants.OPTIONS_STRING[1];
        // Language names are measured in font25 and right-aligned so each ends 15 px left of its
        // button.
        EqualConstants.glyphLayout.setText(GameScreen.font25, text);
        getGame().drawString(text, getGame().getButtons()[15].getX()-EqualConstants.glyphLayout.width-15,  getGame().getButtons()[15].getY()+getGame().getButtons()[15].getHeight()/2 , EqualConstants.COLOR_WHITE, 1, GameScreen.font25, false, true);
        text = EqualConstants.OPTIONS_STRING[2];
        EqualConstants.glyphLayout.setText(GameScreen.font25, text);
        getGame().drawString(text, getGame().getButtons()[16].getX()-EqualConstants.glyphLayout.width-15,  getGame().getButtons()[16].getY()+getGame().getButtons()[16].getHeight()/2 , EqualConstants.COLOR_WHITE, 1, GameScreen.font25, false, true);
    }

    @Override
    public void drawOverlay() {
        for (final ApoButton apoButton : getGame().getButtons()) {
            // While either fade runs, the quit button gets the fade value as an extra render
            // argument; all other buttons render normally.
            if ((this.bOutfading || this.bInfading) && apoButton.getFunction().equals(QUIT)) {
                apoButton.render(getGame(), this.fading, 0);
            } else {
                apoButton.render(getGame());
            }
        }
    }
}
