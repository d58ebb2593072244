/*
 * Static helpers for views and storage: unit conversion, turning any Drawable into a Bitmap,
 * public picture folders, stream copying, showing held bitmaps and scale animations. The animation
 * helpers return the ViewPropertyAnimator so callers can add a duration or listeners.
 * collapseAtTop pairs with expandToFull so a view grows downward from its top edge.
 */
package cache.wind.wallpaper.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class AndroidUtils {

	private static void logError(String msg) {
		// no-op
	}
	
	/**
	 * Multiplies by the display density; for example, 16 dp at density 2.0 gives 32 px.
	 */
	public static float dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return dp * density;
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		// A BitmapDrawable's own bitmap is returned, not a copy, so drawing on it changes the
		// drawable.
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
			if (bmpDrawable.getBitmap() != null) {
				return bmpDrawable.getBitmap();
			}
		}
		Bitmap b;
		// Drawables with no intrinsic size, such as plain colours, are drawn into a single pixel.
		if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be
			// created of 1x1 pixel
		} else {
			b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(b);
		// This also changes the drawable's bounds as a side effect.
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return b;
	}

	/**
	 * The scales are ints, so only whole-number factors such as 0 or 1 can be passed.
	 */
	private static ViewPropertyAnimator animateScale(View targetView, int delay, int scaleX, int scaleY) {
		return targetView.animate()
				.setStartDelay(delay)
				.scaleX(scaleX)
				.scaleY(scaleY);
	}

	public static File getPicturesDirectory(String dirName) {
		File picturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File dir = new File(picturesDirectory, dirName);
		// mkdirs also returns false when the folder already exists, so the log can fire when
		// nothing is wrong; the File is returned either way.
		if (!dir.mkdirs()) {
			logError("Directory not created");
		}
		return dir;
	}

	public static void collapseAtTop(View view) {
		view.setScaleY(0);
		view.setPivotY(0);
	}

	/**
	 * Both streams are closed, after a failed copy too. An exception is printed and rethrown, so
	 * that the caller reports the failure.
	 */
	public static void copyStream(InputStream in, File dest) throws IOException {
		try (InputStream source = in; OutputStream out = new FileOutputStream(dest)) {
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((len = source.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Shows the bitmap that the list held weakly for this position, while it is still there.
	 */
	public static void showHeldBitmap(ImageView view, SparseArray bitmaps, int position) {
		WeakReference held = (WeakReference) bitmaps.get(position);
		Bitmap bitmap = held == null ? null : (Bitmap) held.get();
		// A missing entry or a cleared reference leaves the view's current image unchanged.
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	public static boolean isExternalStorageMounted() {
		// A read-only mount counts as not mounted.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static ViewPropertyAnimator expandToFull(View targetView) {
		return targetView.animate()
				.setStartDelay(0)
				.scaleX(1).scaleY(1);
	}

	public static ViewPropertyAnimator shrinkToZero(View targetView) {
		return animateScale(targetView, 0, 0, 0);
	}

	public static ViewPropertyAnimator collapseVertically(View targetView) {
		return animateScale(targetView, 0, 1, 0);
	}
}
