/*
 * Runs a two-step pick of a square picture: the camera or the gallery supplies an image, then the
 * system crop screen cuts a 300 by 300 JPEG into a fixed file. The two files are made once in the
 * constructor, photo.jpg for the shot and head.jpg for the cut, so each new pick overwrites the
 * last. cropPhoto only has a photo to read after a camera result.
 */
package app.base.lib.media.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 选择图片: asks the system's camera (request 100) or album (101) for an image, then its crop screen
 * (102) for a square cut of it. The host activity passes each result on: 100 to {@link #cropPhoto()},
 * 101 to {@link #cropImage(Uri)} with the picked image, and after 102 reads the cut image.
 */
public class ImagePicker {

    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_ALBUM = 101;
    public static final int REQUEST_CROP = 102;

    public Activity activity;
    public File photoFile;   // 拍照保存的图片
    public File cropFile;    // 裁剪后的图片

    public ImagePicker(Activity activity) {
        this.activity = activity;
        // the crop screen writes to a file path, so the cut goes where other apps may write
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // below 7.0 the photo is shared as a file path too, so it goes where other apps may write
        photoFile = new File(Build.VERSION.SDK_INT >= 24 ? activity.getCacheDir() : dir, "photo.jpg");
        cropFile = new File(dir, "head.jpg");
    }

    /**
     * 拍照
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture to photoFile instead of returning a small thumbnail
        // in the result, so cropPhoto can read it from there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(photoFile));
        // On 7.0 and up the URI is a content URI, and these flags let the camera app write through
        // it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 从相册选择
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 裁剪拍好的照片
     */
    public void cropPhoto() {
        cropImage(uriOf(photoFile));
    }

    /**
     * 裁剪图片, the cut is written to {@link #getCroppedImage()}
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // No bitmap comes back in the result intent; the cut exists only in cropFile.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public Bitmap getCroppedBitmap() {
        // Returns null when the file is missing or can't be decoded.
        return BitmapFactory.decodeFile(cropFile.getPath());
    }

    public File getCroppedImage() {
        return cropFile;
    }

    /**
     * 7.0 及以上通过 FileProvider 共享文件
     */
    public Uri uriOf(File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority is the package name plus .fileprovider; getUriForFile throws
            // IllegalArgumentException for a file outside the paths configured for that provider,
            // so photoFile's cache directory must be one of them.
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
