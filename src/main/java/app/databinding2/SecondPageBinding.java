/*
 * Abstract data-binding base for a page made of a title bar, several image, frame and constraint
 * layouts, a row of ad game text views, other text views and KeyValueLayout rows. It keeps a
 * mutable view-model reference and final references to every listed view, each assigned once in
 * the constructor. No bind logic lives here; code elsewhere reads these fields to set text,
 * visibility or listeners.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import love.meaningful.KeyValueLayout;
import love.meaningful.chejinjing.viewmodel.SecondViewModel;
import love.meaningful.widgets.TopTitleBar;

public abstract class SecondPageBinding extends ViewDataBinding {
    /**
     * Not final and not assigned by the constructor, so it is null until something outside this
     * type sets it.
     */
    public SecondViewModel viewModel;

    public ImageView ivLogo;

    /**
     * From here on, every view field is final and has a matching constructor parameter, so adding
     * a view means adding both in the same position.
     */
    public final ImageView ivAdClose;

    public final ImageView ivArrowByVip;

    public final ImageView ivHintMessage;

    public final ImageView ivVipIcon;

    public final FrameLayout layoutAdBanner;

    public final ConstraintLayout layoutAdInner;

    public final LinearLayout layoutFirst;

    public final LinearLayout layoutGoWxLogin;

    public final ConstraintLayout layoutMyAd;

    public final ConstraintLayout layoutUserInfo;

    public final ConstraintLayout layoutVIP;

    public final TopTitleBar titleBar;

    /**
     * The nine ad game views are separate fields, not an array, so code that updates all of them
     * has to name each one from tvAdGame1 to tvAdGame9.
     */
    public final TextView tvAdGame1;

    public final TextView tvAdGame2;

    public final TextView tvAdGame3;

    public final TextView tvAdGame4;

    public final TextView tvAdGame5;

    public final TextView tvAdGame6;

    public final TextView tvAdGame7;

    public final TextView tvAdGame8;

    public final TextView tvAdGame9;

    public final TextView tvBtnXbwApp;

    public final TextView tvDownloadXbwApp;

    public final TextView tvGoMarket;

    public final TextView tvKeyUserId;

    public final TextView tvMsgNumber;

    public final TextView tvUserId;

    public final TextView tvVipStatus;

    /**
     * The KeyValueLayout rows are declared by type only. Their behaviour comes from that widget
     * class, not from this binding.
     */
    public final KeyValueLayout vEveryoneSay;

    public final KeyValueLayout vGoSetting;

    public final KeyValueLayout vHelpMeMakeRoute;

    public final KeyValueLayout vHelpOthersMakeRoute;

    public final KeyValueLayout vSearchCameras;

    public final KeyValueLayout vInviteFriend;

    public final KeyValueLayout vUploadDriveAgainst;

    /**
     * These spacer and holder fields are typed as plain View, so any use beyond the View API needs
     * a cast.
     */
    public final View vSpace001;

    public final View vSpace4;

    public final View vSpace6;

    public final KeyValueLayout vInstructions;

    public final View viewHolder;

    /**
     * Callers must pass views in exactly this order. Many neighbours share a type (TextView,
     * KeyValueLayout or View), so a swapped pair compiles and binds the wrong view.
     */
    public SecondPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivAdClose, ImageView ivArrowByVip, ImageView ivHintMessage, ImageView ivVipIcon,
            FrameLayout layoutAdBanner, ConstraintLayout layoutAdInner, LinearLayout layoutFirst,
            LinearLayout layoutGoWxLogin, ConstraintLayout layoutMyAd, ConstraintLayout layoutUserInfo,
            ConstraintLayout layoutVIP, TopTitleBar titleBar, TextView tvAdGame1, TextView tvAdGame2,
            TextView tvAdGame3, TextView tvAdGame4, TextView tvAdGame5, TextView tvAdGame6,
            TextView tvAdGame7, TextView tvAdGame8, TextView tvAdGame9, TextView tvBtnXbwApp,
            TextView tvDownloadXbwApp, TextView tvGoMarket, TextView tvKeyUserId, TextView tvMsgNumber,
            TextView tvUserId, TextView tvVipStatus, KeyValueLayout vEveryoneSay, KeyValueLayout vGoSetting,
            KeyValueLayout vHelpMeMakeRoute, KeyValueLayout vHelpOthersMakeRoute,
            KeyValueLayout vSearchCameras, KeyValueLayout vInviteFriend,
            KeyValueLayout vUploadDriveAgainst, View vSpace001, View vSpace4, View vSpace6,
            KeyValueLayout vInstructions, View viewHolder) {
        // ViewDataBinding takes the component, root and observable-field count before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        // Each final field must be assigned exactly once here, or the class will not compile.
        this.ivAdClose = ivAdClose;
        this.ivArrowByVip = ivArrowByVip;
        this.ivHintMessage = ivHintMessage;
        this.ivVipIcon = ivVipIcon;
        this.layoutAdBanner = layoutAdBanner;
        this.layoutAdInner = layoutAdInner;
        this.layoutFirst = layoutFirst;
        this.layoutGoWxLogin = layoutGoWxLogin;
        this.layoutMyAd = layoutMyAd;
        this.layoutUserInfo = layoutUserInfo;
        this.layoutVIP = layoutVIP;
        this.titleBar = titleBar;
        this.tvAdGame1 = tvAdGame1;
        this.tvAdGame2 = tvAdGame2;
        this.tvAdGame3 = tvAdGame3;
        this.tvAdGame4 = tvAdGame4;
        this.tvAdGame5 = tvAdGame5;
        this.tvAdGame6 = tvAdGame6;
        this.tvAdGame7 = tvAdGame7;
        this.tvAdGame8 = tvAdGame8;
        this.tvAdGame9 = tvAdGame9;
        this.tvBtnXbwApp = tvBtnXbwApp;
        this.tvDownloadXbwApp = tvDownloadXbwApp;
        this.tvGoMarket = tvGoMarket;
        this.tvKeyUserId = tvKeyUserId;
        this.tvMsgNumber = tvMsgNumber;
        this.tvUserId = tvUserId;
        this.tvVipStatus = tvVipStatus;
        // The KeyValueLayout assignments follow the parameter order. vInstructions comes after the
        // three spacer views, not with the other rows.
        this.vEveryoneSay = vEveryoneSay;
        this.vGoSetting = vGoSetting;
        this.vHelpMeMakeRoute = vHelpMeMakeRoute;
        this.vHelpOthersMakeRoute = vHelpOthersMakeRoute;
        this.vSearchCameras = vSearchCameras;
        this.vInviteFriend = vInviteFriend;
        this.vUploadDriveAgainst = vUploadDriveAgainst;
        this.vSpace001 = vSpace001;
        this.vSpace4 = vSpace4;
        this.vSpace6 = vSpace6;
        this.vInstructions = vInstructions;
        this.viewHolder = viewHolder;
    }
}
