// Replacement for PictureSelector (com.luck.picture.lib), written for this project: the options
// of one camera or gallery request, the intent it starts, and the reading of its result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private static final String TAG = "PictureSelector";
    /** Longest side, in pixels, of a compressed image. */
    private static final int COMPRESS_MAX_SIDE = 1920;
    private static final int COMPRESS_QUALITY = 80;
    private static final String[] EXIF_TAGS = {
            ExifInterface.TAG_DATETIME,
            ExifInterface.TAG_GPS_LATITUDE,
            ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE,
            ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP,
            ExifInterface.TAG_GPS_DATESTAMP,
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL
    };

    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;

    /**
     * The theme, the preview, click-sound and size options, synOrAsy and minSelectNum are stored
     * but never read here, since no picker screens of the library's own exist for them to shape;
     * mimeType is unused too, as only images are ever asked for.
     */
    private int themeStyleId;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean previewImage;
    private boolean previewEggs;
    private boolean compress;
    private boolean synchronous = true;
    private int minimumCompressSize = 100;
    private String compressSavePath;
    private boolean openClickSound;
    private int overrideWidth;
    private int overrideHeight;

    private Context appContext;
    private File cameraFile;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel previewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        this.previewEggs = previewEggs;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synchronous) {
        this.synchronous = synchronous;
        return this;
    }

    /**
     * Images no bigger than this many KB are not compressed.
     */
    public PictureSelectionModel minimumCompressSize(int kb) {
        this.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        this.compressSavePath = path;
        return this;
    }

    public PictureSelectionModel openClickSound(boolean openClickSound) {
        this.openClickSound = openClickSound;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /**
     * Starts the platform camera or picker; the result comes back to the activity's
     * onActivityResult under requestCode.
     */
    public void forResult(int requestCode) {
        Activity activity = selector.getActivity();
        if (activity == null) {
            return;
        }
        appContext = activity.getApplicationContext();
        Intent intent;
        if (camera) {
            cameraFile = newLocalFile(activity, "jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri(activity, cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // The platform picker sets no cap on how many items are picked, so readResult keeps
            // only the first maxSelectNum: with 5 picked and maxSelectNum 3, 3 come back, where
            // the library's own picker stops the user at the limit.
            if (selectionMode == PictureConfig.MULTIPLE && maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        PictureSelector.setPendingRequest(this);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike the library, where obtainMultipleResult only reads a list carried in the intent, this
     * copies content to local files and compresses it on the calling thread, which is usually the
     * main thread in onActivityResult.
     */
    List<LocalMedia> readResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (appContext == null) {
            return result;
        }
        if (camera) {
            if (cameraFile != null && cameraFile.length() == 0 && data != null) {
                // A camera app that ignores EXTRA_OUTPUT hands back a small bitmap instead.
                Bundle extras = data.getExtras();
                Object thumbnail = extras == null ? null : extras.get("data");
                if (thumbnail instanceof Bitmap) {
                    writeJpeg((Bitmap) thumbnail, cameraFile, 100);
                }
            }
            if (cameraFile != null && cameraFile.length() > 0) {
                result.add(new LocalMedia(cameraFile.getAbsolutePath(), "image/jpeg"));
            }
        } else if (data != null) {
            int limit = selectionMode == PictureConfig.SINGLE ? 1 : Math.max(maxSelectNum, 1);
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                if (result.size() >= limit) {
                    break;
                }
                String type = appContext.getContentResolver().getType(uri);
                String path = localPath(uri, type);
                if (path != null) {
                    result.add(new LocalMedia(path, type == null ? "image/jpeg" : type));
                }
            }
        }
        if (compress) {
            for (LocalMedia media : result) {
                compressImage(media);
            }
        }
        return result;
    }

    private Uri outputUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".picture.provider", file);
        }
        return Uri.fromFile(file);
    }

    private File newLocalFile(Context context, String extension) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            dir = new File(context.getCacheDir(), "picture");
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + "." + extension);
    }

    /**
     * A file path for the picked uri: the path of a file uri, otherwise a local copy of the
     * content.
     */
    private String localPath(Uri uri, String type) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File copy = newLocalFile(appContext, extension == null ? "jpg" : extension);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "cannot read " + uri, e);
            copy.delete();
            return null;
        }
        return copy.length() > 0 ? copy.getAbsolutePath() : null;
    }

    /**
     * This stands in for the library's own compressor by downscaling in powers of two and
     * re-encoding as JPEG. For a 4000-pixel long side, sample becomes 2 (4000/2 = 2000 ≥ 1920) but
     * not 4 (4000/4 = 1000), so a 2000-pixel image is written at quality 80.
     */
    private void compressImage(LocalMedia media) {
        File source = new File(media.getPath());
        if (source.length() <= minimumCompressSize * 1024L) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return;
        }
        File dir = compressSavePath == null ? null : new File(compressSavePath);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            dir = new File(appContext.getCacheDir(), "picture_compress");
            dir.mkdirs();
        }
        File target = new File(dir, "CMP_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + ".jpg");
        boolean written = writeJpeg(bitmap, target, COMPRESS_QUALITY);
        bitmap.recycle();
        if (!written) {
            return;
        }
        copyExif(source, target);
        media.setCompressPath(target.getAbsolutePath());
        media.setCompressed(true);
    }

    private static boolean writeJpeg(Bitmap bitmap, File target, int quality) {
        try (OutputStream out = new FileOutputStream(target)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + target, e);
            return false;
        }
    }

    /**
     * The compressed copy keeps the time, place and orientation of the original.
     */
    private static void copyExif(File source, File target) {
        try {
            ExifInterface from = new ExifInterface(source.getPath());
            ExifInterface to = new ExifInterface(target.getPath());
            for (String tag : EXIF_TAGS) {
                String value = from.getAttribute(tag);
                if (value != null) {
                    to.setAttribute(tag, value);
                }
            }
            to.saveAttributes();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot copy exif to " + target, e);
        }
    }
}
