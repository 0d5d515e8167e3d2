/*
 * Shows the server's notice in a message dialog at most once for each distinct text, keeping the
 * last text shown in preferences.
 */
package app.core.main.notice;

import android.app.Activity;

import app.core.widget.dialog.PrivacyDialog;
import love.meaningful.chejinjing.viewmodel.MainViewModel;
import love.meaningful.impl.utils.PreferenceUtil;

/**
 * The server's notice, shown over the map screen once per text.
 */
public class NoticeDialog {

    public static void show(Activity activity, MainViewModel model, String notice) {
        if (notice.isEmpty() || notice.equals(PreferenceUtil.getString("notice_shown"))
                || activity == null || activity.isFinishing()) {
            return;
        }
        // Saved before the dialog opens, so the same text is skipped next time even if this dialog
        // is closed at once; a new text shows again.
        PreferenceUtil.setString("notice_shown", notice);
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.show();
        dialog.reset();
        // The null left text hides the left button, leaving one button that closes the dialog;
        // back also cancels it.
        dialog.setContent("公告", notice, null, "我知道了", true, true);
    }
}
