/*
 * Runs the bundled ffmpeg binary as a child process and wraps each run in a CommandOutput with the
 * command, log, elapsed seconds, exit code and a ResultCode. The builders for audio extraction,
 * mixing and probing assemble argument lists and pass them to executeChecked, which checks
 * availability and then calls runProcess. runProcess records each child's pid in a shared set and
 * in the ffmpeg_preferences store until the child ends; clearStoredPids wipes both.
 * extractVideoInfo also parses the log into a VideoInfo payload.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;

import androidx.annotation.NonNull;

import app.task.TaskRunner;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class FfmpegManager
{
	/**
	 * Holds live child pids as Integer values, which runProcess adds and removes. The synchronized
	 * wrapper lets concurrent runProcess calls change it.
	 */
	public static final Set pids = Collections.synchronizedSet(new HashSet());
	public static final Set cachedPids = Collections.synchronizedSet(new HashSet());
	public static final Set finishedPids = Collections.synchronizedSet(new HashSet());
	
	public static Boolean workingCache;
	public static Boolean versionCache;
	/**
	 * Whether ffmpeg takes -noautorotate, probed once per process by BatchFrameDumper.
	 */
	public static Boolean noAutorotateSupported;
	/**
	 * When true, runProcess starts nothing and returns exit code -1 with a fixed log message.
	 */
	public static boolean disabled;
	
	public static void clearStoredPids(Context context)
	{
		pids.clear();
		
		SharedPreferences.Editor editor = context.getSharedPreferences("ffmpeg_preferences", Context.MODE_PRIVATE).edit();
		// The keys are copied into a new set, so the loop iterates a snapshot rather than the map
		// that getAll returned.
		Set<String> keys = new HashSet<>(context.getSharedPreferences("ffmpeg_preferences", Context.MODE_PRIVATE).getAll().keySet());
		
		for (String key : keys)
		{
			if (key.startsWith("pid_"))
				editor.remove(key);
		}
		
		editor.commit();
	}
	
	public static CommandOutput executeChecked(Context context, LinkedList command, FrameTimeParser output)
	{
		ResultCode resultCode = checkAvailability(context, false);
		// When this check fails, no process runs. The result carries an empty log, exit code 1 and
		// the availability code.
		if (resultCode != ResultCode.SUCCESS)
			return new CommandOutput(command, "", 0, 1, resultCode);
		
		CommandOutput commandOutput = runProcess(context, command, output);
		// Only exit code 0 counts as success. Any other code maps to OPERATION_ERROR, including
		// the values runProcess returns when it is disabled, cannot start or is interrupted.
		commandOutput.result = commandOutput.exitCode == 0 ? ResultCode.SUCCESS : ResultCode.OPERATION_ERROR;
		
		return commandOutput;
	}
	
	public static CommandOutput extractAudio(Activity activity, String inputFile, float startTime, float duration, String outputFile, int sampleRate, FrameTimeParser output)
	{
		LinkedList command = new LinkedList();
		command.add(getFfmpegFile(activity).getAbsolutePath());
		command.add("-y"); // Overwrite output files without asking.
		// Because -ss and -t come before -i, they apply to the input: ffmpeg seeks in the input
		// and reads only duration seconds from there.
		command.add("-ss");
		command.add(formatFloat(startTime)); // Start time (initial seek).
		command.add("-t");
		command.add(formatFloat(duration)); // Duration of chunk in seconds.
		command.add("-i");
		command.add(inputFile);
		
		command.add("-vn"); // Disable video (audio-only)
		
		// A sampleRate of zero or less omits -ar and leaves the output rate to ffmpeg.
		if (sampleRate > 0)
		{
			command.add("-ar");
			command.add(String.valueOf(sampleRate));
		}
		
		command.add("-strict");
		command.add("-2"); // -2 = experimental
		
		command.add(outputFile);
		
		return executeChecked(activity, command, output);
	}
	
	@NonNull
	public static String formatFloat(float value)
	{
		// Locale.US keeps a '.' decimal separator whatever the device locale. For example, 1.5f
		// becomes "1.5000", and values are rounded to four decimals.
		return String.format(Locale.US, "%.4f", value);
	}
	
	public static File getFfmpegFile(Context context)
	{
		return new File(context.getApplicationInfo().nativeLibraryDir, "libffmpeg.so");
	}
	
	public static boolean isFfmpegWorking(Context context)
	{
		File file = getFfmpegFile(context);
		// A missing file also has length 0, so no process is spawned for it.
		if (file.length() != 0L)
		{
			LinkedList command = new LinkedList();
			command.add(file.getAbsolutePath());
			command.add("-version");
			
			CommandOutput output = runProcess(context, command, null);
			
			return output.exitCode == 0;
		}
		else
			return false;
	}
	
	public static ResultCode checkAvailability(Context context, boolean writable)
	{
		// The -version probe runs only when writable is true. With false, which executeChecked
		// passes, SUCCESS is returned without any check.
		if (writable && !isFfmpegWorking(context))
			return ResultCode.INSTALL_ERROR;
		
		return ResultCode.SUCCESS;
	}
	
	public static CommandOutput extractVideoInfo(Context context, String filePath)
	{
		LinkedList command = new LinkedList();
		command.add(getFfmpegFile(context).getAbsolutePath());
		command.add("-hide_banner");
		command.add("-i");
		command.add(filePath);
		
		CommandOutput commandOutput = executeChecked(context, command, null);
		String output = commandOutput.log;
		
		if (output != null)
		{
			// The info is read from the Duration and Stream lines of the log.
			
			try
			{
				Pattern patternVideoStream = Pattern.compile("\\s*Stream #\\d+:\\d+(\\[0x\\d+\\])?(\\(\\w+\\)\\s*)*:\\s*Video");
				Pattern patternAudioStream = Pattern.compile("\\s*Stream #\\d+:\\d+(\\[0x\\d+\\])?(\\(\\w+\\)\\s*)*:\\s*Audio");
				Pattern patternResolution = Pattern.compile(",\\s*(\\d+)x(\\d+)\\s*");
				Pattern patternFps = Pattern.compile(",\\s*(\\d*\\.?\\d*)\\s*fps");
				Pattern patternRotate = Pattern.compile("\\s*rotate\\s*:\\s*(\\-?\\d+)");
				Pattern patternRotateDisplayMatrix = Pattern.compile("\\s*displaymatrix:\\s*rotation\\s*of\\s*([+-]?\\d*\\.?\\d*)\\s*degrees");
				Pattern patternDuration = Pattern.compile("\\s*Duration:\\s*(\\d+):(\\d+):(\\d+)(\\.\\d+)?,");
				Pattern patternStartTime = Pattern.compile("\\s*start:\\s*(-)?([0-9]+(\\.[0-9]+))");
				
				Point resolution = null;
				Float duration = null;
				Float fps = null;
				Float startTime = null;
				Integer rotate = null;
				boolean videoStreamRead = false;
				boolean containsAudioStream = false;
				
				String[] lines = output.split("\\r?\\n");
				for (int i = 0, linesLength = lines.length; i < linesLength; i++)
				{
					String line = lines[i];
					
					Matcher matcher;
					
					// Duration and start sit on one line. "Duration: 00:01:30.50, start:
					// -0.023000" gives 0*3600 + 1*60 + 30 + 0.50 = 90.5 and a start of -0.023.
					// Only the first Duration line is used, and the start pattern requires a
					// fractional part.
					if (duration == null && (matcher = patternDuration.matcher(line)).find())
					{
						duration = Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60 + Integer.parseInt(matcher.group(3)) + (matcher.group(4) != null ? Float.parseFloat(matcher.group(4)) : 0);
						
						matcher = patternStartTime.matcher(line);
						if (matcher.find())
						{
							int sign = matcher.group(1) != null ? -1 : 1;
							
							startTime = Float.parseFloat(matcher.group(2)) * sign;
						}
						
						continue;
					}
					
					// Only the first Video stream line is read. Its ", 1920x1080" and ", 29.97
					// fps" fragments fill resolution and fps, and each is left null when absent.
					if (!videoStreamRead && patternVideoStream.matcher(line).find())
					{
						matcher = patternResolution.matcher(line);
						if (matcher.find())
						{
							int w = Integer.parseInt(matcher.group(1));
							int h = Integer.parseInt(matcher.group(2));
							
							resolution = new Point(w, h);
						}
						
						matcher = patternFps.matcher(line);
						if (matcher.find())
							fps = Float.parseFloat(matcher.group(1));
						
						videoStreamRead = true;
						
						continue;
					}
					
					// The first rotate tag or display matrix found wins. Because of the continue
					// statements, a line already consumed by an earlier check is never tested
					// against later patterns.
					if (rotate == null && (matcher = patternRotate.matcher(line)).find())
					{
						rotate = Integer.parseInt(matcher.group(1));
						continue;
					}
					
					if (rotate == null && (matcher = patternRotateDisplayMatrix.matcher(line)).find())
					{
						// Must revert the degrees so that correct rotation is returned.
						int degreesOrig = Math.round(Float.parseFloat(matcher.group(1)));
						
						// The angle is normalised into 0..359 and then negated. For -90: (-90 %
						// 360 + 360) % 360 = 270, then 360 - 270 = 90. For 0: 360 % 360 = 0.
						rotate = (360 - (degreesOrig % 360 + 360) % 360) % 360;
						continue;
					}
					
					if (!containsAudioStream && patternAudioStream.matcher(line).find())
					{
						containsAudioStream = true;
					}
				}
				
				// Missing rotation metadata means 0, while resolution, duration, fps and start
				// time stay null when not found.
				if (rotate == null)
					rotate = 0;
				
				commandOutput.payload = new VideoInfo(resolution, rotate, duration, fps, startTime, containsAudioStream);
				
			}
			catch (Exception e)
			{
				// A parse error leaves the payload unset, so the result stays as executeChecked
				// set it.
				Log.e("FFmpegManager", "extractVideoInfo exception", e);
			}
		}
		
		// A payload overrides the exit-code result, so a nonzero ffmpeg exit still counts as
		// SUCCESS when the log could be parsed.
		if (commandOutput.payload != null)
			commandOutput.result = ResultCode.SUCCESS;
		
		return commandOutput;
	}
	
	@NonNull
	public static CommandOutput mixAudio(Activity activity, File file1, File file2, String outputFile)
	{
		// The syntax should be like:
		// ffmpeg -i input1.mp4 -i input2.m4a -filter_complex amix output.m4a
		
		// amix weights are not set, so its defaults are used.
		
		LinkedList command = new LinkedList();
		command.add(getFfmpegFile(activity).getAbsolutePath());
		command.add("-y"); // Overwrite output files without asking.
		command.add("-i");
		command.add(file1.getAbsolutePath());
		command.add("-i");
		command.add(file2.getAbsolutePath());
		command.add("-filter_complex");
		command.add("amix");
		command.add(outputFile);
		return executeChecked(activity, command, null);
	}
	
	public static CommandOutput runProcess(Context context, LinkedList command, FrameTimeParser
			frameTimeParser)
	{
		if (disabled)
			return new CommandOutput(command, "FFmpegManager disabled", 0, -1, null);
		
		long startNs = System.nanoTime();
		StringBuilder output = new StringBuilder();
		ProcessBuilder pb = new ProcessBuilder(command);
		Process process;
		
		try
		{
			// If the process fails to start, its stack trace becomes the log and exit code 31 is
			// returned, with no pid recorded.
			process = pb.start();
		}
		catch (IOException e)
		{
			Log.e("FFmpegManager", "IOException starting process", e);
			
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			
			return new CommandOutput(command, sw.toString(), 0, 31, null);
		}
		
		long pid = -1;
		
		// Reads the private pid field of the Process implementation by reflection. The class lock
		// keeps one thread's setAccessible(false) from interleaving with another thread's read.
		synchronized (FfmpegManager.class)
		{
			try
			{
				final Field f = process.getClass().getDeclaredField("pid");
				f.setAccessible(true);
				
				pid = f.getLong(process);
				
				f.setAccessible(false);
			}
			catch (Exception e)
			{
				// The pid stays -1 when the private field cannot be read.
			}
		}
		
		int processId = (int) pid;
		
		// Only a positive pid is recorded, both in memory and as a pid_<n> preference, so
		// clearStoredPids can drop it later.
		if (processId > 0)
		{
			pids.add(processId);
			context.getSharedPreferences("ffmpeg_preferences", Context.MODE_PRIVATE).edit().putBoolean("pid_" + processId, true).commit();
		}
		
		Thread t = new Thread(new TaskRunner(process, frameTimeParser, output, 23));
		t.start();
		
		// This value stays 15 if waiting is interrupted.
		int exitCode = 15;
		
		try
		{
			exitCode = process.waitFor();
			// Joining after waitFor makes the TaskRunner thread finish before output is turned
			// into the result.
			t.join();
		}
		catch (InterruptedException e)
		{
			Log.e("FFmpegManager", "Process interrupted!", e);
		}
		finally
		{
			// This runs on every path after a successful start, so the pid entry is dropped and
			// the process destroyed even after an interrupt.
			removePid(context, processId);
			process.destroy();
		}
		
		// Elapsed nanoseconds divided by 1e9 give seconds; for example, 2500000000 ns becomes 2.5.
		return new CommandOutput(command, output.toString(), (System.nanoTime() - startNs) / 1000000000F, exitCode, null);
	}
	
	public static void removePid(Context context, int pid)
	{
		pids.remove(pid);
		
		context.getSharedPreferences("ffmpeg_preferences", Context.MODE_PRIVATE).edit().remove("pid_" + pid).commit();
	}
}
