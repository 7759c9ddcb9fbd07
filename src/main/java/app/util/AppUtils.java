/*
 * Static helpers with no shared state. They check arguments, forward caption data to ExoPlayer's
 * CeaUtil and fit text to a TextView, keeping a group of views in step. They build the music list
 * from bundled assets and user files saved in the userMusic preferences, cache a DatabaseHelper
 * per database, build a Vungle request from a Bundle and scale padding. The class also declares
 * two abstract callbacks for subclasses.
 */
package app.util;

import app.tasks.PaddingScale;

import db.DatabaseHelper;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntRange;

import com.google.android.exoplayer2.extractor.CeaUtil;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.task.RefHolder;


import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import state.AppState;

import app.player.AssetSource;
import app.player.EmptyMusicSource;
import app.player.FileSource;
import app.player.VideoSource;

import ads.VungleRequest;

import widget.ButtonGroup;
import widgets.AutoFitView;

import logging.Logger2;
import com.mobile.bizo.videolibrary.R;

public abstract class AppUtils {
    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * The range is 2..36, which always contains 10, so this always returns.
     */
    public static final void checkRadixTen() {
        IntRange range = new IntRange(2, 36);
        if (range.contains(10)) {
            return;
        }
        throw new IllegalArgumentException("radix 10 was not in valid range " + range);
    }

    public abstract void onRequestFailed(int i);

    public abstract void onTypefaceLoaded(Typeface typeface, boolean z);

    /**
     * Hands the time, buffer and outputs straight to CeaUtil.consume, which reads caption SEI
     * messages.
     */
    public static void parseSeiMessages(long j, ParsableByteArray sampleBuffer, TrackOutput[] countryAdapterArr) {
        CeaUtil.consume(j, sampleBuffer, countryAdapterArr);
    }

    public static void parseNalSample(long j, ParsableByteArray sampleBuffer, TrackOutput[] countryAdapterArr) {
        CeaUtil.consumeCcData(j, sampleBuffer, countryAdapterArr);
    }

    /**
     * Binary-searches the largest sp size between 1 and initialTextSize whose layout fits and
     * applies it. If the result fell below the holder group's shared size, every view in the group
     * is shrunk to match.
     */
    public static void autoSizeText(TextView tv, float initialTextSize, int maxLines, boolean keepEnoughTextSpace, AppState holder) {
        float lowerBound;
        String text = tv.getText().toString();
        Integer availableHeight = tv.getHeight() - tv.getPaddingTop() - tv.getPaddingBottom();
        // Only 95% of the inner width is used for measuring, leaving a margin.
        Integer availableWidth = (int) ((tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight()) * 0.95f);
        // A view with no size yet is left untouched, and initialTextSize counts as the result.
        if (availableHeight.intValue() > 0 && availableWidth.intValue() > 0) {
            TextPaint mTextPaint = new TextPaint();
            mTextPaint.setTypeface(tv.getTypeface());
            float textSizeFrom = initialTextSize;
            float lowerBound2 = 1.0f;
            // With initialTextSize 20: bounds 1..20, probe 11 fits so low is 11, probe 16
            // overflows so high is 15, and so on until the bounds are within 0.1.
            while (Math.abs(lowerBound2 - textSizeFrom) > 0.1f) {
                float textSizeTo = (float) Math.ceil((lowerBound2 + textSizeFrom) / 2);
                // Unit 2 is COMPLEX_UNIT_SP, so the probe matches the sp value later passed to
                // setTextSize.
                mTextPaint.setTextSize(TypedValue.applyDimension(2, textSizeTo, tv.getResources().getDisplayMetrics()));
                StaticLayout layout = new StaticLayout(text, mTextPaint, availableWidth.intValue(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
                // When keepEnoughTextSpace is true, only the height of the first maxLines lines
                // counts. When false, any layout with more than maxLines lines also fails.
                if (layout.getLineTop(Math.min(layout.getLineCount(), maxLines)) > availableHeight.intValue() || (!keepEnoughTextSpace && layout.getLineCount() > maxLines)) {
                    textSizeFrom = Math.max(textSizeTo - 1.0f, lowerBound2);
                } else {
                    lowerBound2 = Math.min(textSizeTo, textSizeFrom);
                }
            }
            textSizeFrom = lowerBound2;
            tv.setTextSize(textSizeFrom);
            lowerBound = textSizeFrom;
        } else {
            lowerBound = initialTextSize;
        }
        // The group size only ever decreases, so one label that had to shrink shrinks all its
        // siblings.
        if (holder != null && initialTextSize != lowerBound) {
            ButtonGroup group = (ButtonGroup) holder.buttonGroup;
            if (lowerBound < group.textSize) {
                group.textSize = lowerBound;
                // Every view in the group is cast to AutoFitView. Its maximum size is capped as
                // well as its current size.
                for (TextView view : (HashSet<TextView>) group.views) {
                    ((AutoFitView) view).setMaxTextSize(group.textSize);
                    view.setTextSize(group.textSize);
                }
            }
        }
    }

    /**
     * Order of the result: a "none" entry first, then .mp3/.ogg assets under music in name order,
     * then the user files.
     */
    public static ArrayList loadMusicEntries(Context context) {
        ArrayList arrayList = new ArrayList();
        String string = context.getString(R.string.music_none_entry);
        arrayList.add(new EmptyMusicSource(string));
        AssetManager assets = context.getAssets();
        String str = "music";
        ArrayList arrayList2 = new ArrayList();
        String[] fileNames;
        try {
            // A listing failure is logged, and the result simply has no asset tracks.
            fileNames = assets.list(str);
        } catch (IOException e) {
            Logger2.error("MusicEntriesManager", "Error parsing assets music", e);
            fileNames = null;
        }
        if (fileNames != null && fileNames.length > 0) {
            Arrays.sort(fileNames);
            for (String str2 : fileNames) {
                if (str2.endsWith(".mp3") || str2.endsWith(".ogg")) {
                    // File names are split as "<prefix>_<number>_<title>" before the extension.
                    String[] parts = str2.substring(0, str2.lastIndexOf(".")).split("_", 3);
                    // Names without two underscores are skipped. For example,
                    // "track_03_calm_sea.ogg" gives position 3 and title "Calm sea".
                    if (parts.length == 3) {
                        // A non-numeric middle part keeps position -1 instead of skipping the
                        // file.
                        int i = -1;
                        try {
                            i = Integer.parseInt(parts[1]);
                        } catch (Exception unused) {
                        }
                        String replace = parts[2].replace("_", " ");
                        String title = replace.substring(0, 1).toUpperCase() + replace.substring(1);
                        String str3 = "music/" + str2;
                        AssetSource assetSource = new AssetSource(title);
                        assetSource.assets = assets;
                        assetSource.assetName = str3;
                        assetSource.position = i;
                        arrayList2.add(assetSource);
                    }
                }
            }
        }
        arrayList.addAll(arrayList2);
        ArrayList arrayList3 = new ArrayList();
        ArrayList loadUserMusicPaths = loadUserMusicPaths(context);
        int size = loadUserMusicPaths.size();
        for (int i2 = 0; i2 < size; i2++) {
            File file = new File((String) loadUserMusicPaths.get(i2));
            String name = file.getName();
            VideoSource video = new FileSource(file, name);
            // Position comes from the int saved under "length_" plus the file name, defaulting to
            // -1.
            video.position = context.getSharedPreferences("userMusic", Context.MODE_PRIVATE).getInt("length_" + name, -1);
            arrayList3.add(video);
        }
        arrayList.addAll(arrayList3);
        return arrayList;
    }

    /**
     * Reads slots "0" to "14" and keeps, in slot order, only paths whose file still exists, so at
     * most 15 are returned.
     */
    public static ArrayList loadUserMusicPaths(Context context) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 15; i++) {
            String string = context.getSharedPreferences("userMusic", Context.MODE_PRIVATE).getString(String.valueOf(i), null);
            if (string != null && new File(string).exists()) {
                arrayList.add(string);
            }
        }
        return arrayList;
    }

