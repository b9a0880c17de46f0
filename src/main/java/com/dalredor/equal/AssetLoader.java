/*
 * Loads one sprite sheet and three sound effects into public static fields that the rest of the
 * program reads directly. load cuts the texture into fixed pixel rectangles and flips each one
 * vertically. load has to run before any field is read, because every field stays null until then,
 * and libGDX only creates a Texture where a graphics context exists. dispose frees the native
 * texture and sound resources once they are no longer drawn or played.
 */
package com.dalredor.equal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {

	public static Texture texture;

	public static TextureRegion settings, restart, statistics, quit, sound_on, sound_off, equal, notequal, average, check, empty;

	public static Sound click, lose, win;

	public static void load() {
		texture = new Texture(Gdx.files.internal("icons.png"));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		settings = new TextureRegion(texture, 0, 0, 37, 36);
		settings.flip(false, true);
		restart = new TextureRegion(texture, 37, 0, 37, 36);
		restart.flip(false, true);
		statistics = new TextureRegion(texture, 74, 0, 42, 38);
		statistics.flip(false, true);

		quit = new TextureRegion(texture, 116, 0, 34, 34);
		quit.flip(false, true);
		sound_on = new TextureRegion(texture, 150, 16, 40, 33);
		sound_on.flip(false, true);
		sound_off = new TextureRegion(texture, 190, 16, 40, 33);
		sound_off.flip(false, true);

		equal = new TextureRegion(texture, 0, 36, 35, 35);
		equal.flip(false, true);
		notequal = new TextureRegion(texture, 35, 36, 35, 35);
		notequal.flip(false, true);
		average = new TextureRegion(texture, 70, 38, 38, 38);
		average.flip(false, true);
		check = new TextureRegion(texture, 0, 71, 41, 34);
		check.flip(false, true);

		// A 1x1 region taken from the sheet's top-left corner, the same corner where the settings
		// region starts.
		empty = new TextureRegion(texture, 0, 0, 1, 1);
		empty.flip(false, true);

		click = Gdx.audio.newSound(Gdx.files.internal("sounds/button.ogg"));
		lose = Gdx.audio.newSound(Gdx.files.internal("sounds/lose.mp3"));
		win = Gdx.audio.newSound(Gdx.files.internal("sounds/win.ogg"));
	}

	/**
	 * The regions are not disposed on their own because they only point into the shared texture,
	 * so freeing the texture covers them all.
	 */
	public static void dispose() {
		texture.dispose();
		click.dispose();
		lose.dispose();
		win.dispose();
	}
}
