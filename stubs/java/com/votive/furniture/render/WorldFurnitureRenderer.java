// Stand-in for Votive Furniture's world renderer: draws the pieces within range of the camera.
package com.votive.furniture.render;

public class WorldFurnitureRenderer {
    /** Returns how many of the pieces, at these distances from the camera, are drawn. */
    public int onRender(double[] distances, double renderDistance) {
        double maxDist = renderDistance;
        int drawn = 0;
        for (double d : distances) if (d <= maxDist) drawn++;
        return drawn;
    }
}
