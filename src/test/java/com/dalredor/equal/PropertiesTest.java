/*
 * Checks the options kept in the libGDX preferences: a first start must get the defaults and store
 * them, and values changed on the settings screen and the scores must come back in a new
 * EqualPanel built on the same store. The static fields EqualConstants.HELP_TIMER and REGION are
 * set before each panel, because the panel reads them when it is built and they persist between
 * tests.
 */
package com.dalredor.equal;

import static com.dalredor.equal.Headless.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.dalredor.equal.entity.ApoButton;
import com.dalredor.equal.game.EqualPanel;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PropertiesTest {

    @BeforeAll
    static void start() throws Exception {
        Headless.start();
    }

    @Test
    void aFirstStartGetsTheDefaultsAndStoresThem() {
        // HELP_TIMER starts false here; the second test checks that option 20 stores true and that
        // it comes back.
        EqualConstants.HELP_TIMER = false;
        EqualConstants.REGION = "de";
        EqualPanel panel = Headless.newPanel();
        ApoButton[] buttons = panel.getButtons();
        assertTrue(buttons[8].isBSelect());
        assertTrue(buttons[11].isBSelect());
        assertEquals(0, panel.getColor());
        assertFalse(buttons[10].isBSelect());
        assertFalse(buttons[20].isBSelect());
        assertTrue(buttons[16].isBSelect());
        // The first start writes the language derived from the region into the store.
        assertEquals("de", Gdx.app.getPreferences("equal").getString("language"));

        // every language but German shows English, with the English button checked
        EqualConstants.REGION = "fr";
        buttons = Headless.newPanel().getButtons();
        assertTrue(buttons[15].isBSelect());
        assertFalse(buttons[16].isBSelect());
        // The menu texts themselves switch to the English set.
        assertSame(EqualConstants.MENU_ENG, EqualConstants.MENU);
    }

    @Test
    void optionsAndScoresComeBackAtTheNextStart() {
        EqualConstants.REGION = "en";
        EqualPanel panel = Headless.newPanel();
        // Button 2 opens settings, where each listed option button is clicked once.
        click(panel, 2);
        for (int button : new int[] {8, 10, 13, 16, 20}) {
            click(panel, button);
        }
        panel.setBestScore(4);
        panel.addScore(4);
        panel.setBestTimeScore(7);
        panel.addScoreTime(7);

        // No clear before this panel, so it reads what the first panel stored.
        panel = new EqualPanel();
        ApoButton[] buttons = panel.getButtons();
        assertEquals(List.of(4), panel.getScores());
        assertEquals(List.of(7), panel.getScoresTime());
        assertEquals(4, panel.getBestScore());
        assertEquals(7, panel.getBestTimeScore());
        assertFalse(buttons[8].isBSelect());
        assertTrue(buttons[10].isBSelect());
        // Button 4 comes back at x 313 (360 - 47) together with the option of button 10.
        assertEquals(360 - 47, buttons[4].getX());
        assertEquals(2, panel.getColor());
        assertTrue(buttons[13].isBSelect());
        assertFalse(buttons[11].isBSelect());
        assertTrue(buttons[16].isBSelect());
        // German menus come back from the stored choice even though the region is en.
        assertSame(EqualConstants.MENU_DE, EqualConstants.MENU);
        assertTrue(buttons[20].isBSelect());
        assertTrue(EqualConstants.HELP_TIMER);
    }
}
