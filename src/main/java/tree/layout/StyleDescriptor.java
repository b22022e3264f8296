package tree.layout;

/**
 * The style of the lines of graph elements: a kind of line ({@link StyleKind}) and its level, the
 * line width.
 */
public class StyleDescriptor {

    /**
     * A new descriptor draws a solid line of level 1.
     */
    private byte kind = StyleKind.STANDARD;

    private int level = 1;

    public byte getKind() {
        return kind;
    }

    public void setKind(byte kind) {
        this.kind = kind;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
