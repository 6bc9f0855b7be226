/*
 * Scans QR codes with the back camera and returns the first code whose numeric value lies between
 * 1 and the caller's paintingsCount extra. The code comes back as a Barcode under the "barcode"
 * extra with RESULT_OK, and the activity then finishes. The preview surface's callbacks start the
 * camera source when the surface is created and stop it when the surface is destroyed. The camera
 * source passes frames to the detector, whose processor checks the detections. onDestroy releases
 * the camera source.
 */
package com.taldavel.natgallery.scan;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.taldavel.natgallery.ListActivity;
import com.taldavel.natgallery.R;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

public class ScanActivity extends AppCompatActivity {

    SurfaceView preview;
    BarcodeDetector barcodeDetector;
    CameraSource cameraSource;
    /**
     * popBackStack is asynchronous, so the entry count does not change during the loop and one pop
     * is queued per entry.
     */
    public void clearBackStack() {
        FragmentManager manager = getFragmentManager();
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            manager.popBackStack();
        }
    }

    /**
     * Back always leads to a fresh ListActivity rather than to whatever activity started this one.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, ListActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_layout);

        clearBackStack();

        preview = findViewById(R.id.camera);
        preview.setZOrderMediaOverlay(true);
        preview.getHolder();

        // QR codes only
        barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build();

        // finish() does not end onCreate, so the camera and callback setup below still runs.
        if(!barcodeDetector.isOperational()){
            Toast.makeText(getApplicationContext(), "Sorry, Couldn't setup the detector", Toast.LENGTH_LONG).show();
            this.finish();
        }

        // The fps and preview size are requests that the camera may round to a size it supports;
        // building with the detector sends every frame to it.
        cameraSource = new CameraSource.Builder(this,barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedFps(24.0f)
                .setAutoFocusEnabled(true)
                .setRequestedPreviewSize(1920, 1024)
                .build();


        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // The camera only starts if permission was already granted; nothing here
                    // requests it, so without it there is no preview and no detections.
                    if ( ContextCompat.checkSelfPermission(ScanActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                        cameraSource.start(preview.getHolder());

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

                cameraSource.stop();
            }
        });


        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {

                // Only the first detected code is considered when several are in view.
                SparseArray<Barcode> qrcodes= detections.getDetectedItems();
                if(qrcodes.size() > 0) {
                    String id = qrcodes.valueAt(0).displayValue;
                    try {
                        // A non-numeric value throws and is ignored, so scanning continues.
                        int id_number = Integer.parseInt(id);

                        Intent intent_getter = getIntent();
                        int count_painting = intent_getter.getIntExtra("paintingsCount", 0);

                        // With a count of 5, ids 1 to 5 are accepted and 0 or 6 are ignored. A
                        // missing extra defaults to 0, so no code is accepted.
                        if (id_number-1 > -1 && id_number-1 < count_painting){
                            Intent intent_setter = new Intent();
                            // Barcode is Parcelable, so the whole detection is returned, not just
                            // its number.
                            intent_setter.putExtra("barcode", qrcodes.valueAt(0));
                            setResult(RESULT_OK, intent_setter);
                            finish();
                        }

                    } catch(NumberFormatException e){

                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also releases the barcode detector that the camera source feeds.
        cameraSource.release();
    }
}
