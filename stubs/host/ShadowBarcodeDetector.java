/*
 * Stand-in for the device's camera and Play services' barcode module, which these machines lack:
 * a Robolectric shadow of BarcodeDetector that reports itself operational and decodes a QR code
 * from a frame's bitmap with ZXing. A frame handed to the detector's receiveFrame plays the
 * camera's part. Registered for every run in robolectric.properties.
 */
package host;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BarcodeDetector.class)
public class ShadowBarcodeDetector {

    @Implementation
    protected boolean isOperational() {
        return true;
    }

    @Implementation
    protected SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> found = new SparseArray<>();
        // Unlike the real detector, this reads only bitmap frames and finds only QR codes, at most
        // one per frame under key 0, with no bounding box or corner points.
        Bitmap bitmap = frame.getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
            Barcode barcode = new Barcode();
            barcode.rawValue = text;
            barcode.displayValue = text;
            barcode.format = Barcode.QR_CODE;
            found.put(0, barcode);
        } catch (ReaderException e) {
            // No QR code in this frame.
        }
        return found;
    }
}
