/*
 * Mutable 3D vector; length gives its Euclidean norm, so (3, 4, 0) gives 5.
 */
package app.cage;

// 三维矢量。
final class Vector3
{
    public double length()
    {
        return Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
    }

    public double x;
    public double y;
    public double z;
}
