/*
 * Bundles many unrelated roles in one class: the constructor picks the role by filling three
 * untyped slots and setting kind, and each method casts those slots to the types its role needs.
 * The static helpers send HTTP GET and POST requests and turn error bodies into ApiException
 * subtypes. Instance roles include a styled-attribute reader, an image header and bitmap source, a
 * MediaCodec wrapper, crash-report sending, split native-library extraction, a serial AsyncTask
 * queue, billing callbacks, and success or failure callbacks for a track picker and track
 * downloads. A method called on a holder built for another role casts the wrong slot, usually
 * failing with ClassCastException.
 */
package app.media;

import app.epidemic.EpidemicAuthToken;
import app.epidemic.AsyncRequestTask;
import app.epidemic.ClientErrorFactory;
import app.epidemic.EpidemicCollectionsResult;
import app.epidemic.EpidemicLinks;
import app.epidemic.ErrorCallback;
import app.epidemic.EpidemicTask;
import app.epidemic.ForbiddenFactory;
import app.epidemic.NotFoundFactory;
import app.epidemic.EpidemicTrackStream;
import app.epidemic.EpidemicTrack;
import app.epidemic.EpidemicCollection;
import app.epidemic.EpidemicTrackDownload;

import billing.ui.ControlClickListener;
import billing.ui.BillingLibActivity;

import Y0.e_2;
import Y0.m_2;
import app.net.EpidemicHttpResponse;
import Y0.k_2;
import Y0.j_2;

import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import app.codec.CodecWrapper;
import app.codec.FrameRenderedAdapter;


import androidx.appcompat.content.res.AppCompatResources;

import org.acra.interaction.ReportInteractionExecutor;

import org.acra.config.CoreConfiguration;

import com.google.android.exoplayer2.decoder.CryptoInfo;

import ads.AdClickListener;
import ads.ClickHandler;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import app.epidemic.work.WorkStore;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ValueEncoder;

import app.encoding.ObjectEncoder;

import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.extractor.ts.SectionPayloadReader;

import com.google.android.exoplayer2.extractor.ts.PassthroughSectionPayloadReader;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorOutput;


import com.bumptech.glide.load.data.InputStreamRewinder;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.Options;

import app.listeners.FrameListener;
import callbacks.EffectInterface;

import app.location.LocationListenerAdapter;

import logging.Logger2;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import app.player.DeferredAction;
import app.player.TrackPickerDialog;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.ParsableByteArray;

import app.player.PlayerCallback;
import app.host.CallbackAdapter;


import state.AppState;


import org.acra.file.ReportLocator;

import com.bumptech.glide.request.ResourceCallback;

import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.Resource;

import app.task.TaskRunner;

import com.google.android.exoplayer2.source.MediaSource;

import app.splitcompat.ExtractListener;
import app.splitcompat.NativeLibraryEntry;
import app.splitcompat.NativeLibraryExtractor;
import app.splitcompat.SplitInfo;
import app.splitcompat.SplitListener;



import app.tasks.ApiException;
import app.tasks.CrashReportSender;


import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.DrawableBytesTranscoder;

import helpers.AdCallbacks;

