/*
 * Opens the statistics from the menu and checks the seven figures getValues gives in each mode, as
 * scores are added to the panel, and which of the buttons 18 and 19 offers the other mode. Adding
 * scores changes the figures without reopening the screen.
 */
package com.dalredor.equal;

import static com.dalredor.equal.Headless.click;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalredor.equal.game.EqualPanel;
import com.dalredor.equal.game.EqualStatistics;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StatisticsTest {

    @BeforeAll
    static void start() throws Exception {
        Headless.start();
    }

    @Test
    void eachModeShowsItsOwnFigures() {
        EqualPanel panel = Headless.newPanel();
        click(panel, 3);
        EqualStatistics statistics = (EqualStatistics) panel.model;
        // No games yet: every average is "-" and the best score, the count and the world best are
        // 0.
        assertArrayEquals(new String[] {"", "-", "-", "-", "0", "0", "0"}, statistics.getValues());

        // Challenge scores 1 to 6: the last five, 2 to 6, average 4.00; thirty is out of reach, so
        // "-"; all six average 21 / 6 = 3.50; the best is 6 and the count 6.
        for (int score = 1; score <= 6; score++) {
            panel.setBestScore(score);
            panel.addScore(score);
        }
        panel.setBestTimeScore(10);
        panel.addScoreTime(10);
        panel.addScoreTime(5);
        assertArrayEquals(new String[] {"", "4.00", "-", "3.50", "6", "6", "0"}, statistics.getValues());
        assertTrue(panel.getButtons()[19].isBVisible());
        assertFalse(panel.getButtons()[18].isBVisible());

        // Button 19 switches to time mode: scores 10 and 5 are too few for five, average 7.50
        // overall, with a best of 10 and a count of 2.
        click(panel, 19);
        assertArrayEquals(new String[] {"", "-", "-", "7.50", "10", "2", "0"}, statistics.getValues());
        assertTrue(panel.getButtons()[18].isBVisible());
        assertFalse(panel.getButtons()[19].isBVisible());
        Headless.pass(panel, 20);

        // Button 18 goes back to challenge mode, showing button 19 again.
        click(panel, 18);
        assertTrue(panel.getButtons()[19].isBVisible());
    }
}
