// Replacement for bravobit android-ffmpeg (not served): the same calls, handed to Debian's ffmpeg binary on this machine.
package nl.bravobit.ffmpeg;

public interface FFtask {
    boolean isProcessCompleted();

    boolean killRunningProcess();
}
