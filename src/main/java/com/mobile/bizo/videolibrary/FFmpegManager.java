/*
 * Installs an ffmpeg executable into the app's files directory from raw resources, falling back to
 * FFmpegDownloader, and builds ffmpeg command lines for probing, frame extraction, encoding,
 * concatenation and audio work. Most operations go through execute, which first calls
 * prepareFfmpeg and then runProcess. runProcess starts the binary, records its pid in memory and
 * in SharedPreferences while it runs, gathers output on a reader thread and returns a
 * CommandResult with the exit code and elapsed time. The installed version, the binary name and
 * the pids all share one preferences store.
 */
package com.mobile.bizo.videolibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Manager class to work with FFmpeg binary.
 */
public class FFmpegManager {
    /**
     * One SharedPreferences file holds the running pids, the installed binary's resource name and
     * its version number.
     */
    private static final String PREF_STORE_NAME = "ffmpeg_preferences";
    /**
     * Each running process gets its own boolean key, e.g. pid 4321 is stored as "pid_4321" = true,
     * and getSavedPids parses the number back out of the key.
     */
    private static final String PREF_NAME_PID_PREFIX = "pid_";
    private static final String PREF_NAME_NAME = "name";
    private static final String PREF_NAME_VERSION = "version";

    /**
     * When set, runProcess returns exit code -1 at once without starting anything, so
     * isFfmpegWorking and supportsNoAutorotate report false and execute reports OPERATION_ERROR.
     */
    public static boolean disabled = false;
    
    /**
     * Selectable video effects, each pairing a name and an icon resource with an ffmpeg filter
     * graph string that encodeVideo passes through -filter_complex.
     */
    public enum Filter {
        /**
         * NONE carries an empty graph, and encodeVideo checks for NONE so no -filter_complex
         * option is emitted for it.
         */
        NONE(R.string.filter_none, R.drawable.filter_no_filter, ""),
        GRAYSCALE(R.string.filter_grayscale, R.drawable.filter_grayscale, "hue=s=0"),
        SEPIA(R.string.filter_sepia, R.drawable.filter_sepia, "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131:0"),
        INVERT(R.string.filter_invert, R.drawable.filter_invert, "lutrgb=r=negval:g=negval:b=negval"),
        /**
         * Bracketed labels such as [darken] link the output of one filter to the input of the next
         * within a single graph, which is why these strings need -filter_complex rather than a
         * plain single filter.
         */
        BLACK_AND_WHITE(R.string.filter_bw, R.drawable.filter_black_white, "lutyuv=y=0.8*val[darken];[darken]colorchannelmixer=1.3:1.3:1.3:0:1.3:1.3:1.3:0:1.3:1.3:1.3:0"),
        POLAROID(R.string.filter_polaroid, R.drawable.filter_polaroid, "lutyuv=u=(val-maxval/2)*2+maxval/2:v=(val-maxval/2)*2+maxval/2"),
        NEG_LUM(R.string.filter_neglum, R.drawable.filter_neglum, "lutyuv=y=negval"),
        XRAY(R.string.filter_xray, R.drawable.filter_xray, "lutrgb=r=negval:g=negval:b=negval[invert];[invert]colorchannelmixer=.3:.59:.11:0:.345:.68:.13:0:.36:.7:.13:0"),
        THERMAL(R.string.filter_thermal, R.drawable.filter_thermal, "hue=s=0[gray];[gray]lutrgb=r='st(0,gte(val,0.5*maxval));st(1,ld(0)*maxval);st(2,maxval);st(3,(val/maxval-ld(0)*0.5)/0.5);ld(1)*(1.0-ld(3))+ld(2)*ld(3)':g='st(0,gte(val,0.5*maxval));st(1,ld(0)*maxval);st(2,(1.0-ld(0))*maxval);st(3,(val/maxval-ld(0)*0.5)/0.5);ld(1)*(1.0-ld(3))+ld(2)*ld(3)':b='st(0,gte(val,0.5*maxval));st(1,(1.0-ld(0))*maxval);st(2,minval);st(3,(val/maxval-ld(0)*0.5)/0.5);ld(1)*(1.0-ld(3))+ld(2)*ld(3)'"),
        INFRARED(R.string.filter_infrared, R.drawable.filter_infrared, "hue=s=0[gray];[gray]curves=r='0.4/0 0.6/1':g='.25/1 .75/.5 .9/0 1/1':b='0/1 .25/0 .75/0 1/1'"),
        NIGHT_VISION(R.string.filter_nightvision, R.drawable.filter_night_vision, "hue=s=0[gray];[gray]lutrgb=r=0:g=2*val:b=0"),
        VINTAGE(R.string.filter_vintage, R.drawable.filter_vintage, "curves=r='0/0.11 .42/.51 1/0.95':g='0/0 0.50/0.48 1/1':b='0/0.22 .49/.44 1/0.8'");

