/*
 * Keeps the user-center views in step with a SecondViewModel. The constructor casts the mapped
 * view slots, clears their tags and invalidates everything, while setViewModel and invalidateAll
 * set the view-model and full-refresh bits. When a registered observable changes, onFieldChange
 * routes its local field id to a handler that sets that observable's dirty bit and returns true so
 * the data binding runtime schedules a rebind. executeBindings then snapshots and clears the
 * flags, re-reads and re-registers only the observables whose bits are set, and writes the results
 * to the views under the same bit masks.
 */
package app.databinding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import love.meaningful.KeyValueLayout;
import love.meaningful.chejinjing.bean.User;
import love.meaningful.chejinjing.viewmodel.SecondViewModel;
import love.meaningful.widgets.TopTitleBar;

/**
 * Pushes SecondViewModel observables into the views. Dirty bits: 0x1 adVisible, 0x2 user, 0x4
 * faqButtonText, 0x8 vipLeftMillis, 0x10 featureEnabled, 0x20 reviewMsgCount, 0x40 notHuaweiDevice,
 * 0x80 vipStatusText, 0x100 the view model itself, 0x200 full invalidate. Each section tests its
 * own bit plus 0x300. Replacing the view model or invalidating therefore recomputes every section.
 */
public class UserCenterBinding extends SecondPageBinding {

