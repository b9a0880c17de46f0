/*
 * Drives the whole game screen. The constructor builds the shared button set if none exists,
 * creates the menu, game, settings and statistics models plus the property and online helpers,
 * reads stored data and online scores, and then shows the menu. One ScreenModel is active at a
 * time: changeModel closes the old one, applies a per-screen button visibility mask and
 * initialises the new one, and think and render forward each frame to it. The panel also keeps the
 * classic and time-mode score lists with their running averages, which are recomputed and written
 * to properties on each added score. It maps colour, language, challenge and layout settings onto
 * fixed button indices.
 */
package com.dalredor.equal.game;

import com.dalredor.equal.AssetLoader;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;
import com.dalredor.equal.ScreenModel;
import com.dalredor.equal.entity.EqualProperties;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

public class EqualPanel extends GameScreen {

    private EqualMenu menu;
    private EqualGame game;
    private EqualSettings settings;
    private EqualStatistics statistics;
    private EqualProperties properties;
    private EqualOnlineLibgdx online;

    /**
     * Classic-mode scores in the order they were added, with the newest last; the average methods
     * rely on this when they count back from the end.
     */
    private ArrayList<Integer> scores = new ArrayList<Integer>();
    private float averageScoreAll = 0;
    /**
     * A value of -1 in the five and thirty averages means fewer scores than that exist yet.
     */
    private float averageScoreFive = 0;
    private float averageScoreThirty = 0;

    /**
     * Time-mode scores, kept in the same order and averaged the same way as the classic list.
     */
    private ArrayList<Integer> scoresTime = new ArrayList<Integer>();
    private float averageScoreAllTime = 0;
    private float averageScoreFiveTime = 0;
    private float averageScoreThirtyTime = 0;

    /**
     * Index of the selected colour; button 11 + color shows the selection.
     */
    private int color = 0;

    /**
     * Initialisieres des Panels
     */
    public EqualPanel() {
        // Buttons are only built when the base screen has none, so an existing set is kept.
        if (super.getButtons() == null) {
            EqualButtons buttons = new EqualButtons(this);
            buttons.init();
        }

        if (this.online == null) {
            this.online = new EqualOnlineLibgdx();
        }
        if (this.menu == null) {
            this.menu = new EqualMenu(this);
        }
        if (this.game == null) {
            this.game = new EqualGame(this);
        }
        if (this.settings == null) {
            this.settings = new EqualSettings(this);
        }
        if (this.statistics == null) {
            this.statistics = new EqualStatistics(this);
        }
        if (this.properties == null) {
            this.properties = new EqualProperties(this);
        }

        // Stored data is read before the online scores and before the first model change, so the
        // menu is only shown after loading has run.
        this.loadProperties();

        this.loadOnlineScore();

        this.setMenu();
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
        EqualConstants.setColor(color);
        // Buttons 11 to 14 are the four colour choices. All are cleared and only 11 + color is
        // set, so color must be 0 to 3 for exactly one to end up selected.
        for (int i = 11; i < 15; i++) {
            this.getButtons()[i].setBSelect(false);
        }
        this.getButtons()[11+color].setBSelect(true);
    }

    private void loadOnlineScore() {
        // Any failure of either load is swallowed and the online data is left as it was; loadTime
        // is skipped if load throws.
        try {
            this.online.load();
            this.online.loadTime();
        } catch (Exception ex) {

        }
    }

    public void saveOnlineHighscore(int score, String saveAdd) {
        // Only a strictly higher score is sent; a tie with the online maximum is not saved.
        if (score > this.online.getMaxScore()) {
            this.online.save(score, saveAdd);
        }
    }

    public void saveOnlineHighscoreTime(int score, int wrong, String saveAdd) {
        if (score > this.online.getMaxScoreTime()) {
            this.online.saveTime(score, wrong, saveAdd);
        }
    }

    /**
     * Only "de" selects the German button (16). Every other value, null included, selects the
     * English button (15), as EqualConstants.setLanguage shows English for it.
     */
    public void setLanguage(String language) {
        EqualConstants.REGION = language;
        EqualConstants.setLanguage(EqualConstants.REGION);
        if (!"de".equals(language)) {
            this.getButtons()[15].setBSelect(true);
            this.getButtons()[15].setImage(AssetLoader.check);
            this.getButtons()[16].setBSelect(false);
            this.getButtons()[16].setImage(AssetLoader.empty);
        } else {
            this.getButtons()[15].setBSelect(false);
            this.getButtons()[15].setImage(AssetLoader.empty);
            this.getButtons()[16].setBSelect(true);
            this.getButtons()[16].setImage(AssetLoader.check);
        }
    }