        protected int nameResId;
        protected int iconResId;
        
        public final String filter;

        Filter(int nameResId, int iconResId, String filter) {
            this.nameResId = nameResId;
            this.iconResId = iconResId;
            this.filter = filter;
        }

        public final int getNameResId() {
            return nameResId;
        }

        public final int getIconResId() {
            return iconResId;
        }
    }
    
    /**
     * Each constant lists the raw ffmpeg resources to try, in order, for that CPU family; UNKNOWN
     * tries every binary.
     */
    public enum Architecture {
        /**
         * Every constant passes an empty array as the first list, so only the second list ever
         * supplies binaries to prepareFfmpeg.
         */
        ARM(new Integer[0], R.raw.ffmpeg_armv7_pie), 
        X86(
                new Integer[0], 
                R.raw.ffmpeg_x86, 
                R.raw.ffmpeg_x86_noasm, 
                R.raw.ffmpeg_armv7_pie), 
        MIPS(
                new Integer[0], 
                R.raw.ffmpeg_armv7_pie), 
        UNKNOWN(
                new Integer[0], 
                R.raw.ffmpeg_armv7_pie, 
                R.raw.ffmpeg_x86, 
                R.raw.ffmpeg_x86_noasm);

        /**
         * Both lists come from Arrays.asList and are fixed-size, which is why prepareFfmpeg copies
         * one into an ArrayList before calling addAll.
         */
        public final List<Integer> ffmpegResIds;
        public final List<Integer> ffmpegPieResIds;

        private Architecture(Integer[] ffmpegResIds, Integer... ffmpegPieResIds) {
            this.ffmpegResIds = Arrays.asList(ffmpegResIds);
            this.ffmpegPieResIds = Arrays.asList(ffmpegPieResIds);
        }
    }

    /**
     * Raw resource whose first line is an integer version of the bundled binaries, compared
     * against the stored version to decide on reinstalling.
     */
    private static int versionResId = R.raw.version_ffmpeg;

    /**
     * In-memory set of pids of ffmpeg processes currently started by runProcess; it is
     * synchronized because runProcess may run on several threads at once.
     */
    public static Set<Integer> runningPids = Collections.synchronizedSet(new HashSet<Integer>());

    /**
     * Drops the pid from both the in-memory set and the preferences; commit writes synchronously,
     * so the key is gone before the method returns.
     */
    private static void removePid(Context context, int pid) {
        runningPids.remove(pid);
        context.getSharedPreferences(PREF_STORE_NAME, 0).edit().remove(PREF_NAME_PID_PREFIX + pid).commit();
    }

    /**
     * Reads pids back from the preferences keys rather than from runningPids, so it also reports
     * pids recorded before the in-memory set was last cleared or recreated.
     */
    public static Set<Integer> getSavedPids(Context context) {
        Set<Integer> result = new HashSet<Integer>();
        Set<String> keys = context.getSharedPreferences(PREF_STORE_NAME, 0).getAll().keySet();
        for (String key : keys) {
            if (key.startsWith(PREF_NAME_PID_PREFIX)) {
                try {
                    // For the key "pid_4321" the substring after the prefix is "4321", giving
                    // 4321; a malformed key such as "pid_x" is logged and skipped.
                    result.add(Integer.parseInt(key.substring(PREF_NAME_PID_PREFIX.length())));
                } catch (NumberFormatException e) {
                    Log.e("FFmpegManager", "parsing saved pid failed, key=" + key);
                }
            }
        }
        return result;
    }

