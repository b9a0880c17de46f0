/*
 * Builds the single button array that all screens share, hands it to the game, and then sets the
 * default options. Each button carries the function constant of the screen class that reacts to
 * it. Other code refers to buttons by their index in this array, for example 8 for sound, 10 for
 * switch and 20 for help, so the order here must not change.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.AssetLoader;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.entity.ApoButton;
import com.dalredor.equal.entity.ApoButtonEqual;

/**
 * Makes the 22 buttons of all screens; each screen shows its own through EqualConstants.BUTTON_*
 * or its own code. The labels stand in for the art until icons.png has it.
 */
public class EqualButtons {

    private final EqualPanel game;

    public EqualButtons(EqualPanel game) {
        this.game = game;
    }

    /**
     * Sound and red start selected, and the language button that matches EqualConstants.REGION.
     */
    public void init() {
        // Positions are in GameScreen's y-down 480 x 800 world. Several buttons share a spot (6
        // and 7, 17 and 21, 18 and 19) and differ only in which screen shows them.
        ApoButton[] buttons = new ApoButton[22];
        buttons[0] = new ApoButton(null, 90, 150, 300, 70, EqualMenu.CHALLENGE, "challenge", null);
        buttons[1] = new ApoButton(null, 90, 340, 300, 70, EqualMenu.TIME, "time", null);
        buttons[2] = new ApoButton(AssetLoader.settings, 40, 690, 80, 80, EqualGame.OPTIONS, "options", null);
        buttons[3] = new ApoButton(AssetLoader.statistics, 200, 690, 80, 80, EqualGame.STATISTICS, "statistic", null);
        // Round answer buttons centred at x 120 and 360; each left edge is the centre minus 47,
        // half of the 94 width.
        buttons[4] = new ApoButtonEqual(AssetLoader.equal, 120 - 47, 580, 94, 94, EqualGame.EQUAL, "=");
        buttons[5] = new ApoButtonEqual(AssetLoader.notequal, 360 - 47, 580, 94, 94, EqualGame.NOTEQUAL, "!=");
        buttons[6] = new ApoButton(AssetLoader.quit, 415, 10, 55, 55, EqualStatistics.QUIT, "X", null);
        buttons[7] = new ApoButton(AssetLoader.quit, 415, 10, 55, 55, EqualSettings.QUIT, "X", null);
        buttons[8] = new ApoButton(AssetLoader.sound_on, 400, 100, 60, 60, EqualSettings.SOUND, "", null);
        buttons[9] = new ApoButton(AssetLoader.restart, 160, 570, 160, 80, EqualGame.RESTART, "restart", null);
        buttons[10] = new ApoButton(null, 400, 200, 60, 60, EqualSettings.SWITCH, "", null);
        buttons[11] = new ApoButton(null, 230, 305, 50, 50, EqualSettings.COLOR_RED, "", EqualConstants.COLOR_BUTTONS_RED);
        buttons[12] = new ApoButton(null, 292, 305, 50, 50, EqualSettings.COLOR_BLUE, "", EqualConstants.COLOR_BUTTONS_BLUE);
        buttons[13] = new ApoButton(null, 354, 305, 50, 50, EqualSettings.COLOR_GREEN, "", EqualConstants.COLOR_BUTTONS_GREEN);
        buttons[14] = new ApoButton(null, 416, 305, 50, 50, EqualSettings.COLOR_GRAY, "", EqualConstants.COLOR_BUTTONS_GRAY);
        buttons[15] = new ApoButton(AssetLoader.empty, 400, 400, 60, 60, EqualSettings.LANGUAGE_ENGLISH, "", null);
        buttons[16] = new ApoButton(AssetLoader.empty, 400, 480, 60, 60, EqualSettings.LANGUAGE_GERMAN, "", null);
        buttons[17] = new ApoButton(AssetLoader.quit, 360, 690, 80, 80, EqualMenu.QUIT, "quit", null);
        buttons[18] = new ApoButton(null, 140, 690, 200, 70, EqualStatistics.CHALLENGE, "challenge", null);
        buttons[19] = new ApoButton(null, 140, 690, 200, 70, EqualStatistics.TIME, "time", null);
        buttons[20] = new ApoButton(null, 400, 590, 60, 60, EqualSettings.HELP, "", null);
        buttons[21] = new ApoButton(AssetLoader.quit, 360, 690, 80, 80, EqualGame.QUIT, "menu", null);
        // Handed over before the defaults below, so the game already holds these buttons when
        // setColor and setLanguage run.
        this.game.setButtons(buttons);

        // Sound starts on; readLevel later replaces this with the stored choice when there is one.
        buttons[8].setBSelect(true);
        this.game.setColor(EqualConstants.RED);
        this.game.setLanguage(EqualConstants.REGION);
    }
}
