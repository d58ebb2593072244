/*
 * Shows a downloaded photo: the bitmap held for its cell appears at once, then the file at fullUrl
 * replaces it, scaled to fit whole inside the view.
 */
package cache.wind.wallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;


import cache.wind.wallpaper.api.model.ImageInfo;
import cache.wind.wallpaper.common.AndroidUtils;
import cache.wind.wallpaper.fragments.DownloadsFragment;

/**
 * Shows a saved photo whole: the cell's thumbnail at once, then the file itself.
 */
public class PhotoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        findViewById(R.id.backButton).setOnClickListener(new BackClickListener(this));

        final ImageInfo photo = (ImageInfo) getIntent().getSerializableExtra("selected_image");
        final ImageView photoView = (ImageView) findViewById(R.id.photo);
        // The position extra defaults to 0.
        AndroidUtils.showHeldBitmap(photoView, DownloadsFragment.transitionBitmaps, getIntent().getIntExtra("position", 0));
        // The placeholder is read after the held bitmap is set; a failed load shows ic_error
        // instead.
        Glide.with(this).load(photo.fullUrl).placeholder(photoView.getDrawable())
                .error(R.drawable.ic_error).fitCenter().dontAnimate().into(photoView);
    }
}
