/*
 * Checks a shape node's fill, outline, restored graphics colour and pen-dependent bounds on a
 * 12-by-12 image, and the order and count of a toggle model's change notifications.
 */
package app.layout;

import org.junit.jupiter.api.Test;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class DrawingTest {

    @Test
    void shapeNodePaintsFillAndOutlineAndGrowsBoundsByThePen() {
        ShapeNode node = new ShapeNode(new Rectangle(2, 2, 6, 6), Color.RED, null, Color.BLUE, new BasicStroke(1f));
        BufferedImage image = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.GREEN);

        node.paint(graphics);

        // Pixel 5,5 lies inside the 2,2,6,6 frame, 2,5 sits on its left edge under the outline,
        // and 0,0 is outside and still fully transparent.
        assertEquals(Color.RED.getRGB(), image.getRGB(5, 5));
        assertEquals(Color.BLUE.getRGB(), image.getRGB(2, 5));
        assertEquals(0, image.getRGB(0, 0));
        assertEquals(Color.GREEN, graphics.getColor());
        // The expected bounds widen the frame by one pixel per side for the 1-wide pen, and to
        // 0,0,10,10 for the 1.5-wide one.
        assertEquals(new Rectangle(1, 1, 8, 8), node.getBounds());
        node.setStroke(new BasicStroke(1.5f));
        assertEquals(new Rectangle(0, 0, 10, 10), node.getBounds());

        node.setFillPaint(Color.YELLOW);
        node.paint(graphics);
        assertEquals(Color.YELLOW.getRGB(), image.getRGB(5, 5));
    }

    @Test
    void toggleModelNotifiesOncePerChangeLastAddedListenerFirst() {
        ToggleModel model = new ToggleModel() { };
        List<String> heard = new ArrayList<>();
        model.addChangeListener(event -> heard.add("first"));
        model.addChangeListener(event -> heard.add("second"));

        model.select();
        // The second select changes nothing, so a single pair of notifications is expected, the
        // later-added listener first; deselect then adds a second pair, making four.
        model.select();
        assertEquals(List.of("second", "first"), heard);
        model.deselect();
        assertEquals(4, heard.size());
        assertFalse(model.isSelected());
    }
}
