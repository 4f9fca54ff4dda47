// Replacement for bravobit android-ffmpeg (not served): the same calls, handed to Debian's ffmpeg binary on this machine.
package nl.bravobit.ffmpeg;

public interface FFcommandExecuteResponseHandler {
    void onStart();

    void onProgress(String message);

    void onSuccess(String message);

    void onFailure(String message);

    void onFinish();
}
