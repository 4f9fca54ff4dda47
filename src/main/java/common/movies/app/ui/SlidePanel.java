package common.movies.app.ui;

import android.view.View;

/**
 * Shows and hides the subtitle panel by sliding it in from the bottom. A hidden panel is invisible,
 * not gone, so its tabs are still laid out and their pages exist before it is first shown.
 */
public class SlidePanel {
    private final View view;

    public SlidePanel(View view) {
        this.view = view;
    }

    public void hideImmediately() {
        view.animate().cancel();
        view.setVisibility(View.INVISIBLE);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setDuration(200).start();
    }

    public void hide() {
        view.animate().cancel();
        view.setTranslationY(0);
        view.setVisibility(View.INVISIBLE);
    }
}