    /**
     * If reading the stored properties throws, the averages are taken from the scores in memory
     * and the current in-memory state is written back so the next read has a file to load.
     */
    public final void loadProperties() {
        if (this.properties == null) {
            this.properties = new EqualProperties(this);
        }
        try {
            this.properties.readLevel();
            this.calculateAverageScore();
            this.calculateAverageScoreTime();

            // On a successful read the online scores are fetched as well.
            this.loadOnlineScore();
        } catch (Exception ex) {
            this.calculateAverageScore();
            this.calculateAverageScoreTime();
            this.properties.writeLevel();
        }
    }

    public final void saveProperties() {
        this.properties.writeLevel();
    }

    public ArrayList<Integer> getScores() {
        return (this.scores);
    }

    /**
     * Each new score triggers a full recompute and a full property write, so the averages and
     * stored data follow every game.
     */
    public void addScore(int score) {
        this.scores.add(score);
        this.calculateAverageScore();
        this.saveProperties();
    }

    public ArrayList<Integer> getScoresTime() {
        return (this.scoresTime);
    }

    public void addScoreTime(int scoreTime) {
        this.scoresTime.add(scoreTime);
        this.calculateAverageScoreTime();
        this.saveProperties();
    }

    public void setIsChallengeMode(boolean bChallenge) {
        // Buttons 18 and 19 are shown exclusively, one for each mode.
        this.getButtons()[18].setBVisible(!bChallenge);
        this.getButtons()[19].setBVisible(bChallenge);
    }

    public void setButtonSwitch(boolean bSwitch) {
        // Buttons 4 and 5 trade places between centres at x 120 and 360. With a width of 100, true
        // puts button 4 at x 310 and button 5 at x 70.
        if (bSwitch) {
            this.getButtons()[4].setX(360-this.getButtons()[4].getWidth()/2);
            this.getButtons()[5].setX(120-this.getButtons()[5].getWidth()/2);
        } else {
            this.getButtons()[4].setX(120-this.getButtons()[4].getWidth()/2);
            this.getButtons()[5].setX(360-this.getButtons()[5].getWidth()/2);
        }
    }

    private void calculateAverageScoreTime() {
        int sumAll = 0;
        int sumLastFive = 0;
        int sumLastThirty = 0;
        int count = 0;

        // Walks from newest to oldest, so count is each score's age and the first five and thirty
        // visited are the latest ones.
        for (int i = this.scoresTime.size() - 1; i >= 0; i--) {
            sumAll += this.scoresTime.get(i);
            if (count < 5) {
                sumLastFive += this.scoresTime.get(i);
            }
            if (count < 30) {
                sumLastThirty += this.scoresTime.get(i);
            }
            count++;
        }

        this.averageScoreAllTime = (float) sumAll / this.scoresTime.size();
        // The five average stays -1 until five scores exist; the thirty average works the same
        // way.
        if (this.scoresTime.size() < 5) {
            this.averageScoreFiveTime = -1;
        } else {
            this.averageScoreFiveTime = sumLastFive / 5.0F;
        }
        if (this.scoresTime.size() < 30) {
            this.averageScoreThirtyTime = -1;
        } else {
            this.averageScoreThirtyTime = sumLastThirty / 30.0F;
        }
    }

    public float getAverageScoreAllTime() {
        return (this.averageScoreAllTime);
    }

    public float getAverageScoreFiveTime() {
        return (this.averageScoreFiveTime);
    }

    public float getAverageScoreThirtyTime() {
        return (this.averageScoreThirtyTime);
    }

    private void calculateAverageScore() {
        int sumAll = 0;
        int sumLastFive = 0;
        int sumLastThirty = 0;
        int count = 0;

        // Uses the same scheme as the time scores. For 10, 20, 30, 40, 50, 60 added in that order,
        // sumAll is 210 and the average is 35, the last five sum to 200 giving 40, and the thirty
        // average stays -1.
        for (int i = this.scores.size() - 1; i >= 0; i--) {
            sumAll += this.scores.get(i);
            if (count < 5) {
                sumLastFive += this.scores.get(i);
            }
            if (count < 30) {
                sumLastThirty += this.scores.get(i);
            }
            count++;
        }

        this.averageScoreAll = (float) sumAll / this.scores.size();
        if (this.scores.size() < 5) {
            this.averageScoreFive = -1;
        } else {
            this.averageScoreFive = sumLastFive / 5.0F;
        }
        if (this.scores.size() < 30) {
            this.averageScoreThirty = -1;
        } else {
            this.averageScoreThirty = sumLastThirty / 30.0F;
        }
    }

