/*
 * A round variant of the button, used for the two answer buttons. It draws a background disc, then
 * a button-coloured disc whose radius shows the time left, then a white ring, and finally the
 * centred label and image. The radius is half the width, and the centre lies radius to the right
 * of and below the stored corner, so the inherited hit rectangle encloses the circle.
 */
package com.dalredor.equal.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.dalredor.equal.EqualConstants;
import com.dalredor.equal.GameScreen;

/**
 * A round answer button (equal / not equal) whose filling shrinks with the time left.
 */
public class ApoButtonEqual extends ApoButton {

    public ApoButtonEqual(TextureRegion image, float x, float y, float width, float height, String function, String text) {
        super(image, x, y, width, height, function, text, null);
    }

    @Override
    public void render(GameScreen panel, int changeX, int changeY) {
        // The inherited render shows the full disc, so drawing through the base class never shows
        // the timer.
        this.render(panel, changeX, changeY, true, 0);
    }

    /**
     * @param bFull true fills the whole circle, false fills it to timeRadius (at most its radius)
     */
    public void render(GameScreen panel, int changeX, int changeY, boolean bFull, float timeRadius) {
        if (!this.isBVisible()) {
            return;
        }
        float radius = this.getWidth() / 2;
        float x = this.getX() + radius + changeX;
        float y = this.getY() + radius + changeY;
        panel.getRenderer().begin(ShapeRenderer.ShapeType.Filled);
        panel.getRenderer().setColor(EqualConstants.COLOR_TIME_BACKGROUND[0], EqualConstants.COLOR_TIME_BACKGROUND[1], EqualConstants.COLOR_TIME_BACKGROUND[2], 1.0f);
        panel.getRenderer().circle(x, y, radius);
        panel.getRenderer().setColor(EqualConstants.COLOR_BUTTONS[0], EqualConstants.COLOR_BUTTONS[1], EqualConstants.COLOR_BUTTONS[2], 1.0f);
        // Capped at the radius so a large timer value never draws past the ring; e.g. width 94
        // gives radius 47, and timeRadius 60 draws 47.
        panel.getRenderer().circle(x, y, bFull ? radius : Math.min(timeRadius, radius));
        panel.getRenderer().end();
        panel.getRenderer().begin(ShapeRenderer.ShapeType.Line);
        panel.getRenderer().setColor(EqualConstants.COLOR_WHITE[0], EqualConstants.COLOR_WHITE[1], EqualConstants.COLOR_WHITE[2], 1.0f);
        Gdx.gl20.glLineWidth(3);
        panel.getRenderer().circle(x, y, radius);
        panel.getRenderer().end();
        Gdx.gl20.glLineWidth(1);
        this.renderContent(panel, x, y);
    }
}
