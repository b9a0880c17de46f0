/*
 * A clickable rectangle that the screens place, show or hide, mark as selected and draw. Hit tests
 * use the stored position, while drawing can shift the button by an offset without changing that
 * position. The box is drawn first, then the selection frame over it, then the label and image
 * centred on top. The function string is what GameScreen hands to the current model when the
 * button is clicked.
 */
package com.dalredor.equal.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;

/**
 * A button: a rounded box with a label and an image. A selected button (an option that is on) gets
 * a white frame.
 */
public class ApoButton {

    private float x;
    private final float y;
    private final float width;
    private final float height;
    private final String function;
    private final String text;
    /**
     * Kept as given, so null still means the default colour when the button is drawn.
     */
    private final float[] color;
    private TextureRegion image;

    /**
     * Only visible buttons are drawn, and GameScreen skips invisible ones when matching a click.
     */
    private boolean bVisible = true;
    /**
     * Shown as the white frame; for button 8 it also decides whether clicks play the click sound.
     */
    private boolean bSelect = false;

    /**
     * @param image may be null
     * @param color the box's colour, or null for EqualConstants.COLOR_BUTTONS
     */
    public ApoButton(TextureRegion image, float x, float y, float width, float height, String function, String text, float[] color) {
        this.image = image;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.function = function;
        this.text = text;
        this.color = color;
    }

    public boolean isBVisible() {
        return this.bVisible;
    }

    public void setBVisible(boolean bVisible) {
        this.bVisible = bVisible;
    }

    public boolean isBSelect() {
        return this.bSelect;
    }

    public void setBSelect(boolean bSelect) {
        this.bSelect = bSelect;
    }

    public void setImage(TextureRegion image) {
        this.image = image;
    }

    public float getX() {
        return this.x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return this.y;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public String getFunction() {
        return this.function;
    }

    /**
     * Half-open test: the left and top edges count, the right and bottom do not, so buttons placed
     * edge to edge never both match one point. E.g. x 90 with width 300 covers 90 up to but not
     * including 390.
     */
    public boolean contains(float x, float y) {
        return x >= this.x && x < this.x + this.width && y >= this.y && y < this.y + this.height;
    }

    public void render(GameScreen panel) {
        this.render(panel, 0, 0);
    }

    /**
     * Draws the button moved by changeX / changeY; an invisible one draws nothing.
     */
    public void render(GameScreen panel, int changeX, int changeY) {
        if (!this.bVisible) {
            return;
        }
        float x = this.x + changeX;
        float y = this.y + changeY;
        // A null colour falls back to the shared button colour on every draw, so the button
        // follows whatever that array holds at that moment.
        float[] color = (this.color != null) ? this.color : EqualConstants.COLOR_BUTTONS;
        panel.getRenderer().begin(ShapeRenderer.ShapeType.Filled);
        panel.getRenderer().setColor(color[0], color[1], color[2], 1.0f);
        panel.getRenderer().roundedRect(x, y, this.width, this.height, 6);
        panel.getRenderer().end();
        if (this.bSelect) {
            panel.getRenderer().begin(ShapeRenderer.ShapeType.Line);
            panel.getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1.0f);
            // The line width is raised only for the frame and reset to 1 after end, which is when
            // the renderer flushes its lines, so other lines keep width 1.
            Gdx.gl20.glLineWidth(3);
            panel.getRenderer().roundedRectLine(x, y, this.width, this.height, 6);
            panel.getRenderer().end();
            Gdx.gl20.glLineWidth(1);
        }
        // Passes the centre of the shifted box, so the label and image sit in its middle.
        this.renderContent(panel, x + this.width / 2, y + this.height / 2);
    }

    /**
     * The label and the image, centred on x / y.
     */
    protected void renderContent(GameScreen panel, float x, float y) {
        if (!this.text.isEmpty()) {
            panel.drawString(this.text, x, y, EqualConstants.COLOR_WHITE, 1.0f, GameScreen.font25, true, true);
        }
        if (this.image != null) {
            panel.spriteBatch.begin();
            panel.spriteBatch.draw(this.image, x - this.image.getRegionWidth() / 2f, y - this.image.getRegionHeight() / 2f);
            panel.spriteBatch.end();
        }
    }
}
