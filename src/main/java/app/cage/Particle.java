/*
 * Per-node state for a force-directed simulation. The constructor sets fixed defaults, derives
 * energy from node size and picks a start position by placement code. The remaining public fields
 * start at zero or null for the simulation to fill.
 */
package app.cage;

import app.geom.LayoutGraphModel;
import app.support.BundleGroup;
import app.treemap.GraphNode;
import app.treemap.LinkedMap;

// 力导向布局中的粒子（节点）表示。
class Particle
{
    Particle(GraphNode vertex, double weight, boolean fixed, double extent, int seed, BundleGroup random, LayoutGraphModel model, byte placement)
    {
        // 初始化粒子属性
        boolean short_circuit = EdgeSorter.short_circuit;
        this.vertex = vertex;
        this.tolerance = 1.0E-004D;
        this.fixed = fixed;
        this.weight = weight;
        this.speedLimit = 1.0D;
        // Energy is a quarter of width plus height, so a 40 by 20 node gets 15.
        this.energy = ((model.getWidth(vertex) + model.getHeight(vertex)) / 4.0D);
        this.radius = extent;

        this.velocity = new Vector3();
        double scale;
        placed: {
            switch (placement) {
            case 0:
                // 在 ±scale 范围内随机散布节点
                scale = 0.45D * extent * Math.sqrt(seed);
                // For extent 10 and seed 4, scale is 0.45 * 10 * 2 = 9, so each coordinate falls
                // between -9 and 9.
                this.x = random.between(-scale, scale);
                this.y = random.between(-scale, scale);
                this.z = random.between(-scale, scale);
                if (short_circuit)
                    break;
                return;

            // Placement 1 puts the particle at the origin.
            case 1:
                break;

            // Any other code starts the particle from the node's center in the model.
            default:
                break placed;
            }
            this.z = 0.0D;
            this.y = 0.0D;
            this.x = 0.0D;
            if (!(short_circuit))
                return;
        }
        // 以节点当前坐标为起点
        this.x = model.getCenterX(vertex);
        this.y = model.getCenterY(vertex);
        // Fixed particles get a random depth within 0.3 of extent on either side; other particles
        // stay flat at z 0.
        if (this.fixed) {
            this.z = random.between(-extent * 0.3D, extent * 0.3D);
            if (!(short_circuit))
                return;
        }
        this.z = 0.0D;
    }

    public final GraphNode vertex;
    public double stepSize;
    public double halfSize;
    public double damping;
    public double tolerance;
    public double weight;
    public double x;
    public double y;
    public double z;
    public double energy;
    public double speedLimit;
    public final boolean fixed;
    public int iteration;
    public byte kind;
    public Particle parent;
    public double radius;
    public double restLength;
    public LinkedMap neighbors;
    public Vector3 velocity;
    public double friction;
    public double temperature;
}
