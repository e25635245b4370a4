// Stand-in for crazycodeboy's TakePhotoImpl (com.jph.takephoto.app): starts the gallery or camera
// app and turns its result into a JPEG copy in the cache dir.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Starts the gallery or camera app under its own request code, and on an OK result reports the
 * picture through the listener, with a JPEG copy in the cache dir when a CompressConfig was set;
 * any other result code reports a cancel. The outPutUri and compressConfig survive recreation only
 * through onSaveInstanceState and onCreate.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_FROM_GALLERY = 1001;
    private static final int PICK_FROM_CAPTURE = 1002;
    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), PICK_FROM_CAPTURE);
    }

    /** Compression runs at once in onActivityResult, so no dialog is shown whatever the flag. */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("outPutUri");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", outPutUri);
        outState.putSerializable("compressConfig", compressConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY && requestCode != PICK_FROM_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri uri = requestCode == PICK_FROM_CAPTURE ? outPutUri : data.getData();
        String originalPath = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        try {
            // Without onEnableCompress the picture is only reported, with no compressed copy.
            String compressPath = compressConfig == null ? null : compress(uri);
            listener.takeSuccess(new TResult(new TImage(originalPath, compressPath)));
        } catch (IOException e) {
            listener.takeFail(new TResult(new TImage(originalPath, null)), e.getMessage());
        }
    }

    /**
     * Writes the picture at uri, its longer side scaled down to maxPixel, as a JPEG into the cache
     * dir, lowering the quality until it fits maxSize bytes; returns its path.
     */
    private String compress(Uri uri) throws IOException {
        // Decoding and compressing run on the calling thread, which for onActivityResult is the
        // main thread, unlike the library, which compresses off the main thread.
        InputStream in = activity.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        in.close();
        if (bitmap == null) {
            throw new IOException("无法读取图片");
        }
        float scale = Math.min(1f, (float) compressConfig.getMaxPixel() / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > compressConfig.getMaxSize() && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(activity.getCacheDir(), System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(file);
        out.writeTo(fos);
        fos.close();
        return file.getPath();
    }
}