import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.widget.AppCompatDrawableManager;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.ImageHeaderParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.material.tabs.TabLayout;
import com.mobile.bizo.preferences.MultiProvider;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.acra.ACRA;
import org.acra.interaction.ReportInteraction;
import org.acra.sender.SendingConductor;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;
import org.acra.util.BundleWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskHolder implements j_2, m_2, ControlClickListener, SectionPayloadReader, CodecWrapper, ResourceTranscoder, ErrorCallback, SplitListener, ExtractListener {
   public static TaskHolder instance;
   // Selects which of the combined behaviours this instance performs.
   public final int kind;
   /**
    * What primary, secondary and tertiary hold depends on the constructor. For example, the
    * TypedArray constructor puts the array in primary and the context in tertiary, and getFont
    * later fills secondary with a reusable TypedValue.
    */
   public Object primary;
   public Object secondary;
   public Object tertiary;

   /**
    * Builds the serial task queue used by scheduleNext: primary is the deque of waiting
    * AsyncTasks, secondary is the task last started, and tertiary is the executor.
    */
   public TaskHolder() {
      this.kind = 0;
      this.primary = new ArrayDeque<>();
      this.secondary = null;
      // The queue is unbounded and both core and maximum sizes are 1, so the pool never rejects
      // work and runs one task at a time; an idle thread is dropped after one second.
      LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
      this.tertiary = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue);
   }

   /**
    * The returned holder owns the TypedArray, so recycle must be called once all reads are done
    * and no read may follow it.
    */
   public static TaskHolder obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
      return new TaskHolder(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
   }

   // Reads the response body, falling back to the error stream and finally to the status code.
   public static String readResponse(HttpURLConnection connection) throws IOException {
      StringBuffer buffer = new StringBuffer();
      BufferedReader reader = null;

      try {
         InputStream inputStream;
         try {
            inputStream = connection.getInputStream();
         } catch (FileNotFoundException e) {
            inputStream = connection.getErrorStream();
         }

         // A null success stream also falls back to the error stream, so a body is read whenever
         // either stream exists.
         if (inputStream == null) {
            inputStream = connection.getErrorStream();
         }

         if (inputStream != null) {
            reader = new BufferedReader(new InputStreamReader(inputStream));
            // Lines are joined with a single newline and no trailing one, because readLine strips
            // terminators; lines "a" and "b" become "a\nb", and CRLF input is normalised the same
            // way.
            boolean first = true;

            while (true) {
               String line = reader.readLine();
               if (line == null) {
                  break;
               }

               if (!first) {
                  buffer.append("\n");
               } else {
                  first = false;
               }

               buffer.append(line);
            }
         } else {
            // When neither stream exists, the body is just the numeric status; a 204 reply yields
            // "204".
            buffer.append(connection.getResponseCode());
         }
      } finally {
         // reader is still null when no stream was found; the exception from close in that case,
         // like any close failure, is swallowed. Closing the reader also closes the underlying
         // stream.
         try {
            reader.close();
         } catch (Exception e) {
            ;
         }
      }

      return buffer.toString();
   }

   /**
    * Maps a failed response to an exception: 403 gives ForbiddenFactory, 404 gives
    * NotFoundFactory, and 400, 401, 429 and 503 give ClientErrorFactory. Any other status gives a
    * plain ApiException. For example, 404 with {"message":"gone"} yields NotFoundFactory("gone").
    * A body that is not JSON keeps "Unknown error" and always yields a plain ApiException,
    * whatever the status.
    */
   public static ApiException toApiException(EpidemicHttpResponse response) {
      String message = "Unknown error";

      try {
         // optString falls back to null, so JSON without a "message" field replaces the default
         // text with null before the status is checked.
         message = new JSONObject(response.body).optString("message", null);
         int code = response.statusCode;
         if (code == 400) {
            return new ClientErrorFactory(message);
         }

         if (code == 401) {
            return new ClientErrorFactory(message);
         }

         if (code == 403) {
            return new ForbiddenFactory(message);
         }

         if (code == 404) {
            return new NotFoundFactory(message);
         }

         if (code == 429) {
            return new ClientErrorFactory(message);
         }

         if (code == 503) {
            return new ClientErrorFactory(message);
         }
      } catch (JSONException e) {
         ;
      }

      return new ApiException(message);
   }

   private final void noOp() {}

   private final void noOpAlternative() {}

   /**
    * Sends a GET, the default method, and returns the body and status without checking the status;
    * callers decide success by parsing the body. Connecting and reading each time out after 5000
    * ms, raising an IOException.
    */
   public static EpidemicHttpResponse getJson(String url, String token) throws IOException {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setRequestProperty("Accept", "application/json");
      // TextUtils.isEmpty treats null like "", so a missing or empty token sends no Authorization
      // header.
      if (!TextUtils.isEmpty(token)) {
         connection.setRequestProperty("Authorization", "Bearer " + token);
      }

      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.connect();
      // readResponse runs first, so the response code read afterwards comes from the same
      // completed exchange.
      return new EpidemicHttpResponse(readResponse(connection), connection.getResponseCode());
   }

   /**
    * POSTs body with an explicit Content-Length; body must be non-null because its length is read
    * before connecting. The body is written after connect, and the output stream is closed before
    * the response is read.
    */
   public static EpidemicHttpResponse oneshot(String url, String token, String contentType, byte[] body) throws IOException {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      connection.setRequestProperty("Content-Type", contentType);
      connection.setRequestProperty("Content-Length", String.valueOf(body.length));
      if (!TextUtils.isEmpty(token)) {
         connection.setRequestProperty("Authorization", "Bearer " + token);
      }

      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.connect();
      OutputStream stream = null;

      try {
         stream = connection.getOutputStream();
         stream.write(body);
      } finally {
         try {
            // If getOutputStream itself failed, stream is null; the resulting exception from close
            // is swallowed and the original exception propagates.
            stream.close();
         } catch (Exception e) {
            ;
         }
      }

      return new EpidemicHttpResponse(readResponse(connection), connection.getResponseCode());
   }

   /**
    * Sends the map as a form-encoded POST with no token. Entries keep the map's iteration order,
    * and each key and value is URL-encoded as UTF-8; {a:"x y", b:2} becomes "a=x+y&b=2". Keys must
    * be Strings because of the cast, and a null value is sent as "null" through String.valueOf.
    */
   public static EpidemicHttpResponse oneshot(String url, LinkedHashMap params) throws IOException {
      StringBuilder builder = new StringBuilder();

      for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
         if (builder.length() != 0) {
            builder.append('&');
         }

         builder.append(URLEncoder.encode((String) entry.getKey(), "UTF-8"));
         builder.append('=');
         builder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
      }

      return oneshot(url, null, "application/x-www-form-urlencoded", builder.toString().getBytes("UTF-8"));
   }

   /**
    * tertiary maps classes to value encoders, primary is a second map, and secondary is a fallback
    * encoder; all three are handed to the ObjectEncoder context used for nested values.
    */
   public void encodeToStream(Object value, ByteArrayOutputStream stream) throws IOException {
      Map encoders = (Map) this.tertiary;
      ObjectEncoder context = new ObjectEncoder(stream, encoders, (Map) this.primary, (ValueEncoder) this.secondary);
      if (value != null) {
         // The lookup uses the exact runtime class, so an encoder registered for a superclass or
         // interface is not found and EncodingException names the concrete class. A null value
         // skips the lookup entirely.
         ValueEncoder encoder = (ValueEncoder) encoders.get(value.getClass());
         if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(value.getClass()));
         }

         encoder.encode(value, context);
      }
   }

   /**
    * Reads one flag through a content resolver query on a URI built from the strings in secondary
    * and primary plus the key. It returns true only when the first row's "value" column equals 1.
    * A null or empty cursor gives false, and a missing "value" column throws
    * IllegalArgumentException.
    */
   public boolean getBoolean(String key) {
      String name = (String) this.primary;
      Uri uri = MultiProvider.createUri(4, (String) this.secondary, name, key);
      Cursor cursor = ((Context) this.tertiary).getContentResolver().query(uri, null, null, null, null);
      int value = 0;
      if (cursor != null) {
         if (cursor.moveToFirst()) {
            value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
         }

         cursor.close();
      }

      return value == 1;
   }

   /**
    * tertiary is the base URL string and is concatenated directly, so it must end with its own
    * path separator. With limit 20 and offset 40, the request path is base +
    * "collections?limit=20&offset=40&excludeField=tracks". The status is not checked: any body the
    * parser accepts counts as success. A null parse result is turned into an ApiException by
    * toApiException and thrown. token must be non-null.
    */
   public EpidemicCollectionsResult fetchCollections(int offset, int limit, EpidemicAuthToken token) throws ApiException, IOException {
      String accessToken = token.accessToken;
      EpidemicHttpResponse response = getJson(String.format((String) this.tertiary + "collections?limit=%d&offset=%d" + "&excludeField=tracks", Integer.valueOf(limit), Integer.valueOf(offset)), accessToken);
      EpidemicCollectionsResult result = (EpidemicCollectionsResult) EpidemicCollectionsResult.PARSER.fromJsonString(response.body);
      if (result == null) {
         throw toApiException(response);
      }

      return result;
   }

   /**
    * A resource reference is resolved through AppCompatResources, which can also load AppCompat
    * colour resources. The array's own value is used when the attribute holds a literal colour
    * (resource id 0) or resolution returns null.
    */
   public ColorStateList getColorStateList(int index) {
      TypedArray array = (TypedArray) this.primary;
      if (array.hasValue(index)) {
         int resourceId = array.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList colorStateList = AppCompatResources.getColorStateList((Context) this.tertiary, resourceId);
            if (colorStateList != null) {
               return colorStateList;
            }
         }
      }

      return array.getColorStateList(index);
   }

   /**
    * Unlike getColorStateList, once a resource id is found the AppCompat result is returned even
    * if it is null; only attributes without a resource id fall back to the array.
    */
   public Drawable getDrawable(int index) {
      TypedArray array = (TypedArray) this.primary;
      if (array.hasValue(index)) {
         int resourceId = array.getResourceId(index, 0);
         if (resourceId != 0) {
            return AppCompatResources.getDrawable((Context) this.tertiary, resourceId);
         }
      }

      return array.getDrawable(index);
   }

   /**
    * Returns only drawables given as resource references; a missing attribute or a literal value
    * such as a raw colour gives null instead of falling back to the array.
    */
   public Drawable getDrawableIfKnown(int index) {
      if (((TypedArray) this.primary).hasValue(index)) {
         int resourceId = ((TypedArray) this.primary).getResourceId(index, 0);
         if (resourceId != 0) {
            Context context = (Context) this.tertiary;
            // The shared drawable manager is synchronized itself.
            Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, resourceId);

            return drawable;
         }
      }

      return null;
   }

   /**
    * Returns null for an attribute with no font resource, and also for a restricted context
    * without loading anything. The TypedValue is created once and reused across calls, so calls
    * must not overlap on different threads.
    */
   public Typeface getFont(int index, int style, ResourcesCompat.FontCallback callback) {
      int resourceId = ((TypedArray) this.primary).getResourceId(index, 0);
      Typeface typeface = null;
      if (resourceId == 0) {
         return null;
      }

      if ((TypedValue) this.secondary == null) {
         this.secondary = new TypedValue();
      }

      TypedValue typedValue = (TypedValue) this.secondary;
      Context context = (Context) this.tertiary;
      return !context.isRestricted() ? ResourcesCompat.getFont(context, resourceId, typedValue, style, callback) : typeface;
   }

   /**
    * Each kind reads from a different source: 12 uses a ByteBuffer in tertiary, 13 uses the
    * InputStream constructor's rewinder, and any other kind uses the ParcelFileDescriptor
    * constructor's slots. Slot roles differ per kind, so the parser list and pool are read from
    * different fields in each branch.
    */
   public int getImageOrientation() throws IOException {
      switch (this.kind) {
      case 12: {
         // Resetting position to 0 lets repeated queries and decodeBitmap each read the buffer
         // from its start. Casting to Buffer calls the base-class position method.
         ByteBuffer buffer = (ByteBuffer) ((Buffer) (ByteBuffer) this.tertiary).position(0);
         return ImageHeaderParserUtils.getOrientation((List) this.primary, ByteBufferUtil.toStream(buffer), (ArrayPool) this.secondary);
      }
      case 13:
         // rewindAndGet returns the stream reset to its mark, so header parsing and later decoding
         // both start at the first byte.
         return ImageHeaderParserUtils.getOrientation((List) this.secondary, ((InputStreamRewinder) this.tertiary).rewindAndGet(), (ArrayPool) this.primary);
      default:
         return ImageHeaderParserUtils.getOrientation((List) this.primary, (ParcelFileDescriptorRewinder) this.secondary, (ArrayPool) this.tertiary);
      }
   }

   /**
    * Uses the same three sources as getImageOrientation; the byte-buffer branch passes the buffer
    * directly and needs no array pool.
    */
   public ImageHeaderParser.ImageType getImageType() throws IOException {
      switch (this.kind) {
      case 12: {
         ByteBuffer buffer = (ByteBuffer) ((Buffer) (ByteBuffer) this.tertiary).position(0);
         return ImageHeaderParserUtils.getType((List) this.primary, buffer);
      }
      case 13:
         return ImageHeaderParserUtils.getType((List) this.secondary, ((InputStreamRewinder) this.tertiary).rewindAndGet(), (ArrayPool) this.primary);
      default:
         return ImageHeaderParserUtils.getType((List) this.primary, (ParcelFileDescriptorRewinder) this.secondary, (ArrayPool) this.tertiary);
      }
   }

   /**
    * Needs the holder built by the context-and-configuration constructor with a kind other than
    * 29, which puts the context in tertiary and the configuration in primary. A new conductor is
    * built on each call.
    */
   public ArrayList createReportSenders(boolean foreground) {
      // Factory classes listed in the config take precedence over the plugin loader; a sender
      // that runs in the background is left out when foreground is true.
      return new ArrayList(new SendingConductor((Context) this.tertiary, (CoreConfiguration) this.primary).getSenderInstances(foreground));
   }

   /**
    * Builds the collection tabs only once. It returns early when the dialog is collapsed or
    * already has collections, so a later result never rebuilds the tabs. An empty list leaves no
    * tabs, selects nothing and hides the search toggle.
    */
   public void populateTabs(List collections) {
      TrackPickerDialog dialog = (TrackPickerDialog) this.secondary;
      if (dialog.collapsed) {
         return;
      }

      List current = dialog.collections;
      if (current != null && !current.isEmpty()) {
         return;
      }

      dialog.collections = collections;
      ArrayList indices = new ArrayList<>();
      dialog.tabLayout.removeAllTabs();
      Iterator iterator = collections.iterator();
      TabLayout.Tab selected = null;
      int index = 0;
      int visible;

      while (true) {
         boolean hasNext = iterator.hasNext();
         // visible is reset to 1 on every pass, so it is 1 after the loop and drops to 0 only when
         // the stored list is empty.
         visible = 1;
         if (!hasNext) {
            break;
         }

         EpidemicCollection collection = (EpidemicCollection) iterator.next();
         // newTab takes a tab from the layout's pool (or makes one) with its view; addTab appends
         // it unselected, keeping positions equal to list indices.
         TabLayout.Tab tab = dialog.tabLayout.newTab().setText(collection.name);
         dialog.tabLayout.addTab(tab, false);
         indices.add(Integer.valueOf(index));

         for (int i = 0; i < tab.view.getChildCount(); i++) {
            if (tab.view.getChildAt(i) instanceof TextView) {
               TextView child = (TextView) tab.view.getChildAt(i);
               // Opaque black shadow with radius 5 and no offset.
               child.setShadowLayer(5.0F, 0.0F, 0.0F, -16777216);
               // Adds 2 dp, converted to pixels for this display, to both the left and right
               // padding.
               int padding = (int) AdCallbacks.dpToPx(dialog.getContext(), 2.0F);
               child.setPadding(child.getPaddingLeft() + padding, child.getPaddingTop(), child.getPaddingRight() + padding, child.getPaddingBottom());
            }
         }

         // The first tab is the default; a tab matching the remembered id takes precedence.
         if (index == 0 || collection.id.equals((String) this.tertiary)) {
            selected = tab;
         }

         index++;
      }

      if (selected != null) {
         // Posting defers the selection to the tab layout's message queue, so it runs after this
         // method and the updates below have finished.
         dialog.tabLayout.post(new DeferredAction(0, this, selected));
      }

      dialog.updateTabSelection();
      dialog.updateToggleButton();
      List loaded = dialog.collections;
      if (loaded == null || loaded.isEmpty()) {
         visible = 0;
      }

      View tabsContainer = dialog.searchToggle;
      if (tabsContainer != null) {
         tabsContainer.setVisibility(visible != 0 ? View.VISIBLE : View.INVISIBLE);
      }

      dialog.setLoading(false);
   }

   /**
    * Needs a kind-29 holder, whose constructor puts the context in primary and the configuration
    * in secondary.
    */
   public boolean performInteractions(File file) {
      // All interactions run in parallel; the result is true only if every one returned true.
      return new ReportInteractionExecutor((Context) this.primary, (CoreConfiguration) this.secondary).performInteractions(file);
   }

   /**
    * After recycle, the TypedArray in primary must not be read by any of the attribute getters.
    */
   public void recycle() {
      ((TypedArray) this.primary).recycle();
   }

   /**
    * Uses the same slots as createReportSenders and needs the same kind of holder.
    */
   public void sendReports(boolean foreground, BundleWrapper extras) {
      // At most five reports are sent per run; a NullSender stands in when none is configured.
      new SendingConductor((Context) this.tertiary, (CoreConfiguration) this.primary).sendReports(foreground, extras);
   }

   public void putBoolean(String key, boolean value) {
      String name = (String) this.primary;
      Uri uri = MultiProvider.createUri(4, (String) this.secondary, name, key);
      ContentValues values = new ContentValues();
      values.put("key", key);
      values.put("value", Boolean.valueOf(value));
      ((Context) this.tertiary).getContentResolver().update(uri, values, null, null);
   }

   /**
    * Only the input-stream source (kind 13) has mark limits to adjust; the byte-buffer and
    * file-descriptor sources do nothing here.
    */
   public void fixMarkLimit() {
      switch (this.kind) {
      case 12:
         return;
      case 13: {
         ((InputStreamRewinder) this.tertiary).fixMarkLimits();

         return;
      }
      default:
         return;
      }
   }

   /**
    * Builds a fresh transcoder on each call from the bitmap pool in tertiary, the bitmap-to-bytes
    * transcoder in primary and the GIF-to-bytes transcoder in secondary. Bitmap drawables go
    * through the first transcoder, GIF drawables through the second, and any other drawable yields
    * null.
    */
   @Override
   public Resource transcode(Resource resource, Options options) {
      return new DrawableBytesTranscoder((BitmapPool) this.tertiary, (ResourceTranscoder) this.primary, (ResourceTranscoder) this.secondary).transcode(resource, options);
   }

   /**
    * Delegates to the passthrough reader made by the mime-type constructor; init must run before
    * consume.
    */
   @Override
   public void init(TimestampAdjuster clock, ExtractorOutput output, TsPayloadReader.TrackIdGenerator idAllocator) {
      // The reader opens a metadata track (type 5) and gives it the format for the mime type.
      ((PassthroughSectionPayloadReader) this.tertiary).init(clock, output, idAllocator);
   }

   @Override
   public void consume(ParsableByteArray data) {
      // All remaining bytes are written as one sample, once the clock knows its offset; the
      // format is sent again only when the offset changes.
      ((PassthroughSectionPayloadReader) this.tertiary).consume(data);
   }

   /**
    * Frame callbacks arrive on the handler's thread through an adapter that also holds this
    * holder. MediaCodec added this listener in API level 23.
    */
   @Override
   public void setOnFrameRenderedListener(FrameListener listener, Handler handler) {
      FrameRenderedAdapter adapter = new FrameRenderedAdapter(this, listener, 1);
      ((MediaCodec) this.tertiary).setOnFrameRenderedListener(adapter, handler);
   }

   @Override
   public void onInventory(Map products) {
      // A null map yields null details, which are still passed to the UI-thread task rather than
      // skipped.
      k_2 details = products != null ? (k_2) products.get((String) this.tertiary) : null;
      com.vungle.warren.g_2 task = new com.vungle.warren.g_2(18, this, details);
      ((BillingLibActivity) this.secondary).runOnUiThread(task);
   }

   /**
    * A child holder of kind 28 receives each extracted file through extractNativeLibrary and
    * collects it in its own set. That set is merged into tertiary only after extractAll returns
    * normally, so a failed extraction adds nothing here.
    */
   @Override
   public void processSplitZip(ZipFile zipFile, HashSet libraries) throws IOException {
      HashSet extracted = new HashSet<>();
      SplitInfo split = (SplitInfo) this.primary;
      TaskHolder listener = new TaskHolder(extracted, split, zipFile, 28);
      ((NativeLibraryExtractor) this.secondary).extractAll(split, libraries, listener);
      ((Set) this.tertiary).addAll(extracted);
   }

   @Override
   public void flush() {
      ((MediaCodec) this.tertiary).flush();
   }

   @Override
   public MediaFormat getOutputFormat2() {
      // A kind-11 holder is a thin MediaCodec wrapper; this and the other single-call overrides
      // pass straight through to the codec in tertiary.
      return ((MediaCodec) this.tertiary).getOutputFormat();
   }

   @Override
   public void setParameters(Bundle bundle) {
      ((MediaCodec) this.tertiary).setParameters(bundle);
   }

   @Override
   public void onPurchasesUpdated(e_2 result, List purchases) {
      // A zero status appends the purchases to the shared list in tertiary before the follow-up
      // call on the billing client; any other status is only logged.
      if (result.a == 0) {
         ((List) this.tertiary).addAll(purchases);
         ((BillingLibActivity) this.secondary).billingClient.c("subs", new EffectInterface(5, (BillingLibActivity) this.secondary, this.tertiary, this.primary, false));
      } else {
         Logger2.i("BillingLibActivity", "Querying in app purchases has failed. " + result.b);
      }
   }

   @Override
   public void releaseOutputBufferAtTime(int index, long renderTime) {
      ((MediaCodec) this.tertiary).releaseOutputBuffer(index, renderTime);
   }

   @Override
   public int dequeueInputIndex() {
      // A zero timeout returns at once with -1 when no input buffer is free, so callers must retry
      // later.
      return ((MediaCodec) this.tertiary).dequeueInputBuffer(0L);
   }

   /**
    * Loops past -3, so callers only see a buffer index (0 or more) or another status such as -1
    * for no buffer yet or -2 for a changed output format.
    */
   @Override
   public int dequeueOutputIndex(MediaCodec.BufferInfo info) {
      int index;
      do {
         MediaCodec codec = (MediaCodec) this.tertiary;
         index = codec.dequeueOutputBuffer(info, 0L);
         // -3 signals changed output buffers; older platforms need them fetched again.
         if (index == -3 && Util.SDK_INT < 21) {
            this.secondary = codec.getOutputBuffers();
         }
      } while (index == -3);

      return index;
   }

   @Override
   public void releaseOutputBufferAt(int index, boolean render) {
      ((MediaCodec) this.tertiary).releaseOutputBuffer(index, render);
   }

   @Override
   public void onProductDetailsResponse(e_2 result, ArrayList details) {
      // The billing result and details are handed to the activity's UI thread rather than
      // processed on the calling thread.
      TaskRunner task = new TaskRunner(20, this, result, details, false);
      ((BillingLibActivity) this.secondary).runOnUiThread(task);
   }

   @Override
   public void write(int index, CryptoInfo cryptoData, long presentationTimeUs) {
      // The sample is queued from offset 0 with no flags, using the platform CryptoInfo built from
      // the decoder's crypto data.
      MediaCodec.CryptoInfo info = cryptoData.getFrameworkCryptoInfo();
      ((MediaCodec) this.tertiary).queueSecureInputBuffer(index, 0, info, presentationTimeUs, 0);
   }

   @Override
   public void onFailure(Exception error) {
      // kind 20 handles a failed collection-list load, 21 a failed single-collection load, 23 a
      // failed download request and 24 a relayed failure. Dialog branches change nothing when the
      // dialog is collapsed.
      switch (this.kind) {
      case 20: {
         TrackPickerDialog dialog = (TrackPickerDialog) this.secondary;
         if (!dialog.collapsed) {
            dialog.setLoading(false);
            ClickHandler listener = new ClickHandler(3, dialog, (Bundle) this.primary);
            dialog.retryButton.setOnClickListener(listener);
            dialog.retryText.setOnClickListener(listener);
            dialog.emptyView.setVisibility(View.VISIBLE);
         }

         return;
      }
      case 21: {
         TrackPickerDialog dialog = (TrackPickerDialog) this.secondary;
         if (!dialog.collapsed) {
            dialog.setLoading(false);
            // The error view is shown only if the failed collection is still the selected tab and
            // search is not open, so a late failure for a tab the user has left does not cover the
            // current one.
            if (!dialog.isSearchShowing()) {
               EpidemicCollection selectedCollection = dialog.getSelectedCollection();
               if (selectedCollection != null) {
                  String selectedId = selectedCollection.id;
                  EpidemicCollection collection = (EpidemicCollection) this.primary;
                  if (selectedId.equals(collection.id)) {
                     AdClickListener listener = new AdClickListener(dialog, collection, (Bundle) this.tertiary, 2);
                     dialog.retryButton.setOnClickListener(listener);
                     dialog.retryText.setOnClickListener(listener);
                     dialog.emptyView.setVisibility(View.VISIBLE);
                  }
               }
            }
         }

         return;
      }
      case 23: {
         EpidemicTrack track = (EpidemicTrack) this.primary;
         WorkStore repository = (WorkStore) this.secondary;
         // The track is stored and timeZone cleared before the error is posted; the error goes to
         // the handler only while bundleId is set.
         repository.deviceTimestamp = track;
         repository.timeZone = null;
         if (repository.bundleId != null) {
            ((Handler) repository.rawLog).post(new EpidemicTask(1, this, error));
         }

         return;
      }
      case 24:
         ((ErrorCallback) this.primary).onFailure(error);
         return;
      default: {
         PlayerCallback callback = (PlayerCallback) this.primary;
         if (callback != null) {
            Object payload = ((CrashReportSender) callback.target).playingTrack;
         }

         return;
      }
      }
   }

   @Override
   public void onSuccess(Object result) {
      // Uses the same kinds as onFailure. The default branch turns a stream result into a playable
      // source for the callback in primary.
      switch (this.kind) {
      case 20:
         this.populateTabs((List) result);
         return;
      case 21: {
         EpidemicCollection collection = (EpidemicCollection) result;
         TrackPickerDialog dialog = (TrackPickerDialog) this.secondary;
         if (!dialog.collapsed) {
            // Tracks are replaced only when the dialog is showing with neither local music nor
            // search open, but the loading state and empty view are reset in either case; the list
            // is copied before being handed over.
            if (dialog.isShowing() && !dialog.localMusicShowing && !dialog.isSearchShowing()) {
               dialog.detachAdapter();
               dialog.setTracks(new ArrayList<>(collection.tracks), true, (Bundle) this.tertiary);
            }

            dialog.setLoading(false);
            dialog.emptyView.setVisibility(View.GONE);
         }

         return;
      }
      case 23: {
         EpidemicTrackDownload download = (EpidemicTrackDownload) result;
         // The download goes to a sibling temporary file, for example song.mp3 becomes
         // song.mp3.tmp. The task runs on the executor kept in the secondary slot of the store's
         // executor holder.
         File tempFile = new File(((File) this.tertiary).getAbsolutePath() + ".tmp");
         TaskHolder executorHolder = ((WorkStore) this.secondary).getTaskExecutor();
         EpidemicLinks completion = new EpidemicLinks(this, tempFile, 1);
         AppState progressListener = new AppState(this, 25);
         CallbackAdapter errorCallback = new CallbackAdapter(this, 18);
         AsyncRequestTask task = new AsyncRequestTask(download, tempFile, progressListener, errorCallback, completion);
         ((ExecutorService) executorHolder.secondary).submit(task);
         return;
      }
      case 24: {
         ErrorCallback callback = (ErrorCallback) this.primary;
         ((WorkStore) this.secondary).fetchTokensForIds((String[]) this.tertiary, callback, false);
         return;
      }
      default: {
         EpidemicTrackStream stream = (EpidemicTrackStream) result;
         DefaultDataSource.Factory factory = new DefaultDataSource.Factory((Context) this.tertiary);
         // The stream URL is played as HLS through a default data source bound to the context in
         // tertiary. The source is dropped when no callback is set.
         MediaSource source = new HlsMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(Uri.parse(stream.url)));
         PlayerCallback callback = (PlayerCallback) this.primary;
         if (callback != null) {
            callback.onSourceReady((EpidemicTrack) this.secondary, source);
         }

         return;
      }
      }
   }

   @Override
   public void setVideoScalingMode(int mode) {
      ((MediaCodec) this.tertiary).setVideoScalingMode(mode);
   }

   @Override
   public ByteBuffer getInputBufferAt(int index) {
      // From API level 21 the codec returns buffers by index. Older levels use the array cached by
      // the MediaCodec constructor, which is read once and never refreshed.
      if (Util.SDK_INT >= 21) {
         return ((MediaCodec) this.tertiary).getInputBuffer(index);
      }

      return ((ByteBuffer[]) this.primary)[index];
   }

   @Override
   public void setOutputSurface(Surface surface) {
      ((MediaCodec) this.tertiary).setOutputSurface(surface);
   }

   @Override
   public void release() {
      // The cached buffer arrays are dropped before the codec is released; the holder must not be
      // used after this.
      this.primary = null;
      this.secondary = null;
      ((MediaCodec) this.tertiary).release();
   }

   @Override
   public ByteBuffer getOutputBufferAt(int index) {
      if (Util.SDK_INT >= 21) {
         return ((MediaCodec) this.tertiary).getOutputBuffer(index);
      }

      // Below API level 21, dequeueOutputIndex replaces this array whenever the codec reports
      // changed output buffers, so an index is looked up in the current array.
      return ((ByteBuffer[]) this.secondary)[index];
   }

   /**
    * Every target file is recorded, including ones already present; extraction happens only when
    * exists is false. An existing file is deleted first, and the zip entry is copied in 4096-byte
    * chunks until read returns 0 or less.
    */
   @Override
   public void extractNativeLibrary(NativeLibraryEntry library, File file, boolean exists) throws IOException {
      ((Set) this.tertiary).add(file);
      if (!exists) {
         SplitInfo split = (SplitInfo) this.primary;
         String splitId = split.splitId;
         String splitPath = split.file.getAbsolutePath();
         ZipEntry entry = library.entry;
         String entryName = entry.getName();
         String targetPath = file.getAbsolutePath();
         Log.i("SplitCompat", com.google.android.gms.internal.ads.c_2.n("NativeLibraryExtractor: split '", splitId, "' has native library '").append(library.name).append("' that does not exist; extracting from '").append(splitPath).append("!").append(entryName).append("' to '").append(targetPath).append("'").toString());
         byte[] buffer = new byte[4096];
         if (file.exists()) {
            file.delete();
         }

         InputStream inputStream = ((ZipFile) this.secondary).getInputStream(entry);
         try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
               // Write permission is removed for the owner and for everyone right after the file
               // is opened; the open stream keeps writing because permissions are checked when a
               // file is opened.
               file.setWritable(false, true);
               file.setWritable(false, false);
               while (true) {
                  int read = inputStream.read(buffer);
                  if (read <= 0) {
                     break;
                  }

                  outputStream.write(buffer, 0, read);
               }
            } catch (Throwable e) {
               try {
                  outputStream.close();
               } catch (Throwable suppressed) {
                  e.addSuppressed(suppressed);
               }

               throw e;
            }

            outputStream.close();
         } catch (Throwable e) {
            if (inputStream != null) {
               try {
                  inputStream.close();
               } catch (Throwable suppressed) {
                  e.addSuppressed(suppressed);
               }
            }

            throw e;
         }

         inputStream.close();
      }
   }

   @Override
   public void writeInput(int index, int size, long presentationTimeUs, int flags) {
      ((MediaCodec) this.tertiary).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
   }

   /**
    * Starts the next waiting task and records it in secondary, which becomes null once the deque
    * is empty. Each call starts at most one task, so it is called again once the previous task
    * finishes.
    */
   public void scheduleNext() {
      AsyncTask task = (AsyncTask) ((ArrayDeque) this.primary).poll();
      this.secondary = task;
      if (task != null) {
         task.executeOnExecutor((ThreadPoolExecutor) this.tertiary);
      }
   }

   /**
    * Decodes from the same three sources as getImageOrientation; rewinding or resetting position
    * lets the decode follow header queries on the same data.
    */
   public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
      switch (this.kind) {
      case 12: {
         ByteBuffer buffer = (ByteBuffer) ((Buffer) (ByteBuffer) this.tertiary).position(0);
         return BitmapFactory.decodeStream(ByteBufferUtil.toStream(buffer), null, options);
      }
      case 13: {
         return BitmapFactory.decodeStream(((InputStreamRewinder) this.tertiary).rewindAndGet(), null, options);
      }
      default:
         return BitmapFactory.decodeFileDescriptor(((ParcelFileDescriptorRewinder) this.secondary).rewindAndGet().getFileDescriptor(), null, options);
      }
   }

   public TaskHolder(int kind) {
      this.kind = kind;
   }

   /**
    * Slot order here: first goes to secondary, second to tertiary and third to primary; flag is
    * ignored.
    */
   public TaskHolder(int kind, Object first, Object second, Object third, boolean flag) {
      this.kind = kind;
      this.secondary = first;
      this.tertiary = second;
      this.primary = third;
   }

   /**
    * Slot order here: first goes to tertiary, second to primary and third to secondary.
    */
   public TaskHolder(Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.tertiary = first;
      this.primary = second;
      this.secondary = third;
   }

   /**
    * Kind 29 sets up report interactions with the context in primary and the configuration in
    * secondary. Any other kind sets up report sending with the context in tertiary, the
    * configuration in primary and a report locator in secondary.
    */
   public TaskHolder(Context context, CoreConfiguration config, int kind) {
      this.kind = kind;
      switch (kind) {
      case 29:
         this.primary = context;
         this.secondary = config;
         this.tertiary = config.pluginLoader().loadEnabled(config, ReportInteraction.class);
         return;
      default:
         this.tertiary = context;
         this.primary = config;
         this.secondary = new ReportLocator(context);
         return;
      }
   }

   /**
    * The passthrough reader in tertiary serves init and consume.
    */
   public TaskHolder(String mimeType) {
      this.kind = 8;
      this.tertiary = new PassthroughSectionPayloadReader(mimeType);
   }

   public TaskHolder(Context context, TypedArray array) {
      this.kind = 10;
      this.tertiary = context;
      this.primary = array;
   }

   public TaskHolder(Context context, LocationManager locationManager) {
      this.kind = 1;
      this.secondary = new LocationListenerAdapter();
      this.tertiary = context;
      this.primary = locationManager;
   }

   /**
    * The first argument is ignored. A null list becomes an empty list; any other list is wrapped
    * read-only, so later changes to the caller's list still show through.
    */
   public TaskHolder(int ignored, String id, ArrayList list, byte[] data) {
      this.kind = 9;
      this.tertiary = id;
      this.primary = list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
      this.secondary = data;
   }

   /**
    * Below API level 21 the codec's buffer arrays are cached here, since those levels cannot look
    * buffers up by index.
    */
   public TaskHolder(MediaCodec codec) {
      this.kind = 11;
      this.tertiary = codec;
      if (Util.SDK_INT < 21) {
         this.primary = codec.getInputBuffers();
         this.secondary = codec.getOutputBuffers();
      }
   }

   /**
    * A null pool or parser list throws NullPointerException with "Argument must not be null".
    */
   public TaskHolder(InputStream stream, List parsers, ArrayPool pool) {
      this.kind = 13;
      Preconditions.checkNotNull(pool, "Argument must not be null");
      this.primary = pool;
      Preconditions.checkNotNull(parsers, "Argument must not be null");
      this.secondary = parsers;
      this.tertiary = new InputStreamRewinder(stream, pool);
   }

   /**
    * Uses the same checks as the input-stream constructor, but places the pool in tertiary, the
    * parsers in primary and the rewinder in secondary.
    */
   public TaskHolder(ParcelFileDescriptor descriptor, List parsers, ArrayPool pool) {
      this.kind = 14;
      Preconditions.checkNotNull(pool, "Argument must not be null");
      this.tertiary = pool;
      Preconditions.checkNotNull(parsers, "Argument must not be null");
      this.primary = parsers;
      this.secondary = new ParcelFileDescriptorRewinder(descriptor);
   }

   /**
    * Holds the engine in secondary, the callback in primary and the job in tertiary; none of the
    * methods above reads this combination.
    */
   public TaskHolder(Engine engine, ResourceCallback callback, Object job) {
      this.kind = 4;
      this.secondary = engine;
      this.primary = callback;
      this.tertiary = job;
   }
}
