/*
 * Shows one gallery photo with its size on two panels tinted in the colours the tapped cell
 * picked. Click listeners start, cancel and deliver a download, which is held in pendingLoad while
 * it runs. Every path that ends a download clears that field, and stopDownload, showResult and
 * deliverDownload each test it first. The panels start collapsed and grow once the shared-element
 * entry has ended. Back shrinks the buttons and passes the rest of the exit to listeners that end
 * in onStageFinished.
 */
package cache.wind.wallpaper;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.future.ResponseFuture;

import java.io.InputStream;

import cache.wind.wallpaper.api.model.ImageInfo;
import cache.wind.wallpaper.common.AndroidUtils;
import cache.wind.wallpaper.fragments.GalleryFragment;

/**
 * One wallpaper: saves it to the album or sets it as the device wallpaper.
 */
public class DetailActivity extends AppCompatActivity {

    private static final String TAG = "DetailActivity";

    ImageInfo photo;
    /**
     * The download in progress, or null.
     */
    ResponseFuture<InputStream> pendingLoad;
    final ProgressListener progressListener = new ProgressListener(this);
    final SecondStageAnimationListener endListener = new SecondStageAnimationListener(this);
    View refreshButton;
    ProgressBar progressBar;
    View topView;
    View buttonView;
    View bottomView;
    private View saveButton;
    private View wallpaperButton;
    private TextView savedView;

    static void reportError(String message) {
        Log.e(TAG, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The intent must carry an ImageInfo under "selected_image", since width, height and
        // fullUrl are read from it below.
        photo = (ImageInfo) getIntent().getSerializableExtra("selected_image");

        topView = findViewById(R.id.topView);
        bottomView = findViewById(R.id.bottomView);
        buttonView = findViewById(R.id.buttonView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        refreshButton = findViewById(R.id.refreshButton);
        saveButton = findViewById(R.id.saveButton);
        wallpaperButton = findViewById(R.id.wallpaperButton);
        savedView = (TextView) findViewById(R.id.savedTextView);

        // Without swatch extras, as when the cell's palette gave no swatch, the panels are black
        // and the text is white.
        final int rgb = getIntent().getIntExtra("swatch_rgb", Color.BLACK);
        final int textColor = getIntent().getIntExtra("swatch_title_text_color", Color.WHITE);
        topView.setBackgroundColor(rgb);
        bottomView.setBackgroundColor(rgb);
        final TextView dimensions = (TextView) findViewById(R.id.dimensionsTextView);
        dimensions.setText(photo.width + " x " + photo.height);
        dimensions.setTextColor(textColor);
        savedView.setTextColor(textColor);

        // The thumbnail at once, the full image when it has loaded
        final ImageView photoView = (ImageView) findViewById(R.id.photo);
        // The position extra defaults to 0.
        AndroidUtils.showHeldBitmap(photoView, GalleryFragment.pendingBitmaps, getIntent().getIntExtra("position", 0));
        // The placeholder is the thumbnail only because the line above has already run;
        // dontAnimate stops Glide from cross-fading when the full image replaces it.
        Glide.with(this).load(photo.fullUrl).placeholder(photoView.getDrawable()).dontAnimate()
                .into(photoView);

        // Save and wallpaper both pass a check first; with storage removed, the save check shows
        // an error toast and starts no download.
        saveButton.setOnClickListener(new StorageCheckClickListener(this));
        wallpaperButton.setOnClickListener(new SdkCheckClickListener(this));
        refreshButton.setOnClickListener(new DownloadClickListener(this));
        refreshButton.setOnLongClickListener(new DownloadLongClickListener(this));

        // The panels grow once the shared photo has moved into place
        AndroidUtils.collapseAtTop(topView);
        AndroidUtils.collapseAtTop(bottomView);
        // The shared-element transition API exists from Lollipop; with no transition no end
        // listener is added, and onStart expands the panels instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getWindow().getSharedElementEnterTransition() != null) {
            getWindow().getSharedElementEnterTransition().addListener(new TransitionEndListener(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without a running enter transition no end will be heard
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !isActivityTransitionRunning()) {
            // isActivityTransitionRunning exists only from API 26, so on older versions the panels
            // expand on every start, whether or not a transition runs.
            onTransitionFinished();
        }
    }

    void onTransitionFinished() {
        AndroidUtils.expandToFull(topView).start();
        AndroidUtils.expandToFull(bottomView).start();
    }

    void startDownload() {
        // Progress and rotation go back to zero so a new count and spin begin from the start.
        progressBar.setProgress(0);
        refreshButton.setRotation(0);
    }

    /**
     * Stops the download in progress; failed tells the user that it failed. The report of a load
     * already stopped is ignored.
     */
    void stopDownload(boolean failed) {
        // The field is cleared before cancel, so a later failure report from this same load finds
        // null and returns; at most one toast is shown.
        final Future load = pendingLoad;
        if (load == null) {
            return;
        }
        pendingLoad = null;
        load.cancel();
        progressBar.setProgress(0);
        if (failed) {
            Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands the download, once the spin has ended, to the wallpaper or to the album.
     */
    void deliverDownload(boolean wallpaper) {
        // This is null when the download was stopped during the spin, so nothing is delivered and
        // a cancelled save writes no file.
        if (pendingLoad != null) {
            if (wallpaper) {
                pendingLoad.withResponse().setCallback(new WallpaperSetCallback(this));
            } else {
                pendingLoad.withResponse().setCallback(new FileSaveCallback(this));
            }
        }
    }

    void completeSdkCheck() {
        deliverDownload(true);
    }

    void completeStorageCheck() {
        deliverDownload(false);
    }

    /**
     * GONE removes the mark from the layout instead of keeping its space.
     */
    void setSaved(boolean saved) {
        savedView.setVisibility(saved ? View.VISIBLE : View.GONE);
    }

    void showResult(boolean success) {
        // Cleared first, so a later stopDownload finds nothing to cancel.
        pendingLoad = null;
        Toast.makeText(this, success ? R.string.done : R.string.failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Two exit animations, then ExitAnimationListener and endListener take the rest down
        final ExitAnimationListener exitListener = new ExitAnimationListener(this);
        // super is not called, so the activity finishes only when the exit chain reaches
        // onStageFinished; both animators report to one listener instance.
        AndroidUtils.shrinkToZero(saveButton).setDuration(200).setListener(exitListener).start();
        AndroidUtils.shrinkToZero(wallpaperButton).setDuration(200).setListener(exitListener).start();
    }

    void onStageFinished() {
        // Plays the shared-element return where the platform supports it; otherwise the activity
        // simply finishes.
        supportFinishAfterTransition();
    }
}
