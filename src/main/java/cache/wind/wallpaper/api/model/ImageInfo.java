/*
 * Immutable description of one remote image: its id, thumbnail and full-size URLs, and pixel size
 * as the service reports them.
 */
package cache.wind.wallpaper.api.model;

import android.support.v7.graphics.Palette;

import java.io.Serializable;

/**
 * Information of an image in the wallpaper web source
 */
public class ImageInfo implements Serializable {

    public final String imageId;
    public final String thumbUrl;
    public final String fullUrl;
    public final int width;
    public final int height;
    /**
     * Transient, so it is null after deserialisation, and nothing in this class sets it.
     */
    public transient Palette.Swatch swatch;

    public ImageInfo(String imageId, String thumbUrl, String fullUrl, int width, int height) {
        this.imageId = imageId;
        this.thumbUrl = thumbUrl;
        this.fullUrl = fullUrl;
        this.width = width;
        this.height = height;
    }

    /**
     * The labels follow the service's JSON keys, not the field names.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Image{");
        sb.append("id='").append(imageId).append('\'');
        sb.append(", thumbURL='").append(thumbUrl).append('\'');
        sb.append(", imageURL='").append(fullUrl).append('\'');
        sb.append(", imageWidth=").append(width);
        sb.append(", imageHeight=").append(height);
        sb.append('}');
        return sb.toString();
    }

}
