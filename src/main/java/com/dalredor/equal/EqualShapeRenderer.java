/*
 * Adds rounded rectangles to libGDX's ShapeRenderer, both filled and as an outline of straight
 * lines. Both shapes take their corners from quarter circles centred radius in from each corner.
 * The filled shape covers the rest with a cross of three rectangles, and the outline joins the
 * corners with four edges. The caller must begin the renderer with the shape type each method
 * names and end it afterwards.
 */
package com.dalredor.equal;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;

/**
 * ShapeRenderer with rectangles whose corners are rounded by radius.
 */
public class EqualShapeRenderer extends ShapeRenderer {

    private static final int CORNER_SEGMENTS = 6;

    /**
     * Filled; needs ShapeType.Filled.
     */
    public void roundedRect(float x, float y, float width, float height, float radius) {
        // Full-height middle strip; the side strips fill the gaps between the arcs, so width and
        // height must be at least 2 * radius.
        super.rect(x + radius, y, width - 2 * radius, height);
        super.rect(x, y + radius, radius, height - 2 * radius);
        super.rect(x + width - radius, y + radius, radius, height - 2 * radius);
        super.arc(x + radius, y + radius, radius, 180f, 90f);
        super.arc(x + width - radius, y + radius, radius, 270f, 90f);
        super.arc(x + width - radius, y + height - radius, radius, 0f, 90f);
        super.arc(x + radius, y + height - radius, radius, 90f, 90f);
    }

    /**
     * The outline; needs ShapeType.Line.
     */
    public void roundedRectLine(float x, float y, float width, float height, float radius) {
        super.line(x + radius, y, x + width - radius, y);
        super.line(x + radius, y + height, x + width - radius, y + height);
        super.line(x, y + radius, x, y + height - radius);
        super.line(x + width, y + radius, x + width, y + height - radius);
        this.corner(x + radius, y + radius, radius, 180f);
        this.corner(x + width - radius, y + radius, radius, 270f);
        this.corner(x + width - radius, y + height - radius, radius, 0f);
        this.corner(x + radius, y + height - radius, radius, 90f);
    }

    private void corner(float x, float y, float radius, float start) {
        for (int i = 0; i < CORNER_SEGMENTS; i++) {
            // Six steps of 15 degrees each; e.g. start 180 gives 180 to 195, then 195 to 210, up
            // to 255 to 270.
            float from = start + i * 90f / CORNER_SEGMENTS;
            float to = from + 90f / CORNER_SEGMENTS;
            super.line(x + radius * MathUtils.cosDeg(from), y + radius * MathUtils.sinDeg(from), x + radius * MathUtils.cosDeg(to), y + radius * MathUtils.sinDeg(to));
        }
    }
}
