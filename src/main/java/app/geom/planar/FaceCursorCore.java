package app.geom.planar;

import java.util.List;

/**
 * A cursor over faces.
 */
public class FaceCursorCore extends ListCursorCore {

    public FaceCursorCore(List faces) {
        super(faces);
    }

    public FaceCore face() {
        // The list must hold only faces.
        return (FaceCore) current();
    }
}