    /**
     * Reuses the held helper only if it wraps an equal database. Otherwise a new helper replaces
     * it, so refHolder always ends up holding the returned helper.
     */
    public static DatabaseHelper getCachedHelper(RefHolder refHolder, SQLiteDatabase sQLiteDatabase) {
        Intrinsics.checkNotNullParameter(refHolder, "refHolder");
        Intrinsics.checkNotNullParameter(sQLiteDatabase, "sqLiteDatabase");
        DatabaseHelper databaseHelper = (DatabaseHelper) refHolder.value;
        if (!(databaseHelper == null || Intrinsics.areEqual(databaseHelper.database, sQLiteDatabase))) {
            databaseHelper = null;
        }
        if (databaseHelper != null) {
            return databaseHelper;
        }
        DatabaseHelper databaseHelperCreate = new DatabaseHelper(sQLiteDatabase);
        refHolder.value = databaseHelperCreate;
        return databaseHelperCreate;
    }

    /**
     * A null bundle or a missing key leaves uniqueKey null.
     */
    public static VungleRequest createVungleRequest(String str, Bundle bundle) {
        String string = (bundle == null || !bundle.containsKey("uniqueVungleRequestKey")) ? null : bundle.getString("uniqueVungleRequestKey");
        VungleRequest vungleRequest = new VungleRequest();
        vungleRequest.placementId = str;
        vungleRequest.uniqueKey = string;
        return vungleRequest;
    }

    /**
     * Without a PaddingScale, the view's current padding is reapplied. Otherwise each side uses
     * its own scale, or the default scale, or 0, times i (left/right) or i2 (top/bottom),
     * truncated. For example, left 0.1 with i 500 gives 50.
     */
    public static void applyPadding(View view, int i, int i2, PaddingScale paddingScale) {
        float f;
        int paddingLeft;
        int paddingTop;
        int paddingRight;
        int paddingBottom;
        Float f5;
        if (paddingScale != null && (f5 = (Float) paddingScale.defaultScale) != null) {
            f = f5.floatValue();
        } else {
            f = 0.0f;
        }
        if (paddingScale == null) {
            paddingLeft = view.getPaddingLeft();
        } else {
            Float f6 = (Float) paddingScale.left;
            paddingLeft = (int) (f6 != null ? f6.floatValue() * i : i * f);
        }
        if (paddingScale == null) {
            paddingTop = view.getPaddingTop();
        } else {
            Float f7 = (Float) paddingScale.top;
            paddingTop = (int) (f7 != null ? f7.floatValue() * i2 : i2 * f);
        }
        if (paddingScale == null) {
            paddingRight = view.getPaddingRight();
        } else {
            Float f8 = (Float) paddingScale.right;
            paddingRight = (int) (f8 != null ? f8.floatValue() * i : i * f);
        }
        if (paddingScale == null) {
            paddingBottom = view.getPaddingBottom();
        } else {
            Float f9 = (Float) paddingScale.bottom;
            paddingBottom = (int) (f9 != null ? f9.floatValue() * i2 : i2 * f);
        }
        Rect rect = new Rect(paddingLeft, paddingTop, paddingRight, paddingBottom);
        view.setPadding(rect.left, rect.top, rect.right, rect.bottom);
    }
}
