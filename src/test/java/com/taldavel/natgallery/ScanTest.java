/*
 * Checks that a painting's number, shown as a QR code, makes the scanner finish with a result that
 * opens that painting in the list. The list starts ScanActivity for a result with request code 100
 * and the painting count. The test builds the scanner from that intent, feeds its detector a
 * generated frame in place of camera input, and hands the scanner's result back to the list. Codes
 * that are out of range or not numbers keep the scanner open without a result.
 */
package com.taldavel.natgallery;

import static com.taldavel.natgallery.Screens.search;
import static com.taldavel.natgallery.Screens.settle;
import static com.taldavel.natgallery.Screens.startList;
import static com.taldavel.natgallery.Screens.tap;
import static com.taldavel.natgallery.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taldavel.natgallery.scan.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** A painting's QR code, shown to the camera, opens that painting. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /** The camera's part: a frame showing a QR code with the text. */
    private static void showCode(ScanActivity scanner, String text) throws Exception {
        // Encodes the text as a 200 by 200 QR matrix and copies it into a bitmap pixel by pixel,
        // set bits black and the rest white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Reads the scanner's private detector field and feeds the frame straight to it, so no
        // camera is needed. settle lets the detection result reach the activity.
        BarcodeDetector detector = ReflectionHelpers.getField(scanner, "barcodeDetector");
        detector.receiveFrame(new Frame.Builder().setBitmap(bitmap).build());
        settle();
    }

    /** Taps the scan entry, scans the code and hands the scanner's result back to the list. */
    private static ScanActivity scan(ListActivity list, String code) throws Exception {
        tap(list, R.id.toolbar_bottom_scan);
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(100, request.requestCode);
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, request.intent).setup().get();
        showCode(scanner, code);
        // Only a finishing scanner has a result to hand back, so for rejected codes the list
        // receives nothing.
        if (scanner.isFinishing()) {
            shadowOf(list).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            settle();
        }
        return scanner;
    }

    @Test
    public void scannedNumberOpensThatPainting() throws Exception {
        ListActivity list = startList();
        ScanActivity scanner = scan(list, "7");
        // The list passes its painting count, 16, to the scanner.
        assertEquals(16, scanner.getIntent().getIntExtra("paintingsCount", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("Saint George Fighting the Dragon", text(list, R.id.itemNameDetail));
    }

    @Test
    public void scannedNumberOpensThatPaintingAfterASearch() throws Exception {
        ListActivity list = startList();
        search(list, "reznicek");
        // The search leaves only painting 6 in the list, yet the scanned number must still open
        // painting 7.
        scan(list, "7");
        assertEquals("Saint George Fighting the Dragon", text(list, R.id.itemNameDetail));
    }

    @Test
    public void otherCodesLeaveTheScannerOpen() throws Exception {
        ListActivity list = startList();
        // 0 and 17 lie just outside 1 to 16, and abc is not a number. Each must leave the scanner
        // running with no result intent.
        for (String code : new String[] {"0", "17", "abc"}) {
            ScanActivity scanner = scan(list, code);
            assertFalse(code, scanner.isFinishing());
            assertNull(code, shadowOf(scanner).getResultIntent());
        }
    }

    @Test
    public void backFromTheScannerGoesToTheList() throws Exception {
        ListActivity list = startList();
        ScanActivity scanner = scan(list, "abc");
        // Back on the scanner finishes it and explicitly starts ListActivity.
        scanner.onBackPressed();
        assertTrue(scanner.isFinishing());
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
    }
}
