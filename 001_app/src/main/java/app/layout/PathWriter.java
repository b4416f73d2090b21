/*
 * Declares a path sink that counts points, exposes first and last parts, and appends coordinate
 * arrays or a GeneralPath.
 */
package app.layout;

import java.awt.geom.GeneralPath;

public interface PathWriter {
    public int getPointCount();

    public PathWriter getFirst();

    public PathWriter getLast();

    public int appendDoubles(double[] coords);

    public int appendFloats(float[] coords);

    public void appendPath(GeneralPath path);
}
