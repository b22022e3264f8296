package numeric;

/**
 * What a sort groups by. The mode flag is never set, so it stays 0.
 */
public class SortSpec {

    /**
     * Static, so a single value is shared by every user.
     */
    public static int mode;
}
