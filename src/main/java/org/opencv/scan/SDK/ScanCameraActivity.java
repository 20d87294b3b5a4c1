/*
 * Opens the system camera straight from onCreate, having it write to a new timestamped JPEG in the
 * external cache directory. On return it opens ChoseImgActivity with that path only for a
 * successful, non-empty capture, and finishes itself either way.
 */
package org.opencv.scan.SDK;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

/** Takes a photo with the system camera into a file of its own, then hands it to ChoseImgActivity to crop. */
public class ScanCameraActivity extends AppCompatActivity {
    private File mPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhoto = new File(getExternalCacheDir(), "scan_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app can't write to a private file path, so the file is shared through a
        // FileProvider URI whose authority is the package name plus ".fileprovider".
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mPhoto));
        // Lets the camera app write the photo through the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A zero length shows that nothing was written to the file.
        if (resultCode == RESULT_OK && mPhoto.length() > 0) {
            startActivity(new Intent(this, ChoseImgActivity.class).putExtra("imgPath", mPhoto.getPath()));
        }
        finish();
    }
}
