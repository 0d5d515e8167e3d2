/*
 * Runs the app once under Robolectric with native graphics and makes no assertions. It restores
 * any saved state, starts the server through AppRunner and launches the launcher activity. It then
 * advances time until a MainActivity is in front, prints its visible texts and renders its decor
 * view to a PNG. State is carried between runs in two ways. The files and databases directories
 * are copied as trees, and shared preferences go to prefs.json with each value's simple type name
 * so that restore can call the matching typed put. Restore runs before the server and the activity
 * start, so the copied data is in place before any app code runs in this test.
 */
package love.meaningful.chejinjing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.stream.Stream;

import love.meaningful.chejinjing.ui.MainActivity;
import server.StubServer;

/**
 * The README's start command (not a test of the suite): starts the stand-in server and the launcher
 * activity, lets the timers run until the map screen shows, prints what it shows and writes
 * target/start/screen.png. The app's preferences, files and database are kept in target/start/state,
 * so a second run is a later start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The Robolectric application whose files, databases and shared_prefs directories are copied
     * in and out.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Both paths are relative to the working directory the test runs in.
     */
    private final File out = new File("target/start");
    private final File state = new File(out, "state");

    @Test
    public void start() throws Exception {
        // On a first run prefs.json is absent, so restore copies nothing. mkdirs then creates the
        // state directory that save writes into.
        restore();
        state.mkdirs();
        AppRunner.startServer();
        try {
            AppRunner runner = new AppRunner();
            runner.launch();
            // Gives AppRunner 60000 as its limit for reaching a MainActivity. The run(3000) that
            // follows lets the screen settle before it is printed and drawn.
            Activity screen = runner.runUntil(MainActivity.class, 60000);
            runner.run(3000);
            System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
            print(screen.getWindow().getDecorView(), "");
            View root = screen.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. Bitmap.createBitmap rejects a zero
            // width or height, so the window must already be laid out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("== picture: " + new File(out, "screen.png").getAbsolutePath());
            // Save is reached only when every step above succeeded, so a failing run leaves the
            // previous state as it was.
            save();
        } finally {
            // The finally block stops the server even when launching or drawing throws.
            StubServer.stop();
        }
    }

    /**
     * Walks the tree depth first, adding one space of indent per level and printing each non-empty
     * TextView text; buttons and edit fields are TextViews, so their labels print too. The
     * visibility check comes before the recursion, so an invisible or gone group hides its whole
     * subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }

    private void save() throws Exception {
        copy(app.getFilesDir().toPath(), new File(state, "files").toPath());
        // The name "x" only serves to locate the databases directory through its parent.
        copy(app.getDatabasePath("x").getParentFile().toPath(), new File(state, "databases").toPath());
        JSONObject saved = new JSONObject();
        File dir = new File(app.getDataDir(), "shared_prefs");
        String[] names = dir.list();
        // dir.list() returns null when shared_prefs does not exist. The loop is then skipped and
        // an empty object is written.
        for (int i = 0; names != null && i < names.length; i++) {
            String name = names[i].replace(".xml", "");
            JSONObject values = new JSONObject();
            for (Map.Entry<String, ?> e : app.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
                // Each value is stored as a pair of its simple class name and the value. For
                // example, an int preference "n" = 3 becomes "n":["Integer",3].
                values.put(e.getKey(), new Object[]{e.getValue().getClass().getSimpleName(), e.getValue()});
            }
            saved.put(name, values);
        }
        Files.write(new File(state, "prefs.json").toPath(), saved.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private void restore() throws Exception {
        File prefs = new File(state, "prefs.json");
        if (!prefs.exists()) {
            return;
        }
        copy(new File(state, "files").toPath(), app.getFilesDir().toPath());
        copy(new File(state, "databases").toPath(), app.getDatabasePath("x").getParentFile().toPath());
        // fastjson reads numbers back as Integer, Long or BigDecimal, not as the saved type. That
        // is why the branches below cast to Number and narrow it; a saved float 1.5 arrives as a
        // BigDecimal and goes through floatValue().
        JSONObject saved = JSON.parseObject(new String(Files.readAllBytes(prefs.toPath()), StandardCharsets.UTF_8));
        for (String name : saved.keySet()) {
            SharedPreferences.Editor editor = app.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
            JSONObject values = saved.getJSONObject(name);
            for (String key : values.keySet()) {
                String type = values.getJSONArray(key).getString(0);
                Object value = values.getJSONArray(key).get(1);
                if ("Boolean".equals(type)) {
                    editor.putBoolean(key, (Boolean) value);
                } else if ("Integer".equals(type)) {
                    editor.putInt(key, ((Number) value).intValue());
                } else if ("Long".equals(type)) {
                    editor.putLong(key, ((Number) value).longValue());
                } else if ("Float".equals(type)) {
                    editor.putFloat(key, ((Number) value).floatValue());
                } else {
                    // Strings and any type name not listed above are stored through
                    // String.valueOf.
                    editor.putString(key, String.valueOf(value));
                }
            }
            // commit writes synchronously, so each preference file is on disk before the app is
            // launched.
            editor.commit();
        }
    }

    /**
     * Copies a tree and returns without effect when the source is not a directory. Files.walk
     * lists each directory before its contents, so createDirectories always precedes the copies
     * into it. The root relativizes to an empty path and resolves to `to` itself. For example,
     * files/a/b.txt lands at to/a/b.txt. REPLACE_EXISTING overwrites files, but files already in
     * `to` that are absent from `from` stay.
     */
    private static void copy(Path from, Path to) throws Exception {
        if (!Files.isDirectory(from)) {
            return;
        }
        // The walk's stream holds open directory handles and is closed by try-with-resources.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
