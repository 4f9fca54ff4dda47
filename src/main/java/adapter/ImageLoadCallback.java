/*
 * Picasso callback for a download row: a failed load starts a second request for the same URL into
 * the holder's image view, with the default poster as its error image. Success does nothing.
 */
package adapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.beldaFen.oneMoviess.R;

public class ImageLoadCallback implements Callback {
    public final String url;
    public final DownloadAdapter.DownloadHolder holder;

    /**
     * adapter is accepted but not kept.
     */
    public ImageLoadCallback(DownloadAdapter adapter, String url, DownloadAdapter.DownloadHolder holder) {
        this.url = url;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
        // Retry the load once, falling back to the default poster
        RequestCreator request = Picasso.get()
                .load(url);
        request.error(R.drawable.bhaktavatsalaya_default_movie);
        request.noFade();
        // fetch loads the URL into Picasso's cache without a target, and into then shows it. Its
        // callbacks are empty, so a second failure just leaves the error drawable.
        request.fetch();
        request.into(holder.imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
