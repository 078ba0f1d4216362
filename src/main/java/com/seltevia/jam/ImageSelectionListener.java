/*
 * Callback for a chosen picture, with one method per source: crop, gallery or camera. Each method
 * gets the picture's Uri and File.
 */
package com.seltevia.jam;

import android.net.Uri;

import java.io.File;

/**
 * Told of the picture that ImageInputHelper brought back from the gallery, the camera or the crop.
 */
public interface ImageSelectionListener {
    void onImageCropped(Uri uri, File file);

    void onImageSelectedFromGallery(Uri uri, File file);

    void onImageTakenFromCamera(Uri uri, File file);
}
