/*
 * Builds the PDF in memory. startPage and finishPage record canvases and pages in two lists, and
 * writeTo writes objects 1 to 3 (catalog, page tree, font), then a page object and a content
 * stream for each page, then the cross-reference table and trailer. Object numbers follow that
 * order: page i is object 4 + 2i and its contents are 5 + 2i, which the Kids list and each page's
 * Contents reference.
 */
package in.fensaro.teamtask;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test-side shadow for android.graphics.pdf.PdfDocument, whose renderer is native and which
 * Robolectric does not shadow. Each page hands out a canvas (Robolectric's default graphics keep what
 * is drawn on it); writeTo writes a plain PDF with one page per finished page, holding the texts that
 * were drawn on it (place, size and colour; in Helvetica). Use with @Config(shadows = ShadowPdfDocument.class).
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    /**
     * writeTo pairs pages.get(i) with canvases.get(i), so this holds only if pages are finished in
     * the order they were started and every started page is finished.
     */
    private final List<PdfDocument.Page> pages = new ArrayList<>();
    private final List<Canvas> canvases = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        Canvas canvas = new Canvas();
        canvases.add(canvas);
        // The Page is made through reflection, passing the new canvas and the page info.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(page);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> at = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            // For two pages this yields "4 0 R 6 0 R ".
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        add(pdf, at, "<</Type/Catalog/Pages 2 0 R>>", null);
        add(pdf, at, "<</Type/Pages/Kids[" + kids + "]/Count " + pages.size() + ">>", null);
        add(pdf, at, "<</Type/Font/Subtype/Type1/BaseFont/Helvetica/Encoding/WinAnsiEncoding>>", null);
        for (int i = 0; i < pages.size(); i++) {
            PdfDocument.PageInfo info = pages.get(i).getInfo();
            ShadowCanvas drawn = shadowOf(canvases.get(i));
            StringBuilder text = new StringBuilder();
            for (int t = 0; t < drawn.getTextHistoryCount(); t++) {
                ShadowCanvas.TextHistoryEvent e = drawn.getDrawnTextEvent(t);
                int c = e.paint.getColor();
                // The paint's colour is split into its red, green and blue bytes and alpha is
                // ignored: 0xFF336699 gives 0.200 0.400 0.600.
                text.append(String.format(Locale.US, "BT %.3f %.3f %.3f rg /F %.1f Tf %.1f %.1f Td (%s) Tj ET\n",
                        (c >> 16 & 255) / 255f, (c >> 8 & 255) / 255f, (c & 255) / 255f,
                        e.paint.getTextSize(), e.x,
                        info.getPageHeight() - e.y, e.text.replaceAll("([()\\\\])", "\\\\$1")));
            }
            add(pdf, at, "<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + info.getPageWidth() + " " + info.getPageHeight()
                    + "]/Resources<</Font<</F 3 0 R>>>>/Contents " + (5 + 2 * i) + " 0 R>>", null);
            // ISO-8859-1 bytes: characters outside it become '?'. Length is taken from these
            // bytes, not from the string.
            byte[] content = text.toString().getBytes(StandardCharsets.ISO_8859_1);
            add(pdf, at, "<</Length " + content.length + ">>", content);
        }
        // The table counts every object plus the free entry for object 0, each offset padded to
        // ten digits.
        StringBuilder tail = new StringBuilder("xref\n0 " + (at.size() + 1) + "\n0000000000 65535 f \n");
        for (int o : at) {
            tail.append(String.format(Locale.US, "%010d 00000 n \n", o));
        }
        // pdf.size() is read before the tail is written, so startxref points at the "xref" line.
        tail.append("trailer\n<</Size ").append(at.size() + 1).append("/Root 1 0 R>>\nstartxref\n")
                .append(pdf.size()).append("\n%%EOF\n");
        pdf.write(tail.toString().getBytes(StandardCharsets.US_ASCII));
        pdf.writeTo(out);
    }

    @Implementation
    protected void close() {
        pages.clear();
        canvases.clear();
    }

    /** Appends the next object (number at.size() + 1): its dictionary, then its stream if any. */
    private static void add(ByteArrayOutputStream pdf, List<Integer> at, String dict, byte[] stream)
            throws IOException {
        // The offset is taken before anything is written, so it is where the "N 0 obj" line
        // begins.
        at.add(pdf.size());
        pdf.write((at.size() + " 0 obj\n" + dict + (stream == null ? "" : "\nstream\n"))
                .getBytes(StandardCharsets.US_ASCII));
        if (stream != null) {
            pdf.write(stream);
            pdf.write("endstream".getBytes(StandardCharsets.US_ASCII));
        }
        pdf.write("\nendobj\n".getBytes(StandardCharsets.US_ASCII));
    }
}
