/*
 * Shows one channel handed over in eight intent extras and keeps its favourite state in a local
 * SQLite table. intentFor writes the extras that onCreate reads back. onCreate fills the views and
 * wires Play to the player with the URL and name. It then opens a writable database that
 * isFavorite and showFavorite query. Each tap on the favourite button deletes or inserts the row
 * keyed by the channel id, then relabels the button from a fresh count, so the label follows the
 * table rather than a cached flag.
 */
package com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_TvShow_AA;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldaFen.oneMoviess.Arimardanaya_MyTheaterPlus_AA.Arimardanaya_Activities_AA.Arimardanaya_VideoPlayer_AA.Arimardanaya_PlayerActivity_AA;
import com.beldaFen.oneMoviess.R;
import com.squareup.picasso.Picasso;

import app.database.media.DatabaseHelper;
import app.movies.core.main.model.Channel;

/**
 * One channel (a TV show episode or a movie): poster, name, category, description; Play opens it in
 * the player, the favourite button adds it to or removes it from the favourites (favourites_movies).
 */
public class Arimardanaya_ActivityDetailChannel_AA extends AppCompatActivity {

    /**
     * The key of this channel's row in favourites_movies. It is read once in onCreate and used by
     * every favourite count, insert and delete.
     */
    private String channelId;
    private String channelName;
    private String channelImage;
    private String channelUrl;
    /**
     * isFavorite needs this handle, so it must be opened before showFavorite is first called.
     */
    private SQLiteDatabase database;
    private Button favoriteButton;

    /** The eight extras this screen reads, as the category screen writes them. */
    public static Intent intentFor(Context context, Channel obj) {
        // These keys must match the getStringExtra keys in onCreate exactly. A mismatched key
        // reads back as null.
        Intent intent = new Intent(context, Arimardanaya_ActivityDetailChannel_AA.class);
        intent.putExtra("key.CHANNEL_CATEGORY", obj.categoryName);
        intent.putExtra("key.CHANNEL_ID", obj.channelId);
        intent.putExtra("key.CHANNEL_NAME", obj.channelName);
        intent.putExtra("key.CHANNEL_IMAGE", obj.channelImage);
        intent.putExtra("key.CHANNEL_URL", obj.channelUrl);
        intent.putExtra("key.CHANNEL_DESCRIPTION", obj.channelDescription);
        intent.putExtra("key.CHANNEL_TYPE", obj.channelType);
        intent.putExtra("key.VIDEO_ID", obj.videoId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arimardanaya_activity_detail_channel);
        Intent intent = getIntent();
        channelId = intent.getStringExtra("key.CHANNEL_ID");
        channelName = intent.getStringExtra("key.CHANNEL_NAME");
        channelImage = intent.getStringExtra("key.CHANNEL_IMAGE");
        channelUrl = intent.getStringExtra("key.CHANNEL_URL");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(channelName);
        ((TextView) findViewById(R.id.channel_name)).setText(channelName);
        ((TextView) findViewById(R.id.channel_category)).setText(intent.getStringExtra("key.CHANNEL_CATEGORY")
                + " · " + intent.getStringExtra("key.CHANNEL_TYPE") + " " + intent.getStringExtra("key.VIDEO_ID"));
        ((TextView) findViewById(R.id.channel_description)).setText(intent.getStringExtra("key.CHANNEL_DESCRIPTION"));
        // Picasso is asked only when there is a URL, because it rejects an empty path. A missing
        // image leaves the layout's default in place.
        if (channelImage != null && !channelImage.isEmpty()) {
            Picasso.get().load(channelImage).into((ImageView) findViewById(R.id.channel_image));
        }

        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent play = new Intent(Arimardanaya_ActivityDetailChannel_AA.this, Arimardanaya_PlayerActivity_AA.class);
                // The player receives only the URL and the name. Category, type, description and
                // video id stay on this screen.
                play.putExtra("url", channelUrl);
                play.putExtra("name", channelName);
                startActivity(play);
            }
        });

        // The database is opened here, before the first showFavorite call, because that call
        // counts rows.
        database = new DatabaseHelper(this).getWritableDatabase();
        favoriteButton = (Button) findViewById(R.id.btn_favorite);
        // Sets the starting label from the table before any tap can happen.
        showFavorite();
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch follows the current count. From count 0 a tap inserts one row, so the
                // count becomes 1 and the label switches to favorite_remove. The delete removes
                // every row with this id, so duplicate rows are cleared in one tap.
                if (isFavorite()) {
                    database.delete("favourites_movies", "id = ?", new String[]{channelId});
                } else {
                    ContentValues values = new ContentValues();
                    values.put("id", channelId);
                    values.put("title", channelName);
                    values.put("poster_path", channelImage);
                    database.insert("favourites_movies", null, values);
                }
                // Re-reads the table instead of flipping the label. SQLiteDatabase.insert returns
                // -1 on failure rather than throwing, so a failed insert leaves the add label
                // showing.
                showFavorite();
            }
        });
    }

    private boolean isFavorite() {
        // Any count above zero, duplicates included, counts as a favourite.
        return DatabaseUtils.queryNumEntries(database, "favourites_movies", "id = ?", new String[]{channelId}) > 0;
    }

    private void showFavorite() {
        favoriteButton.setText(isFavorite() ? R.string.favorite_remove : R.string.favorite_add);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts like back and returns to the screen that opened
        // this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
