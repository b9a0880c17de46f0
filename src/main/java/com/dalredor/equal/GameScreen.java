package com.dalredor.equal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.dalredor.equal.entity.ApoButton;

/**
 * Base of the panel: a y-down 480 x 800 world, the fonts, the batch and renderer to draw with, the
 * buttons, the fixed think steps and the input, which it turns into the codes the models compare.
 */
public class GameScreen extends InputAdapter {

    public static BitmapFont font15, font20, font25, font30, font40;

    public SpriteBatch spriteBatch;

    protected ScreenModel model;

    private ApoButton[] buttons;

    private final EqualShapeRenderer renderer;

    private final OrthographicCamera camera;

    private final GlyphLayout glyphLayout = new GlyphLayout();

    /** Milliseconds not yet handed to think */
    private float thinkTime = 0;

    public GameScreen() {
        if (GameScreen.font15 == null) {
            GameScreen.font15 = this.createFont(15);
            GameScreen.font20 = this.createFont(20);
            GameScreen.font25 = this.createFont(25);
            GameScreen.font30 = this.createFont(30);
            GameScreen.font40 = this.createFont(40);
        }
        this.camera = new OrthographicCamera();
        this.camera.setToOrtho(true, EqualConstants.GAME_WIDTH, EqualConstants.GAME_HEIGHT);
        this.spriteBatch = new SpriteBatch();
        this.spriteBatch.setProjectionMatrix(this.camera.combined);
        this.renderer = new EqualShapeRenderer();
        this.renderer.setProjectionMatrix(this.camera.combined);
    }

    /**
     * libGDX's built-in font (15 px), flipped for the y-down world and scaled to size.
     */
    private BitmapFont createFont(int size) {
        BitmapFont font = new BitmapFont(true);
        font.getData().setScale(size / 15f);
        return font;
    }

    public ApoButton[] getButtons() {
        return this.buttons;
    }

    public void setButtons(ApoButton[] buttons) {
        this.buttons = buttons;
    }

    public EqualShapeRenderer getRenderer() {
        return this.renderer;
    }

    public void drawString(String text, float x, float y, float[] rgba, float alpha, BitmapFont font, boolean bCenterX) {
        this.drawString(text, x, y, rgba, alpha, font, bCenterX, false);
    }

    /**
     * y is the top of the line, or the middle of the text with bCenterY; x its left side, or its
     * middle with bCenterX.
     */
    public void drawString(String text, float x, float y, float[] rgba, float alpha, BitmapFont font, boolean bCenterX, boolean bCenterY) {
        this.glyphLayout.setText(font, text);
        if (bCenterX) {
            x -= this.glyphLayout.width / 2;
        }
        if (bCenterY) {
            y -= this.glyphLayout.height / 2;
        } else {
            y += font.getLineHeight() - font.getCapHeight();
        }
        this.spriteBatch.begin();
        font.setColor(rgba[0], rgba[1], rgba[2], rgba[3] * alpha);
        font.draw(this.spriteBatch, text, x, y);
        this.spriteBatch.end();
    }

    public void think(int delta) {
    }

    /**
     * Hands the elapsed time to think in steps of WAIT_TIME_THINK ms, then clears the screen.
     */
    public void render(float delta) {
        this.thinkTime += delta * 1000;
        while (this.thinkTime >= EqualConstants.WAIT_TIME_THINK) {
            this.thinkTime -= EqualConstants.WAIT_TIME_THINK;
            this.think(EqualConstants.WAIT_TIME_THINK);
        }
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * The codes the models compare: 27 Escape, 4 back, 37 Left, 39 Right, 13 Enter, 114 r,
     * 115 s, 111 o; 0 for every other key.
     */
    private int getKeyCode(int keycode) {
        switch (keycode) {
            case Input.Keys.ESCAPE: return 27;
            case Input.Keys.BACK: return 4;
            case Input.Keys.LEFT: return 37;
            case Input.Keys.RIGHT: return 39;
            case Input.Keys.ENTER: return 13;
            case Input.Keys.R: return 114;
            case Input.Keys.S: return 115;
            case Input.Keys.O: return 111;
            default: return 0;
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        int code = this.getKeyCode(keycode);
        this.model.keyPressed(code, (char) code);
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        int code = this.getKeyCode(keycode);
        this.model.keyButtonReleased(code, (char) code);
        return true;
    }

    private Vector3 toWorld(int screenX, int screenY) {
        return this.camera.unproject(new Vector3(screenX, screenY, 0));
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Vector3 point = this.toWorld(screenX, screenY);
        return this.model.mousePressed((int) point.x, (int) point.y, button == Input.Buttons.RIGHT);
    }

    /**
     * A click on a visible button plays the click sound while sound (button 8) is on and hands the
     * button's function to the model; only the first button hit counts.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Vector3 point = this.toWorld(screenX, screenY);
        this.model.mouseButtonReleased((int) point.x, (int) point.y, button == Input.Buttons.RIGHT);
        for (ApoButton apoButton : this.buttons) {
            if (apoButton.isBVisible() && apoButton.contains(point.x, point.y)) {
                if (this.buttons[8].isBSelect()) {
                    AssetLoader.click.play();
                }
                this.model.mouseButtonFunction(apoButton.getFunction());
                break;
            }
        }
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        Vector3 point = this.toWorld(screenX, screenY);
        return this.model.mouseMoved((int) point.x, (int) point.y);
    }
}
