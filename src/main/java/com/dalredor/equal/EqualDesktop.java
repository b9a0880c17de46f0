/*
 * Starts the game through libGDX's LWJGL3 backend. main opens a fixed-size window that cannot be
 * resized and hands it this adapter; the backend then calls its create, render and dispose. The
 * panel gets each frame's time and all of the input.
 */
package com.dalredor.equal;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.dalredor.equal.game.EqualPanel;

/**
 * Start: opens the 480 x 800 window on the menu.
 */
public class EqualDesktop extends ApplicationAdapter {

    private EqualPanel panel;

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(EqualConstants.PROGRAM_NAME);
        config.setWindowedMode(EqualConstants.GAME_WIDTH, EqualConstants.GAME_HEIGHT);
        config.setResizable(false);
        new Lwjgl3Application(new EqualDesktop(), config);
    }

    @Override
    public void create() {
        // Loads the assets before the panel exists, so anything the panel builds from them finds
        // them ready.
        AssetLoader.load();
        this.panel = new EqualPanel();
        Gdx.input.setInputProcessor(this.panel);
    }

    @Override
    public void render() {
        this.panel.render(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void dispose() {
        AssetLoader.dispose();
    }
}
