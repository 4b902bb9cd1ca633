/*
 * Replaces PdfDocument under Robolectric, recording every page as a bitmap and writing them out
 * with iText. startPage makes a new bitmap and a Page whose canvas draws into it. finishPage
 * appends that bitmap to the list. writeTo then emits one image-only PDF page per recorded bitmap,
 * in the order the pages were finished.
 */
package quaravia.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the device's PDF engine, which Robolectric lacks (android.graphics.pdf.PdfDocument's
 * natives are missing, so every page fails with "document is closed!"). A test that writes a PDF
 * through the app's code registers it with @Config(shadows = ShadowPdfDocument.class): each page's
 * canvas draws into a bitmap, and writeTo writes one PDF page per bitmap, as an image of the page
 * size, with the served iText library. Run it under @GraphicsMode(NATIVE) so the bitmaps hold the
 * drawn pixels.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    /**
     * The finished pages' bitmaps, in the order finishPage received them; writeTo reads all of
     * them.
     */
    private final List<Bitmap> pages = new ArrayList<>();
    /**
     * The bitmap of the page started last, which finishPage records, so each startPage must be
     * followed by its finishPage before the next page starts.
     */
    private Bitmap current;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        // The page size in points becomes the bitmap size in pixels, so a 595 by 842 page draws
        // into a 595 by 842 pixel bitmap.
        current = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        // Page's constructor is not public, so reflection builds the Page around a Canvas drawing
        // into the current bitmap, together with the caller's PageInfo.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(current)),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        // The page argument is not used; the bitmap from the matching startPage is what gets
        // stored.
        pages.add(current);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        Document pdf = new Document();
        try {
            // setCloseStream(false) keeps pdf.close() from closing the caller's stream, which
            // stays the caller's to close.
            PdfWriter.getInstance(pdf, out).setCloseStream(false);
            pdf.setMargins(0, 0, 0, 0);
            for (Bitmap page : pages) {
                // The size is set before open or newPage because iText applies it to the page that
                // starts next, so pages of different sizes each keep their own.
                pdf.setPageSize(new Rectangle(page.getWidth(), page.getHeight()));
                // The first bitmap opens the document and every later one starts a new page.
                if (pdf.isOpen()) pdf.newPage(); else pdf.open();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // PNG keeps the drawn pixels exactly; the quality value of 100 has no effect on
                // PNG.
                page.compress(Bitmap.CompressFormat.PNG, 100, png);
                Image image = Image.getInstance(png.toByteArray());
                image.setAbsolutePosition(0, 0);
                // Placing the image at the origin and scaling it to the page size, with zero
                // margins, makes it cover the whole page.
                image.scaleAbsolute(page.getWidth(), page.getHeight());
                pdf.add(image);
            }
        } catch (DocumentException e) {
            // iText's checked DocumentException is wrapped so the method keeps writeTo's
            // IOException signature.
            throw new IOException(e);
        }
        pdf.close();
    }

    /**
     * Nothing native is held, so close has nothing to release.
     */
    @Implementation
    protected void close() {
    }
}
