/*
 * Drives a fresh EqualPanel through Headless as a player would, with button clicks by index, key
 * presses and frames of passing time, then checks the scores kept, the best score, which buttons
 * are visible and which screen model is active. Challenge games must count each right answer and
 * end on the first wrong one. Time games must add and take time and end at zero. From game over,
 * the keys and buttons must lead to the screens they name. Headless.start runs once before all
 * tests, and newPanel clears the stored preferences for each test.
 */
package com.dalredor.equal;

import static com.dalredor.equal.Headless.answer;
import static com.dalredor.equal.Headless.click;
import static com.dalredor.equal.Headless.key;
import static com.dalredor.equal.Headless.pass;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.dalredor.equal.game.EqualGame;
import com.dalredor.equal.game.EqualMenu;
import com.dalredor.equal.game.EqualPanel;
import com.dalredor.equal.game.EqualSettings;
import com.dalredor.equal.game.EqualStatistics;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GameTest {

    @BeforeAll
    static void start() throws Exception {
        Headless.start();
    }

    @Test
    void challengeCountsRightAnswersAndEndsOnTheFirstWrongOne() throws Exception {
        EqualPanel panel = Headless.newPanel();
        // The win and lose sounds are Mockito mocks so their plays can be counted; these are
        // static fields, so later tests in the same JVM keep the mocks.
        AssetLoader.win = mock(Sound.class);
        AssetLoader.lose = mock(Sound.class);
        // Button 0 starts a challenge game, and 2100 ms is the same wait Headless.play uses before
        // its first answer.
        click(panel, 0);
        pass(panel, 2100);
        // past 9, where the score takes two digits
        for (int i = 0; i < 11; i++) {
            answer(panel, true);
        }
        // the arrow keys: Left is equal
        key(panel, Headless.terms(panel).isEqual() ? Input.Keys.LEFT : Input.Keys.RIGHT);
        // The twelfth right answer goes by arrow key rather than click, with the same 800 ms wait
        // that answer uses; no score is stored while the game still runs.
        pass(panel, 800);
        assertTrue(panel.getScores().isEmpty());
        // The wrong answer ends the game, and after 1000 ms the list holds one score of 12: eleven
        // clicks plus the key.
        answer(panel, false);
        pass(panel, 1000);
        assertEquals(List.of(12), panel.getScores());
        assertEquals(12, panel.getBestScore());
        // Button 9 shows only after game over; pressing R hides it again in the test below.
        assertTrue(panel.getButtons()[9].isBVisible());
        // One win sound per right answer, 12 in all, and one lose sound for the end.
        verify(AssetLoader.win, times(12)).play();
        verify(AssetLoader.lose).play();
    }

    @Test
    void aSecondAnswerWhileTheTermsSlideAwayCountsNothing() throws Exception {
        EqualPanel panel = Headless.newPanel();
        click(panel, 0);
        pass(panel, 2100);
        // Button 4 answers equal and button 5 not equal, so this picks the right one for the
        // current terms.
        int right = Headless.terms(panel).isEqual() ? 4 : 5;
        click(panel, right);
        // The second click lands while the answered terms slide away; if it counted, the score
        // would be 2 instead of 1.
        click(panel, right);
        pass(panel, 800);
        answer(panel, false);
        assertEquals(List.of(1), panel.getScores());
    }

    @Test
    void timeGameAddsAndTakesTimeAndEndsAtZero() throws Exception {
        EqualPanel panel = Headless.newPanel();
        // Button 1 starts a time game.
        click(panel, 1);
        pass(panel, 2100);
        answer(panel, true);
        // 23 s less four wrong answers of 5 s leaves less than 3 s; the clock stops while terms move
        for (int i = 0; i < 4; i++) {
            answer(panel, false);
        }
        // The clock has not run out yet, so no time score is stored; 3000 ms more ends the game
        // with one right answer.
        assertTrue(panel.getScoresTime().isEmpty());
        pass(panel, 3000);
        assertEquals(List.of(1), panel.getScoresTime());

        pass(panel, 1000);
        // S at game over opens the statistics, and button 18 being visible shows they open in time
        // mode, the mode just played.
        key(panel, Input.Keys.S);
        assertInstanceOf(EqualStatistics.class, panel.model);
        assertTrue(panel.getButtons()[18].isBVisible());
    }

    @Test
    void gameOverKeysAndButtonsLeadWhereTheySay() throws Exception {
        EqualPanel panel = Headless.newPanel();
        // A challenge game with one right answer, played to game over.
        Headless.play(panel, true, 1);
        pass(panel, 1000);

        key(panel, Input.Keys.O);
        assertInstanceOf(EqualSettings.class, panel.model);
        key(panel, Input.Keys.ESCAPE);
        // Leaving settings fades out before returning; the game is still in game over, because
        // button 9 is visible.
        pass(panel, 1400);
        assertInstanceOf(EqualGame.class, panel.model);
        assertTrue(panel.getButtons()[9].isBVisible());

        key(panel, Input.Keys.S);
        assertInstanceOf(EqualStatistics.class, panel.model);
        key(panel, Input.Keys.ESCAPE);
        pass(panel, 1400);
        assertInstanceOf(EqualGame.class, panel.model);

        // R restarts and hides the game-over button; the second game's score of 0 is appended
        // after the first one's 1.
        key(panel, Input.Keys.R);
        assertFalse(panel.getButtons()[9].isBVisible());
        Headless.play(panel, true, 0);
        assertEquals(List.of(1, 0), panel.getScores());

        pass(panel, 1000);
        // Button 21 at game over leads back to the menu after a 400 ms fade.
        click(panel, 21);
        pass(panel, 400);
        assertInstanceOf(EqualMenu.class, panel.model);
    }
}