    public boolean isChallenge() {
        return (this.game.isChallenge());
    }

    public float getAverageScoreAll() {
        return (this.averageScoreAll);
    }

    public float getAverageScoreFive() {
        return (this.averageScoreFive);
    }

    public float getAverageScoreThirty() {
        return (this.averageScoreThirty);
    }

    public final int getBestScore() {
        return (this.game.getYourBestScore());
    }

    public final int getBestTimeScore() {
        return (this.game.getYourBestScoreTime());
    }

    public final int getBestOnlineScore() {
        return (this.online.getMaxScore());
    }

    public final int getBestOnlineScoreTime() {
        return (this.online.getMaxScoreTime());
    }

    public final void setBestScore(int bestScore) {
        this.game.setYourBestScore(bestScore);
    }

    public final void setBestTimeScore(int bestScore) {
        this.game.setYourBestScoreTime(bestScore);
    }


    /**
     * Das Menu wird aufgerufen
     */
    public final void setMenu() {
        this.changeModel(this.menu, EqualConstants.BUTTON_MENU);
    }

    /**
     * Das Spiel wird aufgerufen
     */
    public final void setGame(boolean bMenu, boolean bChallenge) {
        // changeModel runs game.init before the challenge flag is set and before any reset, so
        // init still sees the flag of the previous round.
        this.changeModel(this.game, EqualConstants.BUTTON_GAME);
        this.game.setChallenge(bChallenge);
        // Only a start from the menu resets the game; returning from settings keeps the running
        // game.
        if (bMenu) {
            this.game.resetGame();
        }
    }

    public final void setStatistics(boolean bMenu, boolean bChallenge) {
        this.changeModel(this.statistics, EqualConstants.BUTTON_STATISTICS);
        this.statistics.setClickFromMenu(bMenu);
        this.statistics.setIsChallengeMode(bChallenge);
    }

    /**
     * Die Options werden aufgerufen (kann vom Game oder von der Main aufgerufen werden)
     */
    public final void setSettings(boolean bMenu) {
        this.changeModel(this.settings, EqualConstants.BUTTON_OPTIONS);
        this.settings.setClickFromMenu(bMenu);
    }

    /**
     * Das Model wird gewechselt
     *
     * @param model Neue Model
     */
    private void changeModel(ScreenModel model, boolean[] buttonVisibility) {
        // On the first call the field is null and nothing is closed. Visibility is set before
        // init, so any button change init makes is not overwritten by the mask.
        if (this.model != null) {
            this.model.close();
        }
        this.model = model;
        this.setButtonVisible(buttonVisibility);
        this.model.init();
    }

    /**
     * Es wird die Sichtbarkeit der Buttons eingestellt.
     *
     * @param bVisible Init Boolean Feld, welches den Buttons die Sichtbarkeit übergibt
     */
    public final void setButtonVisible(boolean[] bVisible) {
        for (int i = 0; i < this.getButtons().length; i++) {
            // Buttons past the end of the mask keep their current visibility.
            if (i < bVisible.length) {
                this.getButtons()[i].setBVisible(bVisible[i]);
            }
        }
    }

    @Override
    public void think(int delta) {
        super.think(delta);
        if (this.model != null) {
            this.model.think(delta);
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        if (this.model != null) {
            this.model.render();
        }
        // The overlay is drawn after the model's main render, so buttons appear above its content.
        if (this.model != null) {
            this.model.drawOverlay();
        }
    }

    public void renderBackground() {
        // Fills the whole game area with the opaque background colour inside its own shape batch.
        this.getRenderer().begin(ShapeRenderer.ShapeType.Filled);
        this.getRenderer().setColor(EqualConstants.COLOR_BACKGROUND[0], EqualConstants.COLOR_BACKGROUND[1], EqualConstants.COLOR_BACKGROUND[2], 1);
        this.getRenderer().rect(0, 0, EqualConstants.GAME_WIDTH, EqualConstants.GAME_HEIGHT);
        this.getRenderer().end();
    }

}