    /**
     * Forgets all tracked pids in memory and in the preferences; it does not stop any process.
     */
    public static void clearSavedPids(Context context) {
        runningPids.clear();
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_STORE_NAME, 0).edit();
        // A copy of the key set is iterated, and all removals are batched in one editor and
        // written with a single commit.
        Set<String> keys = new HashSet<String>(context.getSharedPreferences(PREF_STORE_NAME, 0).getAll().keySet());
        for (String key : keys) {
            if (key.startsWith(PREF_NAME_PID_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    /**
     * Adapts a LogListener to the FFmpegCallback type that the operation methods accept.
     */
    public static FFmpegCallback wrapListener(LogListener logListener) {
        return new CallbackAdapter(logListener);
    }

    /**
     * Installs ffmpeg binary.
     *
     * @param context the context to use
     * @return {@link FFmpegResult} containing the result of this operation.
     */
    public static FFmpegResult ensureFfmpeg(Context context) {
        // Unlike execute, which only checks that the file exists, this runs the binary and
        // compares versions, reinstalling when either check fails.
        return prepareFfmpeg(context, true);
    }

    /**
     * Installs ffmpeg binary from resources if target android system support
     * execution of given binaries.
     *
     * @param context the context to use
     * @param checkVersion <code>true</code> if local binary version have to be
     * checked
     * @return {@link FFmpegResult} containing the result of this operation.
     */
    private static FFmpegResult prepareFfmpeg(Context context, boolean checkVersion) {
        File destinationFile = getFfmpegFile(context);
        boolean fileExists = destinationFile.exists();
        // Installation is skipped when the file exists and either no check is asked for, or the
        // binary runs and its stored version is at least the bundled one. For example, stored 3
        // and bundled 4 forces a reinstall. An unreadable version file yields 0, which 0 or any
        // stored value satisfies.
        if (fileExists && (!checkVersion || (isFfmpegWorking(context)
                && context.getSharedPreferences(PREF_STORE_NAME, 0).getInt(PREF_NAME_VERSION, 0) >= readApkVersion(context)))) {
            return FFmpegResult.SUCCESS;
        }
        
        // Maps os.arch by prefix, e.g. "armv7l" becomes ARM and "i686" becomes X86, while a value
        // matching no prefix, such as "aarch64", stays UNKNOWN and so tries every binary.
        String specificArchitecture = System.getProperty("os.arch").toLowerCase(Locale.US);
        Log.i("FFmpegManager", "os.arch=" + specificArchitecture);
        Architecture architecture = Architecture.UNKNOWN;
        if (specificArchitecture.startsWith("arm")) {
            architecture = Architecture.ARM;
        } else if (specificArchitecture.startsWith("i686") || specificArchitecture.startsWith("x86") || specificArchitecture.startsWith("i386")) {
            architecture = Architecture.X86;
        } else if (specificArchitecture.startsWith("mips")) {
            architecture = Architecture.MIPS;
        }

        int currentSdkInt = Build.VERSION.SDK_INT;
        // Position-independent executables are treated as runnable from API level 16.
        boolean isPieSupported = currentSdkInt >= 16; // Jelly Beans and higher
                                                      // supports pie

        List<Integer> ffmpegResIds = new ArrayList<Integer>(
                isPieSupported ? architecture.ffmpegPieResIds : architecture.ffmpegResIds);
        // Builds the try order: with PIE support the PIE list comes first and the other list
        // second; without it the order is reversed.
        ffmpegResIds.addAll(isPieSupported ? architecture.ffmpegResIds : architecture.ffmpegPieResIds);

        // Each candidate overwrites the same destination file. A candidate that copies but fails
        // the -version run is left in place until the next copy or the delete below.
        for (Integer ffmpegResId : ffmpegResIds) {
            // A failed copy aborts the whole install with INSTALL_ERROR instead of moving to the
            // next candidate.
            if (copyRawResource(context, ffmpegResId, destinationFile)) {
                if (isFfmpegWorking(context)) {
                    // copy and check finished successfully
                    saveVersion(context, readApkVersion(context));
                    // Records which resource was installed; a lookup failure only skips storing
                    // the name and does not affect the SUCCESS result.
                    try {
                        String resourceName = context.getResources().getResourceEntryName(ffmpegResId);
                        saveBinaryName(context, resourceName);
                    } catch (Resources.NotFoundException e) {
                    }
                    return FFmpegResult.SUCCESS;
                }
            } else {
                return FFmpegResult.INSTALL_ERROR;
            }
        }

        // Reached only when every bundled candidate copied but none ran, so the last non-working
        // copy is removed before the download.
        destinationFile.delete();

        // If apk doesn't contain binary, try to download it
        if (FFmpegDownloader.getInstance().download(context, destinationFile, new DownloadListener(context))) {
            saveVersion(context, readApkVersion(context));
            saveBinaryName(context, "ffmpeg_downloaded");
            return FFmpegResult.SUCCESS;
        } else {
            // A failed download leaves no binary behind, and the failure is reported as an
            // unsupported architecture.
            destinationFile.delete();
            return FFmpegResult.ARCHITECTURE_NOT_SUPPORTED;
        }
    }

    /**
     * apply writes asynchronously, unlike the pid bookkeeping, which uses commit.
     */
    private static void saveVersion(Context context, int version) {
        context.getSharedPreferences(PREF_STORE_NAME, 0).edit().putInt(PREF_NAME_VERSION, version).apply();
    }

    private static void saveBinaryName(Context context, String name) {
        context.getSharedPreferences(PREF_STORE_NAME, 0).edit().putString(PREF_NAME_NAME, name).apply();
    }

    /**
     * Returns the integer on the first line of the version resource. Any failure, including a
     * missing line or non-numeric text, is logged and gives 0.
     */
    private static int readApkVersion(Context context) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(versionResId)));
            return Integer.parseInt(reader.readLine());
        } catch (Exception e) {
            Log.e("FFmpegManager", "readApkFFmpegVersion exception", e);
            try {
                reader.close();
            } catch (Exception e2) {
            }
            return 0;
        }
    }

    /**
     * Copies to binaries to a file which has executable rights
     *
     * @param context the context to use
     * @param resId the R.raw resource ID
     * @param destinationFile the destination to save the resource into
     * @return <code>true</code> if success <code>false</code> otherwise
     */
    private static boolean copyRawResource(Context context, int resId, File destinationFile) {
        // Overwrites the destination with the resource bytes; IOExceptions from opening the output
        // or copying give false, and the finally block still closes both streams first.
        InputStream fis = null;
        OutputStream fos = null;
        try {
            fis = context.getResources().openRawResource(resId);
            fos = new FileOutputStream(destinationFile);
            copyStream(fis, fos);
        } catch (IOException e) {
            return false;
        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        // The file must be executable for ProcessBuilder to start it in runProcess.
        destinationFile.setExecutable(true);
        return true;
    }

    /**
     * Treats the binary as usable only if it is non-empty and "ffmpeg -version" exits with 0.
     */
    protected static boolean isFfmpegWorking(Context context) {
        File destinationFile = getFfmpegFile(context);
        // File.length is 0 for a missing file too, so this also covers the not-installed case
        // without starting a process.
        if(destinationFile.length() == 0) {
            return false;
        }
        List<String> args = new LinkedList<String>();
        args.add(destinationFile.getAbsolutePath());
        args.add("-version");

        // Calls runProcess directly rather than execute, because execute calls prepareFfmpeg,
        // which itself calls this method.
        CommandResult result = runProcess(context, args, null);
        return result.exitCode == 0;
    }

    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 10 KB chunks until read returns -1 at end of stream.
        byte[] buffer = new byte[10 * 1024];
        int sz = 0;
        while ((sz = input.read(buffer)) > 0) {
            output.write(buffer, 0, sz);
        }
    }

    protected static File getFfmpegFile(Context context) {
        // Fixed install location inside the app's private files directory; every command starts
        // with this path.
        return new File(context.getFilesDir(), "ffmpeg");
    }

    /**
     * Always uses a dot as the decimal separator with four decimals, e.g. 1.5f becomes "1.5000"
     * whatever the device locale.
     */
    protected static String formatSeconds(float seconds) {
        return String.format(Locale.US, "%.4f", seconds);
    }

    // -----------------------------------------------
    // FFmpeg operations

    /**
     * Checks whether ffmpeg binary support '-noautorotate' option.
     * 
     * @param context the context to use
     * @return <code>true</code> when ffmpeg supports this parameters
     */
    public static boolean supportsNoAutorotate(Context context) {
        // Placing -noautorotate before -version makes the exit code 0 only if the binary accepts
        // the option. This goes straight to runProcess, so nothing is installed first.
        List<String> args = new LinkedList<String>();
        args.add(getFfmpegFile(context).getAbsolutePath());
        args.add("-noautorotate");
        args.add("-version");
        return runProcess(context, args, null).exitCode == 0;
    }

    /**
     * Probe media file and extracts some informations.
     *
     * @param context the context to use
     * @param videoPath path to video
     * @return {@link CommandResult} with the extracted video information
     */
    public static CommandResult probeVideo(Context context, String videoPath) {
        // Runs ffmpeg with only an input file and parses its text output for duration, start time,
        // the first video stream's size, rotation and audio presence.
        List<String> args = new LinkedList<String>();
        args.add(getFfmpegFile(context).getAbsolutePath());
        args.add("-hide_banner");
        args.add("-i");
        args.add(videoPath);

        // execute sets the result from the exit code; it is overridden below if parsing succeeds.
        CommandResult result = execute(context, args, null);
        
        if (result.output != null) {
            // Matches stream lines such as "Stream #0:0(und): Video: h264 ...", with optional
            // parenthesised language tags between the stream index and the colon.
            Pattern videoLinePattern = Pattern.compile("\\s*Stream #\\d+:\\d+(\\(\\w+\\)\\s*)*:\\s*Video");
            Pattern audioLinePattern = Pattern.compile("\\s*Stream #\\d+:\\d+(\\(\\w+\\)\\s*)*:\\s*Audio");
            // Takes the first ", WIDTHxHEIGHT" on the video line, e.g. ", 1920x1080 " gives width
            // 1920 and height 1080.
            Pattern sizePattern = Pattern.compile(",\\s*(\\d+)x(\\d+)\\s*");
            Pattern rotatePattern = Pattern.compile("\\s*rotate\\s*:\\s*(\\-?\\d+)");
            Pattern durationPattern = Pattern.compile("\\s*Duration:\\s*(\\d+):(\\d+):(\\d+)(\\.\\d+)?,");
            // The number must have a fractional part, so "start: 0.000000" matches but "start: 0"
            // does not, and start then stays null.
            Pattern startPattern = Pattern.compile("\\s*start:\\s*(-)?([0-9]+(\\.[0-9]+))");
    
            try {
                Point size = null;
                Integer rotate = null;
                Float duration = null;
                Float start = null;
                boolean found = false;
                boolean audioFound = false;
                // Splits on both \n and \r\n line endings.
                String[] lines = result.output.split("\\r?\\n");
                for (String line : lines) {
                    // Only the first Duration line counts. The continue keeps that line from being
                    // tested against the later patterns, and the same applies after the video and
                    // rotate matches.
                    if (duration == null) {
                        Matcher matcher = durationPattern.matcher(line);
                        if (matcher.find()) {
                            int hours = Integer.parseInt(matcher.group(1));
                            int minutes = Integer.parseInt(matcher.group(2));
                            int seconds = Integer.parseInt(matcher.group(3));
                            // Group 4 keeps its leading dot, so ".45" parses to 0.45. For example,
                            // "Duration: 00:01:23.45," gives 0*3600 + 1*60 + 23 + 0.45 = 83.45
                            // seconds.
                            float millisends = matcher.group(4) != null ? Float.parseFloat(matcher.group(4)) : 0;
                            duration = hours * 60 * 60 + minutes * 60 + seconds + millisends;
    
                            matcher = startPattern.matcher(line);
                            if (matcher.find()) {
                                // Group 1 holds an optional minus sign, so "start: -0.023000"
                                // gives -0.023.
                                start = (matcher.group(1) != null ? -1 : 1) * Float.parseFloat(matcher.group(2));
                            }
                            continue;
                        }
                    }
    
                    // Only the first video stream line sets the size; if that line has no size
                    // pattern, size stays null.
                    if (!found) {
                        Matcher matcher = videoLinePattern.matcher(line);
                        if (matcher.find()) {
                            found = true;
                            matcher = sizePattern.matcher(line);
                            if (matcher.find()) {
                                int width = Integer.parseInt(matcher.group(1));
                                int height = Integer.parseInt(matcher.group(2));
                                size = new Point(width, height);
                            }
                            continue;
                        }
                    }
    
                    // The first "rotate : N" line anywhere in the output is used, e.g. "rotate :
                    // 90" gives 90.
                    if (rotate == null) {
                        Matcher matcher = rotatePattern.matcher(line);
                        if (matcher.find()) {
                            rotate = Integer.parseInt(matcher.group(1));
                            continue;
                        }
                    }
    
                    if (!audioFound) {
                        Matcher matcher = audioLinePattern.matcher(line);
                        if (matcher.find()) {
                            audioFound = true;
                        }
                    }
                }
                // A missing rotate tag is reported as 0, while a missing size, duration or start
                // is passed on as null.
                int videoRotate = rotate != null ? rotate : 0;
                result.setVideoInfo(new VideoInfo(size, videoRotate, duration,
                        start, audioFound));
            } catch (Exception e) {
                Log.e("FFmpegManager", "extractVideoInfo exception", e);
            }
        }
        
        // A VideoInfo means the probe succeeded whatever ffmpeg's exit code was.
        if(result.videoInfo != null) {
            result.result = FFmpegResult.SUCCESS;
        }
        
        return result;
    }

    /**
     * Method copies the video stream from input file to output file without
     * audio.
     *
     * @param context the context to use
     * @param videoPath path to input video
     * @param outputPath path to output video
     * @return {@link CommandResult} containing the result of this operation.
     */
    public static CommandResult copyVideo(Context context, String videoPath, String outputPath,
            FFmpegCallback callback) {
        // Copies the video stream without re-encoding and drops audio; -strict -2 lets ffmpeg use
        // experimental codecs. The command runs with no callback.
        List<String> args = new LinkedList<String>();
        args.add(getFfmpegFile(context).getAbsolutePath());
        args.add("-y");
        args.add("-i");
        args.add(videoPath);
        args.add("-c:v");
        args.add("copy");
        args.add("-an");
        args.add("-strict");
        args.add("-2");
        args.add(outputPath);
        return execute(context, args, null);
    }

    /**
     * Extracts frame from given video and saves that to {@link File}.
     *
     * @param context the context to use
     * @param videoPath path to input video
     * @param offset position when frame start in input video
     * @param timeLength duration of requested frame
     * @param frameRate number of output frames per second
     * @param width output width
     * @param height output height
     * @param directory output directory
     * @param frameNamePattern output image name pattern
     * @return {@link CommandResult} containing the result of this operation.
     */
    public static CommandResult extractFrame(Context context, String videoPath, float offset, float timeLength,
            float frameRate, int width, int height, File directory, String frameNamePattern,
            boolean supportNoAutorotate, FFmpegCallback callback) {
        // Writes frames as images starting at offset for timeLength seconds, at the given rate and
        // JPEG quality 4.
        List<String> args = new LinkedList<String>();
        args.add(getFfmpegFile(context).getAbsolutePath());
        args.add("-y");
        // Only callers that checked supportsNoAutorotate should pass true, since a binary without
        // the option would fail the whole command.
        if (supportNoAutorotate) {
            args.add("-noautorotate");
        }

        // Limits ffmpeg to one thread; encodeVideo does the same.
        args.add("-threads");
        args.add("1");

        // Because -ss comes before -i, ffmpeg seeks in the input instead of decoding and
        // discarding frames up to the offset.
        args.add("-ss");
        args.add(formatSeconds(offset));
        args.add("-i");
        args.add(videoPath);

        args.add("-t");
        args.add(formatSeconds(timeLength));
        args.add("-r");
        args.add(formatSeconds(frameRate));
        args.add("-q:v"); // quality of jpegs
        args.add("4");

        // Scaling is added unless both sizes are -1. A single -1 is passed through, e.g.
        // "scale=640:-1", where ffmpeg derives that side from the aspect ratio.
        if (width != -1 || height != -1) {
            args.add("-vf");
            args.add(String.format(Locale.US, "scale=%d:%d", width, height));
            args.add("-sws_flags");
            args.add("bilinear");
        }
        // The pattern is resolved inside directory to an absolute output path.
        args.add(new File(directory, frameNamePattern).getAbsolutePath());

        return execute(context, args, callback);
    }

    /**
     * Encode video with given image file pattern as input.
     * 
     * @param context the context to use
     * @param framesFileNamePattern input image name pattern
     * @param timeLength duration of requested frame (not used)
     * @param startTime time when input video starts (not used)
     * @param videoPath path to output video
     * @param frameRate number of input frames per second
     * @param videoBitrate output bitrate
     * @return {@link CommandResult} containing the result of this operation.
     */
    public static CommandResult encodeVideo(Context context, String framesFileNamePattern, int timeLength, Float startTime,
            String videoPath, float frameRate, int videoBitrate, Filter filter, FFmpegCallback callback) {
        // Encodes a numbered image sequence into MPEG-4 video at the given frame rate and bitrate,
        // optionally through a Filter graph.
        List<String> args = new LinkedList<String>();
        args.add(getFfmpegFile(context).getAbsolutePath());
        args.add("-y");
        args.add("-threads");
        args.add("1");
        // Image numbering must start at 1 for ffmpeg to find the first input file.
        args.add("-start_number");
        args.add("1");
        args.add("-i");
        args.add(framesFileNamePattern);

        if (filter != null && filter != Filter.NONE) {
            args.add("-filter_complex");
            args.add(filter.filter);
        }

        args.add("-c:v");
        args.add("mpeg4");
        args.add("-r");
        args.add(formatSeconds(frameRate));
        args.add("-b:v");
        // The bitrate goes through formatSeconds, so 2000 becomes "2000.0000k".
        args.add(formatSeconds(videoBitrate) + "k");
        args.add(videoPath);

        return execute(context, args, callback);
    }

    /**
     * FFmpeg concat command uses temporary text file (listFile) which looks
     * like
     *
     * <pre>
     * ffconcat version 1.0
     * file '/sdcard/videos/00001.mp4'
     * file '/sdcard/videos/00002.mp4'
     * </pre>
     *
     * @param context the context to use
     * @param concatFile listFile containing names of files to concat
     * @param outputPath name and path of result file
     * @param rotation rotation of output file
     * @param useShortest force shortest input use
     */
    public static CommandResult concatVideos(Context context, File concatFile, File audioFile, int rotation,
            boolean useShortest, String outputPath, FFmpegCallback callback) {
        // Joins the clips listed in concatFile by stream copy. An optional audio file is added as
        // a second input and encoded to AAC at 92k, and rotation is written as stream metadata.
        List<String> args = new LinkedList<String>();
        args.add(getFfmpegFile(context).getAbsolutePath());
        args.add("-y");
        // -safe 0 lets the list file name absolute paths such as those shown above.
        args.add("-safe");
        args.add("0");
        args.add("-f");
        args.add("concat");
        args.add("-i");
        args.add(concatFile.getAbsolutePath());
        if (audioFile != null) {
            args.add("-i");
            args.add(audioFile.getAbsolutePath());
            args.add("-strict");
            args.add("-2");
            args.add("-c:a");
            args.add("aac");
            args.add("-b:a");
            args.add("92k");
        }
        args.add("-c:v");
        args.add("copy");
        // Rotation goes only into metadata, e.g. 90 gives "rotate=90"; 0 writes no tag.
        if (rotation != 0) {
            args.add("-metadata:s:v:0");
            args.add(String.format(Locale.US, "rotate=%d", rotation));
        }

        // -shortest stops the output when the shortest input ends, e.g. when the audio is shorter
        // than the joined video.
        if (useShortest) {
            args.add("-shortest");
        }
        args.add(outputPath);
        return execute(context, args, null);
    }

    /**
     * FFmpeg temporary text file (listFile) which looks like
     *
     * <pre>
     * ffconcat version 1.0
     * file '/sdcard/videos/00001.mp4'
     * file '/sdcard/videos/00002.mp4'
     * </pre>
     *
     * @param context the context to use
     * @param concatFile listFile containing names of files to concat
     * @param outputPath name and path of result file
     */
    public static CommandResult concatFiles(Context context, File concatFile, String outputPath,
            FFmpegCallback callback) {
        // Same concat demuxer as concatVideos but with default codec handling and no audio input;
        // -loglevel error cuts the output collected into the CommandResult down to errors.
        List<String> args = new LinkedList<String>();
        args.add(getFfmpegFile(context).getAbsolutePath());
        args.add("-y");
        args.add("-loglevel");
        args.add("error");
        args.add("-safe");
        args.add("0");
        args.add("-f");
        args.add("concat");
        args.add("-i");
        args.add(concatFile.getAbsolutePath());
        args.add(outputPath);
        return execute(context, args, null);
    }

    public static CommandResult mixAudio(Context context, File audioFileOne, File audioFileTwo, String outputPath,
            FFmpegCallback callback) {
        // Mixes the two audio inputs into one output with the amix filter, using default codec
        // settings.
        List<String> args = new LinkedList<String>();
        args.add(getFfmpegFile(context).getAbsolutePath());
        args.add("-y");
        args.add("-i");
        args.add(audioFileOne.getAbsolutePath());
        args.add("-i");
        args.add(audioFileTwo.getAbsolutePath());
        args.add("-filter_complex");
        args.add("amix");
        args.add(outputPath);
        return execute(context, args, null);
    }

    /**
     * Extracts the audio track, with -vn dropping video, from startSeconds for durationSeconds;
     * placing -ss and -t before -i applies them to the input.
     */
    public static CommandResult extractAudio(Context context, String videoPath, float startSeconds, float durationSeconds, String outputFile, int sampleRate, FFmpegCallback callback) {
        Float start = startSeconds;
        Float duration = durationSeconds;
        List<String> args = new LinkedList<String>();
        args.add(getFfmpegFile(context).getAbsolutePath());
        args.add("-y");
        // Boxed from primitives, so both options are emitted on every call.
        if(start != null) {
            args.add("-ss");
            args.add(formatSeconds(start));
        }
        if(duration != null) {
            args.add("-t");
            args.add(formatSeconds(duration));
        }
        args.add("-i");
        args.add(videoPath);
        args.add("-vn");
        // A sample rate of 0 or less keeps the input rate.
        if(sampleRate > 0) {
            args.add("-ar");
            args.add(String.valueOf(sampleRate));
        }
        args.add("-strict");
        args.add("-2");
        args.add(outputFile);
        return execute(context, args, callback);
    }

    /**
     * Method runs ffmpeg with given set of parameters: First it ensures that ffmpeg is
     * available for current architecture. After that ffmpeg is run with given parameters.
     * Output of the operation is collected and returned with the execution results.
     * 
     * @param context the context to use
     * @param arguments list of ffmpeg parameters
     * @param callback log output callback
     * @return {@link CommandResult} containing the result of this operation.
     */
    protected static CommandResult execute(Context context, List<String> arguments, FFmpegCallback callback) {
        // Only checks that a binary exists, installing one if it is missing; ensureFfmpeg is the
        // path that also checks version and working state.
        FFmpegResult result = prepareFfmpeg(context, false);
        if (result != FFmpegResult.SUCCESS) {
            // Installation failures come back with exit code 1, empty output and the install error
            // as the result.
            return new CommandResult(arguments, "", 0.0f, 1, result);
        }

        CommandResult commandResult = runProcess(context, arguments, callback);
        // Any non-zero exit, including runProcess's own codes 31 and 15, maps to OPERATION_ERROR.
        commandResult.setResult(commandResult.exitCode == 0 ? FFmpegResult.SUCCESS : FFmpegResult.OPERATION_ERROR);

        return commandResult;
    }

    private static CommandResult runProcess(Context context, List<String> arguments, FFmpegCallback callback) {
        // These results carry no FFmpegResult; execute sets one afterwards.
        if (disabled) {
            return new CommandResult(arguments, "FFmpegManager disabled", 0f, -1);
        }

        long timeStart = System.nanoTime();
        StringBuilder output = new StringBuilder();
        Process process = null;
        // Stays 15 if waitFor is interrupted, so an interrupted run reports a non-zero exit code.
        int returnCode = 15;
        ProcessBuilder builder = new ProcessBuilder(arguments);
        try {
            process = builder.start();
        } catch (IOException e) {
            Log.e("FFmpegManager", "IOException starting process", e);
            StringWriter writer = new StringWriter();
            PrintWriter stream = new PrintWriter(writer);
            e.printStackTrace(stream);
            String trace = writer.toString();
            // A start failure returns exit code 31 with the stack trace as output, and no pid is
            // recorded.
            return new CommandResult(arguments, trace, 0.0f, 31);
        }

        // getPid gives -1 when the pid can't be read, and the cast to int keeps the usual pid
        // values.
        int pid = (int) getPid(process);

        // Only valid pids are tracked; the pid is committed synchronously so the record exists
        // while the process runs.
        if (pid > 0) {
            runningPids.add(pid);
            context.getSharedPreferences(PREF_STORE_NAME, 0).edit()
                    .putBoolean(PREF_NAME_PID_PREFIX + pid, true).commit();
        }

        // The reader runs on its own thread so output can be consumed while this thread blocks in
        // waitFor.
        ProcessOutputReader reader = new ProcessOutputReader(process, callback, output);
        Thread readerThread = new Thread(reader);
        readerThread.start();

        try {
            // join after waitFor makes sure the reader has finished appending before output is
            // turned into a string below.
            returnCode = process.waitFor();
            readerThread.join();
        } catch (InterruptedException e) {
            Log.e("FFmpegManager", "Process interrupted!", e);
        } finally {
            // Runs on both normal exit and interruption, clearing the pid record and destroying
            // the process.
            removePid(context, pid);
            process.destroy();
        }

        String outputString = output.toString();
        // Elapsed nanoseconds divided by 1e9, e.g. 2,500,000,000 ns gives 2.5 seconds.
        float timeSpent = (System.nanoTime() - timeStart) / 1000000000.0f;
        return new CommandResult(arguments, outputString, timeSpent, returnCode);
    }

    // reads the private "pid" field of the process implementation, -1 if unavailable
    private static synchronized long getPid(Process process) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses.
            // Reflection's getLong widens an int field, and any exception, such as a missing
            // field, ends in -1.
            Field f = process.getClass().getDeclaredField("pid");
            f.setAccessible(true);
            long pid = f.getLong(process);
            // Resets the accessible flag after the value has been read.
            f.setAccessible(false);
            return pid;
        } catch (Exception e) {
            return -1;
        }
    }
}
