/*
 * Checks the menu screen: each of its buttons opens its screen and Escape returns from it, Escape
 * or button 17 on the menu calls the application's exit, and keys that mean nothing to a running
 * game leave the terms and the scores unchanged. Each test uses a new panel from Headless.
 */
package com.dalredor.equal;

import static com.dalredor.equal.Headless.click;
import static com.dalredor.equal.Headless.key;
import static com.dalredor.equal.Headless.pass;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.dalredor.equal.entity.EqualTerms;
import com.dalredor.equal.game.EqualGame;
import com.dalredor.equal.game.EqualMenu;
import com.dalredor.equal.game.EqualPanel;
import com.dalredor.equal.game.EqualSettings;
import com.dalredor.equal.game.EqualStatistics;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MenuTest {

    @BeforeAll
    static void start() throws Exception {
        Headless.start();
    }

    @Test
    void startsOnTheMenuAndEachButtonLeadsWhereItSays() {
        EqualPanel panel = Headless.newPanel();
        // One frame is rendered before checking that the first model is the menu.
        pass(panel, 20);
        assertInstanceOf(EqualMenu.class, panel.model);

        click(panel, 0);
        assertInstanceOf(EqualGame.class, panel.model);
        assertTrue(panel.isChallenge());
        // Escape in a game returns to the menu at once, without any passing time.
        key(panel, Input.Keys.ESCAPE);
        assertInstanceOf(EqualMenu.class, panel.model);

        click(panel, 1);
        assertInstanceOf(EqualGame.class, panel.model);
        assertFalse(panel.isChallenge());
        pass(panel, 2100);
        key(panel, Input.Keys.ESCAPE);
        assertInstanceOf(EqualMenu.class, panel.model);

        click(panel, 2);
        assertInstanceOf(EqualSettings.class, panel.model);
        key(panel, Input.Keys.ESCAPE);
        // Settings fade out before returning, which takes the 400 ms passed here.
        pass(panel, 400);
        assertInstanceOf(EqualMenu.class, panel.model);

        click(panel, 3);
        assertInstanceOf(EqualStatistics.class, panel.model);
        // Button 6 quits the statistics; like the settings, they fade out before returning.
        click(panel, 6);
        pass(panel, 400);
        assertInstanceOf(EqualMenu.class, panel.model);
    }

    @Test
    void escapeAndQuitEndTheProgram() {
        EqualPanel panel = Headless.newPanel();
        Application application = Gdx.app;
        // Gdx.app is swapped for a mock so exit is only recorded, and the finally block restores
        // the headless application for later tests.
        Gdx.app = mock(Application.class);
        try {
            key(panel, Input.Keys.ESCAPE);
            verify(Gdx.app).exit();
            // Button 17 on the menu also calls exit, which makes two calls in all.
            click(panel, 17);
            verify(Gdx.app, times(2)).exit();
        } finally {
            Gdx.app = application;
        }
    }

    @Test
    void keysWithoutMeaningAnswerNothing() throws Exception {
        EqualPanel panel = Headless.newPanel();
        click(panel, 0);
        pass(panel, 2100);
        // The terms are read before the keys; the same object afterwards shows no answer was
        // taken.
        EqualTerms terms = Headless.terms(panel);
        // libGDX's codes of I, K and 6 are 37, 39 and 13, the codes the screens take for Left,
        // Right and Enter.
        key(panel, Input.Keys.I);
        key(panel, Input.Keys.K);
        key(panel, Input.Keys.NUM_6);
        pass(panel, 500);
        assertSame(terms, Headless.terms(panel));
        assertEquals(0, panel.getScores().size());
    }
}
