/*
 * Draws a one-page invoice for an FsCustomerInvoice on a PdfDocument canvas, writes it to an
 * invoices folder in the app cache and returns a FileProvider content Uri for that file. The
 * layout is a single left column whose baseline y advances by fixed steps after each line.
 * Optional lines such as phone, GSTIN, customer mobile and footer add space only when present, and
 * paint supplies the four text styles.
 */
package in.fensaro.teamtask.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import androidx.core.content.FileProvider;

import in.fensaro.teamtask.findservice.FsCustomerInvoice;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Generates a simple PDF invoice using Android's built-in PdfDocument. */
public final class CustomerInvoicePdfHelper {

    private CustomerInvoicePdfHelper() {
    }

    public static Uri createPdf(Context context, FsCustomerInvoice inv) throws Exception {
        PdfDocument doc = new PdfDocument();
        // PdfDocument sizes are in points of 1/72 inch, so 595 by 842 is an A4 page.
        int pageWidth = 595;
        int pageHeight = 842;
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
        PdfDocument.Page page = doc.startPage(pageInfo);
        Canvas canvas = page.getCanvas();

        Paint titlePaint = paint(18, true, 0xFF1565C0);
        Paint textPaint = paint(11, true, 0xFF1A1A1A);
        Paint small = paint(10, false, 0xFF1A1A1A);
        Paint muted = paint(10, false, 0xFF546E7A);

        // y is the baseline of the next text line, starting 40 points from the top with a 40 point
        // left margin.
        float y = 40;
        float left = 40;

        String biz = inv.getProviderBusiness();
        // The title falls back from business name to provider name, and then to the word
        // "Invoice".
        if (biz.isEmpty()) biz = inv.getProviderName();
        canvas.drawText(biz.isEmpty() ? "Invoice" : biz, left, y, titlePaint);
        y += 22;
        if (!inv.getProviderMobile().isEmpty()) {
            canvas.drawText("Phone: " + inv.getProviderMobile(), left, y, muted);
            y += 14;
        }
        if (!inv.getProviderGstin().isEmpty()) {
            canvas.drawText("GSTIN: " + inv.getProviderGstin(), left, y, muted);
            y += 14;
        }
        y += 8;
        canvas.drawText("INVOICE  " + inv.getInvoiceNumber(), left, y, textPaint);
        y += 16;
        canvas.drawText("Date: " + inv.getInvoiceDate() + "   Status: " + inv.getPaymentStatus().toUpperCase(), left, y, small);
        y += 24;

        canvas.drawText("BILL TO", left, y, textPaint);
        y += 14;
        canvas.drawText(inv.getCustomerName(), left, y, small);
        y += 14;
        if (!inv.getCustomerMobile().isEmpty()) {
            canvas.drawText(inv.getCustomerMobile(), left, y, muted);
            y += 14;
        }
        y += 12;

        List<FsCustomerInvoice.Item> items = inv.getItems();
        // Each item takes 15 points and the loop stops once y passes 700, so later items are not
        // drawn. With every optional header line present, items start at y=192, so 34 items are
        // drawn before the break.
        for (FsCustomerInvoice.Item it : items) {
            String line = it.getItemName() + "  x" + it.getQuantity() + " @ "
                    + it.getRate() + " = Rs " + it.getAmount();
            canvas.drawText(line, left, y, small);
            y += 15;
            if (y > 700) break;
        }

        // After the largest break y is 702, so the total lands at 750 and any footer at 774, still
        // inside the 842 point page.
        y += 16;
        canvas.drawText("Subtotal: Rs " + inv.getSubtotal(), left, y, small);
        y += 14;
        canvas.drawText("CGST/SGST/IGST: " + inv.getCgstAmount() + " / "
                + inv.getSgstAmount() + " / " + inv.getIgstAmount(), left, y, small);
        y += 18;
        canvas.drawText("TOTAL: Rs " + inv.getGrandTotal(), left, y, titlePaint);

        if (!inv.getInvoiceFooter().isEmpty()) {
            y += 24;
            canvas.drawText(inv.getInvoiceFooter(), left, y, muted);
        }

        doc.finishPage(page);

        // If the folder cannot be created, the document is closed before the exception is thrown.
        File dir = new File(context.getCacheDir(), "invoices");
        if (!dir.exists() && !dir.mkdirs()) {
            doc.close();
            throw new Exception("Cannot create invoice folder");
        }
        // Characters outside letters, digits, underscore and hyphen become "_", for example "A/B
        // 7" becomes "A_B_7.pdf"; the same invoice number overwrites its earlier file.
        String safe = inv.getInvoiceNumber().replaceAll("[^A-Za-z0-9_-]", "_");
        File out = new File(dir, safe + ".pdf");
        FileOutputStream fos = new FileOutputStream(out);
        doc.writeTo(fos);
        fos.close();
        doc.close();

        // getUriForFile needs a provider registered under this authority whose paths cover the
        // cache invoices folder.
        return FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", out);
    }

    /**
     * Anti-aliased paint; bold is faked by the renderer rather than chosen through a bold
     * typeface, and color is ARGB.
     */
    private static Paint paint(float size, boolean bold, int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(size);
        p.setFakeBoldText(bold);
        p.setColor(color);
        return p;
    }
}
