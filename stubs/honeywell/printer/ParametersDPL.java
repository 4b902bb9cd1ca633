// Stand-in for the Honeywell printer SDK (honeywell.printer, a device SDK that is not rebuilt):
// the print settings of a DPL text record.
package honeywell.printer;

public class ParametersDPL {

    /**
     * Only Rotate_0 is defined here; the SDK's Rotation also has 90, 180 and 270 degree turns.
     */
    public enum Rotation { Rotate_0 }

    private Rotation rotate = Rotation.Rotate_0;

    public void setRotate(Rotation rotate) {
        this.rotate = rotate;
    }

    Rotation getRotate() {
        return rotate;
    }
}
