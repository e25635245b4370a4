// Stand-in for crazycodeboy's TakePhoto (com.jph.takephoto.app.TakePhoto): picks a picture from
// the gallery or the camera and hands back a compressed copy.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {
    void onPickFromGallery();

    /** Takes a picture with the camera app, which writes it to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Picked pictures are then copied, scaled and compressed as config says. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
