/*
 * Stand-in: replaces the multi-pick builder of YImagePicker 3.x (com.ypx.imagepicker.builder; not
 * served). No picker screen can be driven here: pick() takes the newest images/videos of the
 * chosen types from the MediaStore (up to the maximum count) as if the user had chosen them, and
 * crop() takes the newest image and crops its centre to the set ratio. Nothing found counts as a
 * cancelled pick: the presenter shows a tip and the listener is not called.
 */
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.fennoria.zhanshang.R;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private int maxCount = 9;
    private final Set<MimeType> mimeTypes = EnumSet.noneOf(MimeType.class);
    private final Set<MimeType> filterTypes = EnumSet.noneOf(MimeType.class);
    private boolean singlePickImageOrVideoType;
    private boolean videoSinglePick;
    private long minVideoDuration;
    private long maxVideoDuration = Long.MAX_VALUE;
    private boolean cropSaveInDCIM;
    private int cropRatioX;
    private int cropRatioY;

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
        mimeTypes.addAll(MimeType.ofAll());
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Layout of the picker grid; there is no grid here. */
    public MultiPickerBuilder setColumnCount(int columnCount) {
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> types) {
        mimeTypes.clear();
        mimeTypes.addAll(types);
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... types) {
        filterTypes.addAll(Arrays.asList(types));
        return this;
    }

    /** Preview of the choice; there is no preview here. */
    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    /** Images and videos are not mixed: the newest item decides which kind is taken. */
    public MultiPickerBuilder setSinglePickImageOrVideoType(boolean single) {
        singlePickImageOrVideoType = single;
        return this;
    }

    /** A video is picked alone. */
    public MultiPickerBuilder setVideoSinglePick(boolean single) {
        videoSinglePick = single;
        return this;
    }

    public MultiPickerBuilder setMinVideoDuration(long millis) {
        minVideoDuration = millis;
        return this;
    }

    public MultiPickerBuilder setMaxVideoDuration(long millis) {
        maxVideoDuration = millis;
        return this;
    }

    public MultiPickerBuilder cropSaveInDCIM(boolean saveInDCIM) {
        cropSaveInDCIM = saveInDCIM;
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        cropRatioX = x;
        cropRatioY = y;
        return this;
    }

    /** Margin of the crop frame on screen; there is no crop screen here. */
    public MultiPickerBuilder cropRectMinMargin(int margin) {
        return this;
    }

    /** Look of the crop screen; there is no crop screen here. */
    public MultiPickerBuilder cropStyle(int style) {
        return this;
    }

    /**
     * The MediaStore query runs on the calling thread and no picker screen opens, but the listener
     * still runs later, posted to the main looper, as it would after the library's screen closed.
     */
    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        deliver(activity, query(activity, maxCount), listener);
    }

    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        mimeTypes.retainAll(MimeType.ofImage());
        ArrayList<ImageItem> items = query(activity, 1);
        for (ImageItem item : items) {
            item.cropUrl = cropCentre(activity, item);
            if (item.cropUrl == null) {
                items.clear();
                break;
            }
        }
        deliver(activity, items, listener);
    }

    private void deliver(Activity activity, ArrayList<ImageItem> items, OnImagePickCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (items.isEmpty()) {
                presenter.tip(activity, activity.getString(R.string.stub_picker_nothing_found));
            } else {
                listener.onImagePickComplete(items);
            }
        });
    }

    private ArrayList<ImageItem> query(Activity activity, int max) {
        List<String> images = new ArrayList<>();
        List<String> videos = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            if (!filterTypes.contains(type)) {
                (type.isVideo() ? videos : images).add(type.toString());
            }
        }
        List<long[]> dates = new ArrayList<>();
        ArrayList<ImageItem> found = new ArrayList<>();
        queryInto(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, images, false, max, found, dates);
        queryInto(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos, true, max, found, dates);
        // newest first across both tables
        Integer[] order = new Integer[found.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        Arrays.sort(order, (a, b) -> Long.compare(dates.get(b)[0], dates.get(a)[0]));
        ArrayList<ImageItem> result = new ArrayList<>();
        for (Integer i : order) {
            ImageItem item = found.get(i);
            if (!result.isEmpty() && singlePickImageOrVideoType && item.isVideo() != result.get(0).isVideo()) {
                continue;
            }
            if (result.size() >= max || (videoSinglePick && !result.isEmpty() && result.get(0).isVideo())) {
                break;
            }
            result.add(item);
        }
        return result;
    }

    private void queryInto(Activity activity, Uri table, List<String> types, boolean video, int max,
                           List<ImageItem> found, List<long[]> dates) {
        if (types.isEmpty()) {
            return;
        }
        StringBuilder selection = new StringBuilder(MediaStore.MediaColumns.MIME_TYPE).append(" IN (");
        List<String> args = new ArrayList<>(types);
        for (int i = 0; i < types.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");
        if (video) {
            selection.append(" AND ").append(MediaStore.Video.VideoColumns.DURATION).append(" >= ? AND ")
                    .append(MediaStore.Video.VideoColumns.DURATION).append(" <= ?");
            args.add(String.valueOf(minVideoDuration));
            args.add(String.valueOf(maxVideoDuration));
        }
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor cursor = activity.getContentResolver().query(table, projection, selection.toString(),
                args.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            int taken = 0;
            while (cursor != null && taken < max && cursor.moveToNext()) {
                taken++;
                ImageItem item = new ImageItem();
                item.setUri(ContentUris.withAppendedId(table, cursor.getLong(0)));
                item.path = cursor.getString(1);
                item.mimeType = cursor.getString(2);
                if (video) {
                    item.duration = cursor.getLong(4);
                }
                found.add(item);
                dates.add(new long[]{cursor.getLong(3)});
            }
        } catch (RuntimeException e) {
            // no media permission or no media provider: nothing to pick
        }
    }

    /** Writes the centre of the image, cut to the crop ratio, as a JPEG; returns its path or null. */
    private String cropCentre(Activity activity, ImageItem item) {
        Bitmap source;
        try (InputStream in = activity.getContentResolver().openInputStream(item.getUri())) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            source = item.path != null ? BitmapFactory.decodeFile(item.path) : null;
        }
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // With no crop ratio set, the whole image is saved uncut, where the library's crop screen
        // would let the user frame it freely.
        if (cropRatioX > 0 && cropRatioY > 0) {
            if ((long) width * cropRatioY > (long) height * cropRatioX) {
                width = height * cropRatioX / cropRatioY;
            } else {
                height = width * cropRatioY / cropRatioX;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        File dir = cropSaveInDCIM
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                : activity.getCacheDir();
        dir.mkdirs();
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }
}
