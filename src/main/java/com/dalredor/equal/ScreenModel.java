package com.dalredor.equal;

import com.dalredor.equal.game.EqualPanel;

/**
 * A screen of the game (menu, game, options, statistics). The panel shows one model at a time and
 * hands it the steps, the drawing and the input.
 */
public abstract class ScreenModel {

    private final EqualPanel game;

    public ScreenModel(EqualPanel game) {
        this.game = game;
    }

    public EqualPanel getGame() {
        return this.game;
    }

    /**
     * Runs each time the model is shown.
     */
    public abstract void init();

    /**
     * Runs when another model takes its place.
     */
    public void close() {
    }

    public abstract void keyPressed(int keyCode, char keyCharacter);

    public abstract void keyButtonReleased(int keyCode, char keyCharacter);

    public abstract void mouseButtonReleased(int x, int y, boolean bRight);

    /**
     * Called with the function of the visible button that was clicked.
     */
    public abstract void mouseButtonFunction(String function);

    public abstract boolean mouseMoved(int x, int y);

    public abstract boolean mousePressed(int x, int y, boolean bRight);

    /**
     * @param delta milliseconds since the last step
     */
    public abstract void think(int delta);

    public abstract void render();

    /**
     * Drawn after render, on top of it (the buttons).
     */
    public abstract void drawOverlay();
}
