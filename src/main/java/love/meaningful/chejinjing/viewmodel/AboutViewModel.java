/*
 * Exposes the fixed policy label, a policy link filled in onCreate, and a click listener that
 * opens the FAQ page in MyWebviewActivity.
 */
package love.meaningful.chejinjing.viewmodel;

import android.content.Intent;
import android.view.View;

import androidx.databinding.ObservableField;

import app.ads.NaviHelper;
import app.state.AppState;

import love.meaningful.chejinjing.ui.MyWebviewActivity;
import love.meaningful.impl.mvvm.BaseAppViewModel;

/** The About screen: the privacy policy link and the contact entry (the FAQ page). */
public class AboutViewModel extends BaseAppViewModel {
    public final String policyText = "隐私政策";
    public final ObservableField<String> policyLinkText = new ObservableField<>();

    public final View.OnClickListener contactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No key_text is passed, so the web page keeps its layout's default title.
            Intent intent = new Intent(getActivity(), MyWebviewActivity.class);
            intent.putExtra("TAG_URL", AppState.serverConfig.getFaqUrl());
            getActivity().startActivity(intent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate, so bound views show no link until the view model is created.
        policyLinkText.set(NaviHelper.getPrivacyPolicyUrl());
    }
}
