/*
 * The app's start here: Robolectric is its host. Starts the Pixabay stand-in on a folder of images,
 * launches MainActivity as the launcher would, lets its main looper run until the gallery has shown
 * its cells, and prints what the screen shows.
 * Run: mvn -q test-compile exec:exec@start  (images from stubs/images)
 */
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import pixabay.PixabayServer;

import cache.wind.wallpaper.MainActivity;
import cache.wind.wallpaper.R;
import cache.wind.wallpaper.fragments.GalleryFragment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        PixabayServer server = new PixabayServer(new File(args.length > 0 ? args[0] : "stubs/images"), PixabayServer.PORT);
        Result result = JUnitCore.runClasses(Start.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = null;
        // Unlike on a device, the main looper runs here only when idled. The loop idles it and
        // waits up to 300 × 50 ms (15 seconds) for every label to get a colour, then prints
        // whatever is shown.
        for (int i = 0; i < 300 && (grid == null || !labelsColoured(grid)); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof GalleryFragment && fragment.getView() != null) {
                    grid = ((SuperRecyclerView) fragment.getView().findViewById(R.id.recyclerview)).getRecyclerView();
                }
            }
        }
        System.out.println("Screen: " + activity.getTitle());
        Menu drawer = ((android.support.design.widget.NavigationView) activity.findViewById(R.id.navigation)).getMenu();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < drawer.size(); i++) {
            items.append(i > 0 ? ", " : "").append(drawer.getItem(i).getTitle()).append(drawer.getItem(i).isChecked() ? " (checked)" : "");
        }
        System.out.println("Drawer: " + items);
        System.out.println("Pages: " + ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        System.out.println("Gallery: " + (grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount()) + " images");
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            TextView label = (TextView) grid.getChildAt(i).findViewById(R.id.dimensionsTextView);
            System.out.printf("  cell %d: %s, label #%06X on #%06X%n", i, label.getText(),
                label.getCurrentTextColor() & 0xFFFFFF, background(label) & 0xFFFFFF);
        }
    }

    private static boolean labelsColoured(RecyclerView grid) {
        if (grid.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (background(grid.getChildAt(i).findViewById(R.id.dimensionsTextView)) == 0) {
                return false;
            }
        }
        return true;
    }

    private static int background(View view) {
        return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }
}
