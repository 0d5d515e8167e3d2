package love.meaningful.impl.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import love.meaningful.impl.BaseApplication;

/**
 * Text files in the app's files folder, and the app's root folder for downloads.
 */
public class FileDirUtils {

    /** The app's own folder on external storage, or its internal files folder without one. */
    public static String getRootDir() {
        Context context = BaseApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static void saveText(String fileName, String text) {
        File file = new File(BaseApplication.getContext().getFilesDir(), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            MyLog.printError(e);
        }
    }

    /** The file's text, or null if it can't be read (e.g. not saved yet). */
    public static String readText(String fileName) {
        File file = new File(BaseApplication.getContext().getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            MyLog.printError(e);
            return null;
        }
    }
}
