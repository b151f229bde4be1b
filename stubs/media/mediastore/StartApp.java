// The start command, part of the stand-in for the device: starts MainActivity under Robolectric,
// the app's host here, over the media store stand-in after scanning the folder named by
// -Dvideos=<folder>. It prints the action bar's title and each row's texts and writes a PNG of the
// screen. Not part of the default test run: mvn -B test -Dtest=StartApp -Dvideos=<folder>
package mediastore;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import master.apps.indianmaxplayer.R;
import master.apps.indianmaxplayer.ui.MainActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String videos = System.getProperty("videos");
        if (videos == null || !new File(videos).isDirectory()) {
            throw new IllegalArgumentException("No such folder: " + videos + " (name one with -Dvideos=<folder>)");
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaStoreProvider.scan(RuntimeEnvironment.getApplication().getContentResolver(), new File(videos));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Under Robolectric the main looper runs posted work only when it is idled, unlike a
        // device, where it runs on its own. Each round advances it by 100 ms of looper time, so
        // queued work such as the ad stub's onAdsLoaded can run. The real 50 ms sleep between
        // rounds gives other threads time to run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        RecyclerView rows = activity.findViewById(R.id.rv_folders);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("Row " + i + ": " + texts(rows.getChildAt(i)).substring(1));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }

    /** The texts of the TextViews in a view tree, each after a "|". */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return "|" + ((TextView) view).getText();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
