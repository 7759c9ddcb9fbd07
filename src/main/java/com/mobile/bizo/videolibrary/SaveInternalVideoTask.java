/*
 * Copies a video file into app storage on a background thread and reports the outcome to a
 * listener. start() runs the AsyncTask, whose background step copies the file, tries to make a
 * JPEG thumbnail and stores a SaveTaskResult in the shared result field. When the task ends or is
 * cancelled, the result goes to the listener on the main thread. A listener attached after
 * completion gets a finished result straight from setListener.
 */
package com.mobile.bizo.videolibrary;

import android.app.Activity;
import android.os.AsyncTask;

import com.mobile.bizo.common.FileHelper;
import com.mobile.bizo.key.SaveTask;
import com.mobile.bizo.key.SaveTaskListener;
import com.mobile.bizo.key.SaveTaskResult;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public final class SaveInternalVideoTask extends AsyncTask<Void, Float, Void> implements SaveTask
{
  private Activity activity;

  private String title;
  
  private String sourcePath;
  
  private SaveTaskListener listener;

  /**
   * Written on the background thread and read in onPostExecute, onCancelled or setListener; it
   * stays null until saveVideo sets it.
   */
  private SaveTaskResult result;

  public SaveInternalVideoTask(Activity activity, String title, String sourcePath)
  {
    this.activity = activity;
    this.title = title;
    this.sourcePath = sourcePath;
  }

  @Override
  public final void start()
  {
    this.execute(new Void[]{null});
  }

  @Override
  public final void setListener(SaveTaskListener listener)
  {
    this.listener = listener;
    if (listener != null)
    {
      // Attaching a listener always reports progress 0 for this title first.
      listener.onProgressUpdate(this.title, Integer.valueOf(0));
      // A result that is already available is handed over at once
      if (result != null && result.isFinished())
        listener.onTaskFinished(result);
    }
  }

  protected final Void doInBackground(Void[] params)
  {
    return saveVideo();
  }

  protected final void onPostExecute(Void result)
  {
    deliverResult();
    super.onPostExecute(result);
  }

  protected final void onCancelled()
  {
    deliverResult();
    super.onCancelled();
  }

  private Void saveVideo()
  {
    File srcVideo = new File(sourcePath);
    
    // The new name is "video_" plus a timestamp plus ".mp4", for example "video_<timestamp>.mp4".
    String videoFileName = "video_" + EditorTask.createTimestamp() + ".mp4";
    File destDir = android.support.design.circularreveal.a.k(activity);
    File destVideo = new File(destDir, videoFileName);
    
    try
    {
      FileHelper.copyFile(srcVideo, destVideo);
    }
    catch (IOException e)
    {
      // A failed copy ends the task here, with the exception message in the result and no
      // thumbnail attempt.
      result = new SaveTaskResult(true, false, e.getMessage());
      return null;
    }
    
    // A failed thumbnail does not change the result, so a copied video is still reported as saved.
    saveThumbnail(destVideo);

    result = new SaveTaskResult(true, true, null);
    result.setData(new SaveInternalVideoResult(destVideo, sourcePath));

    return null;
  }
  
  private boolean saveThumbnail(File destVideo) {
    String name = destVideo.getName();
    // "video_X.mp4" gives the thumbnail name "video_X.jpg". A name with no dot gives no thumbnail.
    int extensionIndex = name.lastIndexOf('.');
    if(extensionIndex < 0) {
      return false;
    }
    String thumbName = name.substring(0, extensionIndex) + ".jpg";
    File thumbFile = android.support.design.circularreveal.a.c(activity, thumbName);
    if(thumbFile == null) {
      return false;
    }
    
    try {
      EditorTask.extractThumbnail(destVideo, thumbFile);
      return true;
    } catch (Throwable e) {
      // Any Throwable from extraction is caught and only turns into a false return.
      return false;
    }
  }

  // Passes the result to the listener once and drops all references
  private void deliverResult()
  {
    // If no listener is attached, the result is kept so that a later setListener call can deliver
    // it.
    if (listener != null)
    {
      listener.onTaskFinished(result);
      result = null;
      listener = null;
      activity = null;
    }
  }

  public static class SaveInternalVideoResult implements Serializable {
    public final File videoFile;
    public final String orgPath;

    public SaveInternalVideoResult(File videoFile, String orgPath) {
      this.videoFile = videoFile;
      this.orgPath = orgPath;
    }
  }
}
