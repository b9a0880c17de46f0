/*
 * Saves and restores the game's scores, best scores, colour, language and three toggle options
 * through libGDX's Preferences. Score lists are stored as comma-separated text and read back into
 * the game's own lists. The toggles are stored as the selection state of buttons 8, 10 and 20, so
 * those buttons must exist before readLevel or writeLevel runs. The stored language key also
 * serves as the sign that anything was saved at all.
 */
package com.dalredor.equal.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.game.EqualPanel;

import java.util.ArrayList;

/**
 * Keeps the scores, the best scores and the options between starts, in libGDX's preferences
 * "equal" (on the desktop the file .prefs/equal in the user's home).
 */
public class EqualProperties {

    private static final String NAME = "equal";

    private final EqualPanel game;

    public EqualProperties(EqualPanel game) {
        this.game = game;
    }

    /**
     * Throws a GdxRuntimeException while nothing is stored yet.
     */
    public void readLevel() {
        Preferences preferences = Gdx.app.getPreferences(NAME);
        if (!preferences.contains("language")) {
            throw new GdxRuntimeException("nothing stored yet");
        }
        // readScores clears each list first, so loading replaces the scores rather than adding to
        // them.
        this.readScores(preferences.getString("scores"), this.game.getScores());
        this.readScores(preferences.getString("scoresTime"), this.game.getScoresTime());
        this.game.setBestScore(preferences.getInteger("bestScore"));
        this.game.setBestTimeScore(preferences.getInteger("bestTimeScore"));
        this.game.setColor(preferences.getInteger("color"));
        this.game.setLanguage(preferences.getString("language"));
        this.game.getButtons()[8].setBSelect(preferences.getBoolean("sound"));
        this.game.getButtons()[10].setBSelect(preferences.getBoolean("switch"));
        // The switch flag goes both to button 10 and to the game, and help goes both to button 20
        // and to EqualConstants.HELP_TIMER, so both copies start out matching.
        this.game.setButtonSwitch(preferences.getBoolean("switch"));
        this.game.getButtons()[20].setBSelect(preferences.getBoolean("help"));
        EqualConstants.HELP_TIMER = preferences.getBoolean("help");
    }

    private void readScores(String stored, ArrayList<Integer> scores) {
        scores.clear();
        for (String score : stored.split(",")) {
            // Skips empty pieces between commas; e.g. "12,7" gives 12 and 7, while a piece that is
            // not a number throws NumberFormatException.
            if (!score.isEmpty()) {
                scores.add(Integer.valueOf(score));
            }
        }
    }

    public void writeLevel() {
        Preferences preferences = Gdx.app.getPreferences(NAME);
        preferences.putString("scores", this.writeScores(this.game.getScores()));
        preferences.putString("scoresTime", this.writeScores(this.game.getScoresTime()));
        preferences.putInteger("bestScore", this.game.getBestScore());
        preferences.putInteger("bestTimeScore", this.game.getBestTimeScore());
        preferences.putInteger("color", this.game.getColor());
        // Written from EqualConstants.REGION, so whatever REGION holds at save time is what
        // readLevel later passes to setLanguage.
        preferences.putString("language", EqualConstants.REGION);
        preferences.putBoolean("sound", this.game.getButtons()[8].isBSelect());
        preferences.putBoolean("switch", this.game.getButtons()[10].isBSelect());
        preferences.putBoolean("help", this.game.getButtons()[20].isBSelect());
        // flush writes the values out; without it the puts may not be stored.
        preferences.flush();
    }

    private String writeScores(ArrayList<Integer> scores) {
        StringBuilder stored = new StringBuilder();
        for (Integer score : scores) {
            // Puts a comma before every score except the first; e.g. 12 and 7 give "12,7".
            stored.append(stored.length() > 0 ? "," : "").append(score);
        }
        return stored.toString();
    }
}