    @Nullable
    public static final IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Values are slots in the bindings array. These ids fill slots 22 to 42, so the array
        // length passed to mapBindings must stay 43.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.titleBar, 22);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.layoutUserInfo, 23);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.ivArrowByVip, 24);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.layoutFirst, 25);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.vSpace001, 26);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.vSpace4, 27);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.vSpace6, 28);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.viewHolder, 29);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.layoutAdInner, 30);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.tvAdGame1, 31);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.tvAdGame2, 32);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.tvAdGame3, 33);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.tvAdGame4, 34);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.tvAdGame5, 35);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.tvAdGame6, 36);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.tvAdGame7, 37);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.tvAdGame8, 38);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.tvAdGame9, 39);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.tvBtnXbwApp, 40);
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.layoutAdBanner, 41);
        // Slot 42 is not passed to the superclass constructor, so the constructor assigns ivLogo
        // from it separately.
        viewsWithIds.put(love.funny.helpful.chejinjing.R.id.ivLogo, 42);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView nickNameView;

    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll narrows it to
     * 0x200. Every write to this field happens under synchronized(this), and executeBindings works
     * on a local copy.
     */
    public long dirtyFlags = -1L;

    public UserCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 43 is the bindings array length, covering slots 0 to 42.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, includes, viewsWithIds));
    }

    public UserCenterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable local field ids, 0 to 7, that updateRegistration and
        // onFieldChange use. Slots 1 to 21 are not in viewsWithIds, so mapBindings fills them from
        // the views' binding tags. Slots 0, 4 and 42 are kept out of this call and stored below.
        super(bindingComponent, root, 8, (ImageView) bindings[21], (ImageView) bindings[24], (ImageView) bindings[1], (ImageView) bindings[8], (FrameLayout) bindings[41], (ConstraintLayout) bindings[30], (LinearLayout) bindings[25], (LinearLayout) bindings[3], (ConstraintLayout) bindings[19], (ConstraintLayout) bindings[23], (ConstraintLayout) bindings[7], (TopTitleBar) bindings[22], (TextView) bindings[31], (TextView) bindings[32], (TextView) bindings[33], (TextView) bindings[34], (TextView) bindings[35], (TextView) bindings[36], (TextView) bindings[37], (TextView) bindings[38], (TextView) bindings[39], (TextView) bindings[40], (TextView) bindings[18], (TextView) bindings[20], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[9], (KeyValueLayout) bindings[15], (KeyValueLayout) bindings[17], (KeyValueLayout) bindings[11], (KeyValueLayout) bindings[12], (KeyValueLayout) bindings[10], (KeyValueLayout) bindings[14], (KeyValueLayout) bindings[13], (View) bindings[26], (View) bindings[27], (View) bindings[28], (KeyValueLayout) bindings[16], (View) bindings[29]);
        // Each view whose tag is cleared here is one that executeBindings later writes to.
        this.ivAdClose.setTag(null);
        this.ivHintMessage.setTag(null);
        this.ivVipIcon.setTag(null);
        this.layoutGoWxLogin.setTag(null);
        this.layoutMyAd.setTag(null);
        this.layoutVIP.setTag(null);
        this.ivLogo = (ImageView) bindings[42];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // nickNameView comes from slot 4, the one tagged slot not handed to the superclass.
        this.nickNameView = (TextView) bindings[4];
        this.nickNameView.setTag(null);
        this.tvDownloadXbwApp.setTag(null);
        this.tvGoMarket.setTag(null);
        this.tvKeyUserId.setTag(null);
        this.tvMsgNumber.setTag(null);
        this.tvUserId.setTag(null);
        this.tvVipStatus.setTag(null);
        this.vEveryoneSay.setTag(null);
        this.vGoSetting.setTag(null);
        this.vHelpMeMakeRoute.setTag(null);
        this.vHelpOthersMakeRoute.setTag(null);
        this.vSearchCameras.setTag(null);
        this.vInviteFriend.setTag(null);
        this.vUploadDriveAgainst.setTag(null);
        this.vInstructions.setTag(null);
        setRootTag(root);
        // 0x200 is part of every section's mask, so the first executeBindings computes and writes
        // every bound view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Variable id 7 is the view model, and setViewModel passes the same id to
        // notifyPropertyChanged. Any other id is refused by returning false.
        if (7 == variableId) {
            setViewModel((SecondViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is allowed. executeBindings then reads every observable as null, drops the old
     * registrations through updateRegistration, and writes null texts, GONE visibilities, a null
     * listener and the gray VIP look. tvMsgNumber is the exception: it gets the text "0" while
     * hidden. Bit 0x100 is in every section mask, so all views refresh.
     */
    public void setViewModel(@Nullable SecondViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number must match the local field id that executeBindings passes to
        // updateRegistration for the same observable. For example, reviewMsgCount is registered as
        // 5, so case 5 sets bit 0x20. Unknown ids return false and schedule nothing.
        switch (localFieldId) {
            case 0:
                return onChangeAdVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeUser((ObservableField<User>) object, fieldId);
            case 2:
                return onChangeFaqButtonText((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeBalance((ObservableLong) object, fieldId);
            case 4:
                return onChangeEnabledFlag((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeReviewMsgCount((ObservableInt) object, fieldId);
            case 6:
                return onChangeNotHuaweiDevice((ObservableBoolean) object, fieldId);
            case 7:
                return onChangeVipStatusText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the whole-value change an Observable reports when it is set. Any other property
     * id is ignored and returns false, so no rebind follows. Every handler below follows this
     * pattern with its own bit.
     */
    public final boolean onChangeAdVisible(ObservableBoolean adVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * This binding registers only the field and not the User inside it, so a change inside the
     * User object is not seen until the field is set again or the view model is invalidated.
     */
    public final boolean onChangeUser(ObservableField<User> user, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFaqButtonText(ObservableField<String> faqButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 3, which executeBindings registers from vipLeftMillis.
     */
    public final boolean onChangeBalance(ObservableLong SecondViewModelbalance, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 4, which executeBindings registers from featureEnabled.
     */
    public final boolean onChangeEnabledFlag(ObservableBoolean SecondViewModelenabledFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeReviewMsgCount(ObservableInt reviewMsgCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeNotHuaweiDevice(ObservableBoolean notHuaweiDevice, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeVipStatusText(ObservableField<String> vipStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives while views
        // are being written therefore sets a fresh bit and leads to another pass instead of being
        // lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The view model is read once, so every section in this pass uses the same instance even
        // if setViewModel runs meanwhile.
        SecondViewModel viewModel = this.viewModel;
        String faqButtonTextString;
        String userIdString;
        String nickName;
        int adVisibility;
        View.OnClickListener actionClickListener;
        int vipColor;
        Drawable vipIcon;
        int enabledFlagVisibility;
        String reviewMsgCountString;
        int reviewMsgCountVisibility;
        int notHuaweiDeviceVisibility;
        String vipStatusTextString;

        // 0x3ff covers bits 0x1 to 0x200. With none of them set, every value gets a default and
        // none of the masked writes below runs.
        if ((dirtyFlags & 0x3ffL) != 0) {

            if ((dirtyFlags & 0x304L) != 0) {
                // Re-registering on every read ties field id 2 to the current model's observable.
                // A null model passes null, which drops the listener on the previous one.
                ObservableField<String> faqButtonText = viewModel != null ? viewModel.faqButtonText : null;
                updateRegistration(2, faqButtonText);
                faqButtonTextString = faqButtonText != null ? faqButtonText.get() : null;
            } else {
                faqButtonTextString = null;
            }

            if ((dirtyFlags & 0x302L) != 0) {
                ObservableField<User> userField = viewModel != null ? viewModel.user : null;
                updateRegistration(1, userField);
                User user = userField != null ? userField.get() : null;
                String userId;
                if (user != null) {
                    nickName = user.getWxNickNameOrWxLogin();
                    userId = user.getUserId();
                } else {
                    userId = null;
                    nickName = null;
                }
                // With no user, tvUserId is left empty.
                userIdString = userId;
            } else {
                userIdString = null;
                nickName = null;
            }

            if ((dirtyFlags & 0x301L) != 0) {
                ObservableBoolean adVisible = viewModel != null ? viewModel.adVisible : null;
                updateRegistration(0, adVisible);
                // A missing observable counts as false, so both ad views become GONE.
                boolean adVisibleValue = adVisible != null ? adVisible.get() : false;

                if ((dirtyFlags & 0x301L) != 0) {
                    if (adVisibleValue) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }

                // adVisible drives both layoutMyAd and tvDownloadXbwApp.
                adVisibility = (adVisibleValue) ? (View.VISIBLE) : (View.GONE);
            } else {
                // This 0 never reaches a view, because the write below tests the same 0x301 mask
                // that led to this branch.
                adVisibility = 0;
            }

            // clickListener is a plain field, not an observable, so a new listener on the same
            // model is picked up only when 0x100 or 0x200 is set.
            if ((dirtyFlags & 0x300L) != 0 && viewModel != null) {
                actionClickListener = viewModel.clickListener;
            } else {
                actionClickListener = null;
            }

            if ((dirtyFlags & 0x308L) != 0) {
                ObservableLong balance = viewModel != null ? viewModel.vipLeftMillis : null;
                updateRegistration(3, balance);

                // Example: vipLeftMillis 5000 gives true, so tvVipStatus gets vip_color and
                // ivVipIcon gets vip_colorful. A value of 0, a negative value or a missing
                // observable gives vip_gray_color and vip_default.
                boolean balanceLongValue = (balance != null ? balance.get() : 0L) > 0L;
                if ((dirtyFlags & 0x308L) != 0) {
                    if (balanceLongValue) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x100000L;
                    }
                }

                // a positive balance shows the coloured VIP text and icon
                vipColor = ((balanceLongValue) ? (getColorFromResource(this.tvVipStatus, love.funny.helpful.chejinjing.R.color.vip_color)) : (getColorFromResource(this.tvVipStatus, love.funny.helpful.chejinjing.R.color.vip_gray_color)));
                // The drawable is resolved through ivVipIcon's context, while the colour is
                // resolved through tvVipStatus.
                vipIcon = AppCompatResources.getDrawable(this.ivVipIcon.getContext(), balanceLongValue ? love.funny.helpful.chejinjing.R.drawable.vip_colorful : love.funny.helpful.chejinjing.R.drawable.vip_default);
            } else {
                vipColor = 0;
                vipIcon = null;
            }

            if ((dirtyFlags & 0x310L) != 0) {
                ObservableBoolean enabledFlag = viewModel != null ? viewModel.featureEnabled : null;
                updateRegistration(4, enabledFlag);
                // A missing observable counts as false, which hides the three views written under
                // 0x310 below.
                boolean enabled = enabledFlag != null ? enabledFlag.get() : false;

                if ((dirtyFlags & 0x310L) != 0) {
                    if (enabled) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }

                enabledFlagVisibility = (enabled) ? (View.VISIBLE) : (View.GONE);
            } else {
                enabledFlagVisibility = 0;
            }

            if ((dirtyFlags & 0x320L) != 0) {
                ObservableInt reviewMsgCount = viewModel != null ? viewModel.reviewMsgCount : null;
                updateRegistration(5, reviewMsgCount);
                int reviewMsgCountValue = reviewMsgCount != null ? reviewMsgCount.get() : 0;

                // Example: count 3 sets the text "3" and makes tvMsgNumber VISIBLE. Count 0 still
                // sets the text "0" but hides tvMsgNumber.
                reviewMsgCountString = String.valueOf(reviewMsgCountValue);
                boolean hasReviewMsg = (reviewMsgCountValue) > (0);
                if ((dirtyFlags & 0x320L) != 0) {
                    if (hasReviewMsg) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }

                reviewMsgCountVisibility = ((hasReviewMsg) ? (View.VISIBLE) : (View.GONE));
            } else {
                reviewMsgCountVisibility = 0;
                reviewMsgCountString = null;
            }

            // Local field 6 controls only the visibility of tvGoMarket. False or a missing
            // observable makes it GONE.
            if ((dirtyFlags & 0x340L) != 0) {
                ObservableBoolean notHuaweiDevice = viewModel != null ? viewModel.notHuaweiDevice : null;
                updateRegistration(6, notHuaweiDevice);
                boolean notHuaweiDeviceValue = notHuaweiDevice != null ? notHuaweiDevice.get() : false;

                if ((dirtyFlags & 0x340L) != 0) {
                    if (notHuaweiDeviceValue) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }

                notHuaweiDeviceVisibility = (notHuaweiDeviceValue) ? (View.VISIBLE) : (View.GONE);
            } else {
                notHuaweiDeviceVisibility = 0;
            }

            // A null observable leaves tvVipStatus with null text once the write under 0x380 runs.
            if ((dirtyFlags & 0x380L) != 0) {
                ObservableField<String> vipStatusText = viewModel != null ? viewModel.vipStatusText : null;
                updateRegistration(7, vipStatusText);
                // vipStatusText sets the text of tvVipStatus, while balance sets its colour. The two
                // are applied independently.
                vipStatusTextString = vipStatusText != null ? vipStatusText.get() : null;
            } else {
                vipStatusTextString = null;
            }
        } else {
            // These values are placeholders only: with no bit from 0x3ff set, none of the masked
            // writes below runs.
            notHuaweiDeviceVisibility = 0;
            nickName = null;
            userIdString = null;
            adVisibility = 0;
            vipStatusTextString = null;
            vipColor = 0;
            actionClickListener = null;
            faqButtonTextString = null;
            vipIcon = null;
            enabledFlagVisibility = 0;
            reviewMsgCountVisibility = 0;
            reviewMsgCountString = null;
        }

        // Each write block tests the same mask as the section that computed its values, so a view
        // is touched only when its inputs were recomputed in this pass.
        if ((dirtyFlags & 0x308L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivVipIcon, vipIcon);
            this.tvVipStatus.setTextColor(vipColor);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.layoutMyAd.setVisibility(adVisibility);
            this.tvDownloadXbwApp.setVisibility(adVisibility);
        }
        // All of these views receive the same listener object, and a null view model clears the
        // listener on every one of them.
        if ((dirtyFlags & 0x300L) != 0) {
            this.ivAdClose.setOnClickListener(actionClickListener);
            this.ivHintMessage.setOnClickListener(actionClickListener);
            this.layoutGoWxLogin.setOnClickListener(actionClickListener);
            this.layoutMyAd.setOnClickListener(actionClickListener);
            this.layoutVIP.setOnClickListener(actionClickListener);
            this.tvDownloadXbwApp.setOnClickListener(actionClickListener);
            this.tvGoMarket.setOnClickListener(actionClickListener);
            this.tvKeyUserId.setOnClickListener(actionClickListener);
            this.tvMsgNumber.setOnClickListener(actionClickListener);
            this.tvUserId.setOnClickListener(actionClickListener);
            this.vEveryoneSay.setOnClickListener(actionClickListener);
            this.vGoSetting.setOnClickListener(actionClickListener);
            this.vHelpMeMakeRoute.setOnClickListener(actionClickListener);
            this.vHelpOthersMakeRoute.setOnClickListener(actionClickListener);
            this.vSearchCameras.setOnClickListener(actionClickListener);
            this.vInviteFriend.setOnClickListener(actionClickListener);
            this.vUploadDriveAgainst.setOnClickListener(actionClickListener);
            this.vInstructions.setOnClickListener(actionClickListener);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.tvMsgNumber, reviewMsgCountString);
            this.tvMsgNumber.setVisibility(reviewMsgCountVisibility);
        }
        // enabledFlag hides layoutVIP, vHelpMeMakeRoute and vInviteFriend together.
        if ((dirtyFlags & 0x310L) != 0) {
            this.layoutVIP.setVisibility(enabledFlagVisibility);
            this.vHelpMeMakeRoute.setVisibility(enabledFlagVisibility);
            this.vInviteFriend.setVisibility(enabledFlagVisibility);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.tvGoMarket.setVisibility(notHuaweiDeviceVisibility);
        }
        // Both texts come from the single User read under 0x302, so they always change together.
        if ((dirtyFlags & 0x302L) != 0) {
            TextViewBindingAdapter.setText(this.nickNameView, nickName);
            TextViewBindingAdapter.setText(this.tvUserId, userIdString);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            TextViewBindingAdapter.setText(this.tvVipStatus, vipStatusTextString);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // The FAQ text goes through KeyValueLayout's static setKeyValue for vEveryoneSay
            // instead of being set on a TextView.
            KeyValueLayout.setKeyValue(this.vEveryoneSay, faqButtonTextString);
        }
    }
}
