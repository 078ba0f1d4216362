/*
 * Launches gallery, camera and crop activities and routes their results to an
 * ImageSelectionListener. Each launch first calls checkListener. It then creates, once, a temp
 * file in the external cache directory and passes its Uri as EXTRA_OUTPUT, and it starts the
 * intent with its own request code. The activity comes from fragment.d(), and the intent is
 * started either from that activity or through fragment.a. The host must forward its results to
 * onImageActivityResult, which matches the request code and RESULT_OK and calls the listener.
 * Gallery and camera share one file/Uri pair; cropping has its own.
 */
package com.seltevia.jam;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.q;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class ImageInputHelper {

    /**
     * onImageActivityResult ignores results with any other code, so these three must not clash
     * with codes the host uses itself.
     */
    private static final int GALLERY_REQUEST_CODE = 23;
    private static final int CAMERA_CAPTURE_REQUEST_CODE = 24;
    private static final int IMAGE_CROPPER_REQUEST_CODE = 25;

    private Activity activity;
    private q fragment;
    private ImageSelectionListener listener;
    /**
     * Each file is created at most once per helper and then reused, so a later pick or crop writes
     * into the same file.
     */
    private File pickerFile = null, cropFile = null;
    private Uri pickerUri = null, cropUri = null;

    /**
     * Creates an ImageInputHelper object where host is a Fragment
     */
    public ImageInputHelper(q fragment) {
        this.fragment = fragment;
        activity = fragment.d();
    }

    private void checkListener() {
        if (listener == null) {
            // The check runs at launch, so a missing listener fails at once instead of when the
            // result arrives.
            throw new RuntimeException("ImageSelectionListener must be set before calling " +
                    "openGalleryIntent(), openCameraIntent() or requestCropImage().");
        }
    }

    /**
     * Opens gallery chooser on Android
     */
    public void openGalleryIntent() {
        checkListener();

        if (pickerFile == null) {
            // The suffix is appended as given, so names look like choose<random>png.
            // getExternalCacheDir can be null, and then the default temp directory is used. If
            // creation throws, pickerUri stays null and the next call tries again.
            try {
                pickerFile = File.createTempFile("choose", "png",
                        activity.getExternalCacheDir());
                pickerUri = Uri.fromFile(pickerFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Intent chooseFromGalleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        chooseFromGalleryIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, pickerUri);

        // With no fragment held, the activity starts the intent. Otherwise the intent and the same
        // code go to fragment.a.
        if(fragment==null){
            activity.startActivityForResult(chooseFromGalleryIntent, GALLERY_REQUEST_CODE);
        }
        else{
            fragment.a(chooseFromGalleryIntent, GALLERY_REQUEST_CODE);
        }
    }



    /**
     * Handles Image chooser/cropper activity's result and passes the selected,
     * captured or cropped image to the listener.
     *
     * @param requestCode request code from onActivityResult
     * @param resultCode  result code from onActivityResult
     * @param data        Intent data from onActivityResult
     */
    public void onImageActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on; cancelled or failed results do nothing. Gallery uses the Uri
        // returned in data, while camera and crop report the EXTRA_OUTPUT Uri they supplied.
        if (requestCode == GALLERY_REQUEST_CODE &&
                resultCode == Activity.RESULT_OK) {
            Log.d("ImageInputHelper", "Image selected from gallery");
            listener.onImageSelectedFromGallery(data.getData(),pickerFile);
        } else if (requestCode == CAMERA_CAPTURE_REQUEST_CODE &&
                resultCode == Activity.RESULT_OK) {
            Log.d("ImageInputHelper", "Image selected from camera");
            listener.onImageTakenFromCamera(pickerUri,pickerFile);
        } else if (requestCode == IMAGE_CROPPER_REQUEST_CODE &&
                resultCode == Activity.RESULT_OK) {
            Log.d("ImageInputHelper", "Image returned from crop");
            listener.onImageCropped(cropUri,cropFile);
        }
    }

    /**
     * Invokes cropping intent for an image.
     *
     * @param imageUri image uri that needs to be cropped
     * @param ASPECT_X aspect ratio X for crop
     * @param ASPECT_Y aspect ration Y for crop
     * @param OUTPUT_X output image X size
     * @param OUTPUT_Y output image Y size
     */
    public void requestCropImage(Uri imageUri, int OUTPUT_X, int OUTPUT_Y, int ASPECT_X, int ASPECT_Y) {
        // Note the argument order: output size comes first, then aspect ratio.
        checkListener();

        if (cropFile == null) {
            try {
                cropFile = File.createTempFile("crop", "png", activity.getExternalCacheDir());
                cropUri = Uri.fromFile(cropFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // outputX/outputY, aspectX/aspectY, scale and noFaceDetection are extras read by the app
        // that handles this crop action. The result is written to cropUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputX", OUTPUT_X);
        intent.putExtra("outputY", OUTPUT_Y);
        intent.putExtra("aspectX", ASPECT_X);
        intent.putExtra("aspectY", ASPECT_Y);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);

        if(fragment==null){
            activity.startActivityForResult(intent, IMAGE_CROPPER_REQUEST_CODE);
        }
        else{
            fragment.a(intent, IMAGE_CROPPER_REQUEST_CODE);
        }
    }

    /**
     * Sets listener to get event callbacks for image selected/captured/cropped.
     *
     * @param listener ImageSelectionListener listener
     */
    public void setImageSelectionListener(ImageSelectionListener listener) {
        // Must be called before any open or crop method, because checkListener throws otherwise.
        this.listener = listener;
    }

    /**
     * Opens camera chooser on Android.
     */
    public void openCameraIntent() {
        checkListener();

        if (pickerFile == null) {
            try {
                pickerFile = File.createTempFile("choose", "png",
                        activity.getExternalCacheDir());
                pickerUri = Uri.fromFile(pickerFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The camera writes the captured image to pickerUri, which is why the result path reports
        // that Uri instead of one from data.
        Intent takePictureFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureFromCameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, pickerUri);

        if(fragment==null){
            activity.startActivityForResult(takePictureFromCameraIntent, CAMERA_CAPTURE_REQUEST_CODE);
        }
        else{
            fragment.a(takePictureFromCameraIntent, CAMERA_CAPTURE_REQUEST_CODE);
        }
    }




}
