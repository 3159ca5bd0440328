/*
 * Immutable landmark point holding its position in the source list, x, y and z coordinates, and a
 * visibility value.
 */
package app.landmarks;

public final class Landmark {
    public final int index;
    public final float visibility;
    public final float x;
    public final float y;
    public final float z;
    public Landmark(int index, float x, float y, float z, float visibility) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.z = z;
        this.visibility = visibility;
    }
}
