// The start of the app here: the host's part that a phone's launcher plays. It starts the local server
// of stubs/, launches the manifest's launcher activity under Robolectric, lets the first refresh run,
// prints what the screen shows and writes a picture of the window to target/screen.png.
// Run it with the README's start command.
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;
import com.smszamapenzikiswahili.naenglish.R;

import java.io.FileOutputStream;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

  @Test
  public void start() throws Exception {
    LocalServer server = null;
    try {
      server = LocalServer.start(Paths.get("stubs/server/data"), LocalServer.DEFAULT_PORT);
    } catch (BindException alreadyRunning) {
      System.out.println("Using the local server already running on port " + LocalServer.DEFAULT_PORT);
    }
    try {
      Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
          .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
      @SuppressWarnings("unchecked")
      Class<? extends AppCompatActivity> launcher =
          (Class<? extends AppCompatActivity>) Class.forName(launch.getComponent().getClassName());
      // The activity runs under Robolectric in this JVM, not in an app process that a phone's
      // launcher would start.
      AppCompatActivity activity = Robolectric.buildActivity(launcher, launch).setup().get();
      settle(activity);
      View root = activity.getWindow().getDecorView();
      // The window gets a fixed 480 by 800 pixel size here, not the size of a device's screen.
      root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      root.layout(0, 0, 480, 800);

      System.out.println("Title: " + activity.getSupportActionBar().getTitle());
      TabLayout tabs = activity.findViewById(R.id.tabs);
      StringBuilder names = new StringBuilder();
      for (int i = 0; i < tabs.getTabCount(); i++) {
        names.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
      }
      System.out.println("Tabs: " + names);
      RecyclerView list = findList(root);
      for (int i = 0; list != null && i < Math.min(5, list.getChildCount()); i++) {
        TextView title = list.getChildAt(i).findViewById(R.id.titleTextView);
        TextView date = list.getChildAt(i).findViewById(R.id.dateTextView);
        System.out.println("Row " + (i + 1) + ": " + title.getText() + " (" + date.getText() + ")");
      }

      Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screen written to target/screen.png");
    } finally {
      if (server != null) {
        server.stop();
      }
    }
  }

  /** Runs the main looper until WorkManager has no unfinished work left, for at most 30 seconds. */
  private static void settle(AppCompatActivity activity) throws Exception {
    long end = System.currentTimeMillis() + 30000;
    boolean started = false;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      List<WorkInfo> work = WorkManager.getInstance(activity).getWorkInfosByTag("tag_feed_refresh_work1").get();
      started |= !work.isEmpty();
      boolean running = false;
      for (WorkInfo info : work) {
        running |= !info.getState().isFinished();
      }
      if (started && !running) {
        break;
      }
      Thread.sleep(50);
    }
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
  }

  private static RecyclerView findList(View view) {
    if (view instanceof RecyclerView && view.getId() == R.id.entry_list && view.isShown()) {
      return (RecyclerView) view;
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        RecyclerView found = findList(group.getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
