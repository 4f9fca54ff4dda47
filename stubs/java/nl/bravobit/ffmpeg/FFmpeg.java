// Replacement for bravobit android-ffmpeg (not served): the same calls, handed to Debian's ffmpeg binary on this machine.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {
    /** The binary to run; a system property so that a machine without it in PATH can name it. */
    static String binary() {
        return System.getProperty("ffmpeg.binary", "ffmpeg");
    }

    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** True when the ffmpeg binary can be found and run on this machine. */
    public boolean isSupported() {
        String name = binary();
        if (name.contains(File.separator)) {
            return new File(name).canExecute();
        }
        String path = System.getenv("PATH");
        if (path == null) {
            return false;
        }
        for (String dir : path.split(File.pathSeparator)) {
            if (new File(dir, name).canExecute()) {
                return true;
            }
        }
        return false;
    }

    public void execute(String[] command, final FFcommandExecuteResponseHandler handler) {
        final List<String> args = new ArrayList<>();
        args.add(binary());
        args.add("-nostdin");
        for (String part : command) {
            args.add(part);
        }
        post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                boolean ok = false;
                try {
                    Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progress = line;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    ok = process.waitFor() == 0;
                } catch (Exception e) {
                    output.append(e);
                } catch (Throwable t) {
                    output.append(t);
                }
                final boolean success = ok;
                final String message = output.toString();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            handler.onSuccess(message);
                        } else {
                            handler.onFailure(message);
                        }
                        handler.onFinish();
                    }
                });
            }
        }, "ffmpeg");
        worker.start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
