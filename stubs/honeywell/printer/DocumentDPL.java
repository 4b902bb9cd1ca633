// Stand-in for the Honeywell printer SDK (honeywell.printer, a device SDK that is not rebuilt): a
// label document. It keeps each text record as one plain line "row;column;font;rotation;text"
// (UTF-8), which getDocumentData hands back for the connection to send.
package honeywell.printer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class DocumentDPL {

    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    /** The plain records carry no format attributes, so this changes nothing. */
    public void setEnableAdvanceFormatAttribute(boolean enable) {
    }

    public void writeTextInternalBitmapped(String text, int font, int row, int column, ParametersDPL parameters) {
        // The SDK turns a text record into DPL printer commands; this semicolon-separated line is
        // the stub's own form.
        String line = row + ";" + column + ";" + font + ";" + parameters.getRotate() + ";" + text + "\n";
        byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
        data.write(bytes, 0, bytes.length);
    }

    public byte[] getDocumentData() {
        return data.toByteArray();
    }
}
