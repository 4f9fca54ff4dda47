// Replacement for Fabric's AsyncTask (io.fabric.sdk.android.services.concurrency), not served:
// its API is android.os.AsyncTask's, which does the work.
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
