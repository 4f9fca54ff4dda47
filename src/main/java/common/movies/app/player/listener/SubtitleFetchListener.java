package common.movies.app.player.listener;

import android.view.View;

import com.android.volley.Response;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

import app.ui.detail.fragments.OfflineSubtitleFragment;
import common.movies.app.adapter.SubtitleListAdapter;
import common.movies.app.model.SubtitleRow;

/**
 * A fetched online subtitle: shifted by the offset field, written to the working file and played.
 * The row picked in the Online tab is also saved (file, subtitleoffline row, preferences), so the
 * Offline tab lists it and the next start of this video restores it.
 */
public class SubtitleFetchListener implements Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        String shifted = Bhaktavatsalaya_VideoPlayerActivity_BB.shiftSubtitles(response);
        Bhaktavatsalaya_VideoPlayerActivity_BB.writeFile(Bhaktavatsalaya_VideoPlayerActivity_BB.defaultSubtitleFile, shifted);
        SubtitleRow row = SubtitleListAdapter.selectedRow;
        String language = SubtitleListAdapter.selectedLanguage;
        if (row != null && row.downloadUrl.equals(Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleUrl)) {
            String fileName = row.fileId + ".srt";
            try {
                // Volley decoded the bytes as ISO-8859-1; the saved copy is the UTF-8 text.
                Bhaktavatsalaya_VideoPlayerActivity_BB.writeFile(fileName, new String(response.getBytes("iso8859-1"), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException ignored) {
            }
            Bhaktavatsalaya_VideoPlayerActivity_BB.databaseHelper.getWritableDatabase().execSQL(
                    "INSERT INTO subtitleoffline VALUES(null,?,?,?,?,?,?,?)",
                    new Object[]{language, row.title, row.rating, row.downloadUrl, row.movieAlias, fileName, row.fileId});
            Bhaktavatsalaya_VideoPlayerActivity_BB.prefsEditor.putString("alias", Bhaktavatsalaya_VideoPlayerActivity_BB.movieAlias)
                    .putString("filename", fileName).putString("languagetype", row.title)
                    .putString("languagerating", row.rating).putString("title", language).commit();
            SubtitleListAdapter.selectedFileName = fileName;
            SubtitleListAdapter.selectedRating = row.rating;
            Bhaktavatsalaya_VideoPlayerActivity_BB.subtitlesButton.setText(language.substring(0, Math.min(2, language.length())));
            OfflineSubtitleFragment.refresh();
        }
        Bhaktavatsalaya_VideoPlayerActivity_BB.subtitleCheckBox.setChecked(true);
        Bhaktavatsalaya_VideoPlayerActivity_BB.setSubtitleText(shifted);
        Bhaktavatsalaya_VideoPlayerActivity_BB.playWithSubtitle();
        Bhaktavatsalaya_VideoPlayerActivity_BB.progressBar.setVisibility(View.INVISIBLE);
    }
}
