/*
 * Connects the map screen's views to a MainViewModel. The constructor captures the views found by
 * the layout scan and marks everything dirty. Observable changes, setViewModel and invalidateAll
 * only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those
 * bits under the object lock, then refreshes just the sections whose bits are set, registering
 * each section's observable so its next change sets the bit again. Click listeners are set only
 * when the view model changes or everything is invalidated. The search box and inputKey feed each
 * other, and equality checks on both sides stop the loop.
 */
package app.databinding2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.services.help.Tip;

import app.ads.NaviHelper;
import love.funny.helpful.chejinjing.R;
import love.meaningful.chejinjing.bean.MyPoiInfo;
import love.meaningful.chejinjing.viewmodel.MainViewModel;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binding of layout/activity_main, the map screen. Local field ids 0 to 21 are the view model's
 * observables (dirty bit 1 << id), 0x400000 is the view model and 0x800000 invalidates all. The
 * search box writes its text back into inputKey.
 */
public class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final MapView mapLayout;

    @NonNull
    public final TextView etEditStart;

    @NonNull
    public final TextView etEditEnd;

    @NonNull
    public final ImageView ivChangeStartEnd;

    @NonNull
    public final TextView tvGoMyRoutes;

    @NonNull
    public final EditText etInputKey;

    @NonNull
    public final TextView tvSearch;

    @NonNull
    public final RecyclerView recyclerTips;

    @NonNull
    public final RecyclerView recyclerPois;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvHint3;

    @NonNull
    public final TextView tvHintText;

    @NonNull
    public final TextView tvNaviHint;

    @NonNull
    public final TextView tvGoCameraDetail;

    @NonNull
    public final View vHolderWaiSwitch;

    @NonNull
    public final TextView tvCameraWaiSettingHint;

    @NonNull
    public final LinearLayout layoutRealTimeLoc;

    @NonNull
    public final TextView tvQuitRealTimeLoc;

    @NonNull
    public final TextView tvOpenRealTimeLoc;

    @NonNull
    public final ImageView ivEnterSecond;

    @NonNull
    public final FrameLayout layoutEnterSecond;

    @NonNull
    public final TextView tvMsgNumber;

    @NonNull
    public final LinearLayout layoutWayAction;

    @NonNull
    public final TextView tvActionWayPoi;

    @NonNull
    public final ImageView ivCloseActionWayPoi;

    @NonNull
    public final TextView tvPickWayAddIndex;

    @NonNull
    public final LinearLayout layoutReroutingDialog;

    @NonNull
    public final ImageView ivCloseReroutingDialog;

    @NonNull
    public final TextView tvModeAutoHand;

    @NonNull
    public final TextView routeTimeView;

    @NonNull
    public final TextView cameraButton;

    @NonNull
    public final ImageView ivCollect;

    @NonNull
    public final TextView routeButton;

    @NonNull
    public final ImageView ivRefreshMyLoc;

    @NonNull
    public final TextView tvCamerasUpdateDate;

    @NonNull
    public final TextView tvKeepWayList;

    @NonNull
    public final TextView tvAdminMakeRouteMode;

    @NonNull
    public final ImageView compassImage;

    /**
     * Both the text watcher and executeBindings copy this field to a local first, so the null
     * check and every later use see the same view model.
     */
    @Nullable
    protected MainViewModel viewModel;

    /**
     * Starts with every bit set, but the invalidateAll at the end of the constructor replaces it
     * with the invalidate-all bit.
     */
    public long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the number of views the scan collects, matching bindings[0] to bindings[38] read
        // by the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, null, null));
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 22 is how many observables this binding can watch at once: local ids 0 to 21, as used in
        // executeBindings.
        super(bindingComponent, root, 22);
        ((FrameLayout) bindings[0]).setTag(null);
        // Each captured view's tag is cleared after the cast, removing the marker the scan used to
        // find it and leaving the tag free for other code.
        this.mapLayout = (MapView) bindings[1];
        this.mapLayout.setTag(null);
        this.etEditStart = (TextView) bindings[2];
        this.etEditStart.setTag(null);
        this.etEditEnd = (TextView) bindings[3];
        this.etEditEnd.setTag(null);
        this.ivChangeStartEnd = (ImageView) bindings[4];
        this.ivChangeStartEnd.setTag(null);
        this.tvGoMyRoutes = (TextView) bindings[5];
        this.tvGoMyRoutes.setTag(null);
        this.etInputKey = (EditText) bindings[6];
        this.etInputKey.setTag(null);
        this.tvSearch = (TextView) bindings[7];
        this.tvSearch.setTag(null);
        this.recyclerTips = (RecyclerView) bindings[8];
        this.recyclerTips.setTag(null);
        this.recyclerPois = (RecyclerView) bindings[9];
        this.recyclerPois.setTag(null);
        this.tvHint = (TextView) bindings[10];
        this.tvHint.setTag(null);
        this.tvHint3 = (TextView) bindings[11];
        this.tvHint3.setTag(null);
        this.tvHintText = (TextView) bindings[12];
        this.tvHintText.setTag(null);
        this.tvNaviHint = (TextView) bindings[13];
        this.tvNaviHint.setTag(null);
        this.tvGoCameraDetail = (TextView) bindings[14];
        this.tvGoCameraDetail.setTag(null);
        this.vHolderWaiSwitch = (View) bindings[15];
        this.vHolderWaiSwitch.setTag(null);
        this.tvCameraWaiSettingHint = (TextView) bindings[16];
        this.tvCameraWaiSettingHint.setTag(null);
        this.layoutRealTimeLoc = (LinearLayout) bindings[17];
        this.layoutRealTimeLoc.setTag(null);
        this.tvQuitRealTimeLoc = (TextView) bindings[18];
        this.tvQuitRealTimeLoc.setTag(null);
        this.tvOpenRealTimeLoc = (TextView) bindings[19];
        this.tvOpenRealTimeLoc.setTag(null);
        this.ivEnterSecond = (ImageView) bindings[20];
        this.ivEnterSecond.setTag(null);
        this.layoutEnterSecond = (FrameLayout) bindings[21];
        this.layoutEnterSecond.setTag(null);
        this.tvMsgNumber = (TextView) bindings[22];
        this.tvMsgNumber.setTag(null);
        this.layoutWayAction = (LinearLayout) bindings[23];
        this.layoutWayAction.setTag(null);
        this.tvActionWayPoi = (TextView) bindings[24];
        this.tvActionWayPoi.setTag(null);
        this.ivCloseActionWayPoi = (ImageView) bindings[25];
        this.ivCloseActionWayPoi.setTag(null);
        this.tvPickWayAddIndex = (TextView) bindings[26];
        this.tvPickWayAddIndex.setTag(null);
        this.layoutReroutingDialog = (LinearLayout) bindings[27];
        this.layoutReroutingDialog.setTag(null);
        this.ivCloseReroutingDialog = (ImageView) bindings[28];
        this.ivCloseReroutingDialog.setTag(null);
        this.tvModeAutoHand = (TextView) bindings[29];
        this.tvModeAutoHand.setTag(null);
        this.routeTimeView = (TextView) bindings[30];
        this.routeTimeView.setTag(null);
        this.cameraButton = (TextView) bindings[31];
        this.cameraButton.setTag(null);
        this.ivCollect = (ImageView) bindings[32];
        this.ivCollect.setTag(null);
        this.routeButton = (TextView) bindings[33];
        this.routeButton.setTag(null);
        this.ivRefreshMyLoc = (ImageView) bindings[34];
        this.ivRefreshMyLoc.setTag(null);
        this.tvCamerasUpdateDate = (TextView) bindings[35];
        this.tvCamerasUpdateDate.setTag(null);
        this.tvKeepWayList = (TextView) bindings[36];
        this.tvKeepWayList.setTag(null);
        this.tvAdminMakeRouteMode = (TextView) bindings[37];
        this.tvAdminMakeRouteMode.setTag(null);
        this.compassImage = (ImageView) bindings[38];
        this.compassImage.setTag(null);
        // Carries the user's typing into inputKey, the reverse of the inputKey section of
        // executeBindings.
        this.etInputKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MainViewModel viewModel = ActivityMainBinding.this.viewModel;
                // The equality check ends the loop. Typing "ab" over "a" sets inputKey to "ab" and
                // marks id 16 dirty. The next pass finds the box already reads "ab", so it calls
                // no setText, the cursor stays put and this watcher does not fire again.
                if (viewModel != null && !TextUtils.equals(s, viewModel.inputKey.get())) {
                    viewModel.inputKey.set(s.toString());
                }
            }
        });
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Makes the first pass refresh every section and set the listeners, even before any view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, because the invalidate-all bit already reruns every
            // section, which makes any older bits redundant.
            mDirtyFlags = 0x800000L;
        }
        // Only schedules executeBindings; nothing is bound during this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that writers hold, so a bit set on another thread is seen
            // here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 7, the view model, is accepted; any other id returns false so a generic
        // caller knows this layout lacks it.
        if (7 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MainViewModel viewModel) {
        // The field is written before the dirty bit, so a rebind caused by the bit reads the new
        // view model.
        this.viewModel = viewModel;
        synchronized (this) {
            // The view-model bit reruns every section, since every observable is reached through
            // the view model and must be registered again on the new one.
            mDirtyFlags |= 0x400000L;
        }
        // Tells listeners of this binding's variables that id 7 changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change of a watched observable, or of a watched list's items, marks its own bit.
        synchronized (this) {
            // Returns true for every id, so each notice leads to a rebind. Example: a routeMode
            // change (id 2) sets bit 0x4, and the next pass reruns only that section.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** True when the local field, the view model or everything is dirty. */
    private static boolean dirty(long dirtyFlags, int localFieldId) {
        // 0xC00000 is 0x400000 plus 0x800000. With flags 0x4, dirty(flags, 2) is true and
        // dirty(flags, 0) is false; with 0x400000 every call is true.
        return (dirtyFlags & ((1L << localFieldId) | 0xC00000L)) != 0;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing in one locked step means a change arriving during this pass sets
            // a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // When the view model is null, every section below binds null or default values and clears
        // its registration.
        MainViewModel viewModel = this.viewModel;
        if (dirty(dirtyFlags, 0)) {
            ObservableField<String> startName = viewModel != null ? viewModel.startName : null;
            // Registers this observable under id 0 in place of whatever was watched there before;
            // passing null only drops the old one. Every later section does the same for its own
            // id.
            updateRegistration(0, startName);
            TextViewBindingAdapter.setText(this.etEditStart, startName != null ? startName.get() : null);
        }
        if (dirty(dirtyFlags, 1)) {
            ObservableField<String> endName = viewModel != null ? viewModel.endName : null;
            updateRegistration(1, endName);
            TextViewBindingAdapter.setText(this.etEditEnd, endName != null ? endName.get() : null);
        }
        if (dirty(dirtyFlags, 2)) {
            ObservableInt routeMode = viewModel != null ? viewModel.routeMode : null;
            updateRegistration(2, routeMode);
            // Only mode 1 shows the hand-mode text; any other value, and a missing view model,
            // show the auto text.
            this.tvModeAutoHand.setText(routeMode != null && routeMode.get() == 1 ? R.string.route_mode_hand : R.string.route_mode_auto);
        }
        if (dirty(dirtyFlags, 3)) {
            ObservableField<AMapNaviPath> currentPath = viewModel != null ? viewModel.currentPath : null;
            updateRegistration(3, currentPath);
            AMapNaviPath path = currentPath != null ? currentPath.get() : null;
            // Joins the total time and total length, each formatted by NaviHelper, with two spaces
            // between; a missing path clears the text.
            TextViewBindingAdapter.setText(this.routeTimeView, path != null
                    ? NaviHelper.formatDuration(path.getAllTime()) + "  " + NaviHelper.formatDistanceMeters(path.getAllLength()) : null);
        }
        if (dirty(dirtyFlags, 4)) {
            ObservableBoolean collected = viewModel != null ? viewModel.collected : null;
            updateRegistration(4, collected);
            // A missing view model leaves the icon unselected.
            this.ivCollect.setSelected(collected != null && collected.get());
        }
        if (dirty(dirtyFlags, 5)) {
            ObservableField<String> hintText = viewModel != null ? viewModel.hintText : null;
            updateRegistration(5, hintText);
            CharSequence hintTextValue = hintText != null ? hintText.get() : null;
            TextViewBindingAdapter.setText(this.tvHintText, hintTextValue);
            // A null or empty text hides the view, so clearing the hint removes its space on
            // screen instead of leaving a blank row.
            this.tvHintText.setVisibility(TextUtils.isEmpty(hintTextValue) ? View.GONE : View.VISIBLE);
        }
        if (dirty(dirtyFlags, 6)) {
            ObservableField<CharSequence> infoText = viewModel != null ? viewModel.infoText : null;
            updateRegistration(6, infoText);
            // infoText holds a CharSequence rather than a String, so any styling in the text
            // reaches tvHint3 unchanged.
            CharSequence infoTextValue = infoText != null ? infoText.get() : null;
            TextViewBindingAdapter.setText(this.tvHint3, infoTextValue);
            this.tvHint3.setVisibility(TextUtils.isEmpty(infoTextValue) ? View.GONE : View.VISIBLE);
        }
        if (dirty(dirtyFlags, 7)) {
            ObservableField<String> routeTip = viewModel != null ? viewModel.routeTip : null;
            updateRegistration(7, routeTip);
            CharSequence routeTipValue = routeTip != null ? routeTip.get() : null;
            TextViewBindingAdapter.setText(this.tvHint, routeTipValue);
            this.tvHint.setVisibility(TextUtils.isEmpty(routeTipValue) ? View.GONE : View.VISIBLE);
        }
        if (dirty(dirtyFlags, 8)) {
            ObservableField<String> naviHint = viewModel != null ? viewModel.naviHint : null;
            updateRegistration(8, naviHint);
            CharSequence naviHintValue = naviHint != null ? naviHint.get() : null;
            TextViewBindingAdapter.setText(this.tvNaviHint, naviHintValue);
            this.tvNaviHint.setVisibility(TextUtils.isEmpty(naviHintValue) ? View.GONE : View.VISIBLE);
        }
        if (dirty(dirtyFlags, 9)) {
            ObservableField<String> cameraTipText = viewModel != null ? viewModel.cameraTipText : null;
            updateRegistration(9, cameraTipText);
            // The text of this view comes from id 9 and its visibility from id 10, so either can
            // change without the other being rebound.
            TextViewBindingAdapter.setText(this.tvGoCameraDetail, cameraTipText != null ? cameraTipText.get() : null);
        }
        if (dirty(dirtyFlags, 10)) {
            ObservableInt cameraTipVisibility = viewModel != null ? viewModel.cameraTipVisibility : null;
            updateRegistration(10, cameraTipVisibility);
            // -1 means no camera is at hand.
            this.tvGoCameraDetail.setVisibility(cameraTipVisibility != null && cameraTipVisibility.get() >= 0 ? View.VISIBLE : View.GONE);
        }
        if (dirty(dirtyFlags, 11)) {
            ObservableField<String> waiSwitchText = viewModel != null ? viewModel.waiSwitchText : null;
            updateRegistration(11, waiSwitchText);
            CharSequence waiSwitchTextValue = waiSwitchText != null ? waiSwitchText.get() : null;
            TextViewBindingAdapter.setText(this.tvCameraWaiSettingHint, waiSwitchTextValue);
            this.tvCameraWaiSettingHint.setVisibility(TextUtils.isEmpty(waiSwitchTextValue) ? View.GONE : View.VISIBLE);
        }
        if (dirty(dirtyFlags, 12)) {
            ObservableBoolean realTimeLocVisible = viewModel != null ? viewModel.realTimeLocVisible : null;
            updateRegistration(12, realTimeLocVisible);
            // This section shows or hides only the open button; the real-time location layout
            // follows id 21 just below.
            this.tvOpenRealTimeLoc.setVisibility(realTimeLocVisible != null && realTimeLocVisible.get() ? View.VISIBLE : View.GONE);
        }
        // The sections do not depend on one another, so handling id 21 here rather than last
        // changes nothing.
        if (dirty(dirtyFlags, 21)) {
            ObservableBoolean isRealTimeLoc = viewModel != null ? viewModel.isRealTimeLoc : null;
            updateRegistration(21, isRealTimeLoc);
            this.layoutRealTimeLoc.setVisibility(isRealTimeLoc != null && isRealTimeLoc.get() ? View.VISIBLE : View.GONE);
        }
        if (dirty(dirtyFlags, 13)) {
            ObservableInt cameraReviewCount = viewModel != null ? viewModel.cameraReviewCount : null;
            updateRegistration(13, cameraReviewCount);
            int cameraReviewCountValue = cameraReviewCount != null ? cameraReviewCount.get() : 0;
            // The count is written even when the badge is hidden: 0 gives "0" but GONE, and 3
            // shows "3".
            TextViewBindingAdapter.setText(this.tvMsgNumber, String.valueOf(cameraReviewCountValue));
            this.tvMsgNumber.setVisibility(cameraReviewCountValue > 0 ? View.VISIBLE : View.GONE);
        }
        if (dirty(dirtyFlags, 14)) {
            ObservableInt markerState = viewModel != null ? viewModel.markerState : null;
            updateRegistration(14, markerState);
            // 1: the tapped point may be added as a way point, 2: the way point may be deleted.
            int markerStateValue = markerState != null ? markerState.get() : 0;
            // Any non-zero state shows the bar, and only 2 switches it to delete, so an unlisted
            // value such as 3 shows the add label.
            this.layoutWayAction.setVisibility(markerStateValue != 0 ? View.VISIBLE : View.GONE);
            this.tvActionWayPoi.setText(markerStateValue == 2 ? R.string.delete_way_point : R.string.add_way_point);
        }
        if (dirty(dirtyFlags, 15)) {
            ObservableInt adVisibility = viewModel != null ? viewModel.adVisibility : null;
            updateRegistration(15, adVisibility);
            // The stored int is used as the visibility constant itself, so it has to hold VISIBLE,
            // INVISIBLE or GONE; without a view model the layout is hidden.
            this.layoutReroutingDialog.setVisibility(adVisibility != null ? adVisibility.get() : View.GONE);
        }
        if (dirty(dirtyFlags, 16)) {
            ObservableField<String> inputKey = viewModel != null ? viewModel.inputKey : null;
            updateRegistration(16, inputKey);
            String inputKeyValue = inputKey != null ? inputKey.get() : null;
            // Writes only when the texts differ, which keeps the cursor where it is and keeps the
            // text watcher from writing straight back.
            if (!TextUtils.equals(inputKeyValue, this.etInputKey.getText())) {
                this.etInputKey.setText(inputKeyValue);
            }
        }
        if (dirty(dirtyFlags, 17)) {
            ObservableList<Tip> tipList = viewModel != null ? viewModel.tipList : null;
            updateRegistration(17, tipList);
            // A fresh ItemBinding is built on every pass of this section. Each row inflates
            // item_input_tip with the tip as variable 3 and the screen's click listener as extra
            // variable 1; without a view model the adapter gets no binding.
            ItemBinding<Tip> tipBinding = viewModel != null ? ItemBinding.<Tip>of(3, R.layout.item_input_tip).bindExtra(1, viewModel.clickListener) : null;
            BindingRecyclerViewAdapters.setAdapter(this.recyclerTips, tipBinding, tipList, null, null, null, null);
        }
        if (dirty(dirtyFlags, 18)) {
            ObservableArrayList<MyPoiInfo> visiblePoiList = viewModel != null ? viewModel.visiblePoiList : null;
            updateRegistration(18, visiblePoiList);
            // Unlike the tips, the row binding for the point list comes ready-made from the view
            // model.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerPois, viewModel != null ? viewModel.poiItemBinding : null, visiblePoiList, null, null, null, null);
        }
        if (dirty(dirtyFlags, 19)) {
            ObservableInt listHeight = viewModel != null ? viewModel.listHeight : null;
            updateRegistration(19, listHeight);
            int listHeightValue = listHeight != null ? listHeight.get() : 0;
            ViewGroup.LayoutParams params = this.recyclerPois.getLayoutParams();
            // Zero means wrap content, and any other value is a fixed height in pixels. For
            // example, 600 fixes the list at 600 px, while 0 lets it grow to fit its rows.
            params.height = listHeightValue != 0 ? listHeightValue : ViewGroup.LayoutParams.WRAP_CONTENT;
            // Setting the same params object back is what makes the view lay itself out again with
            // the new height.
            this.recyclerPois.setLayoutParams(params);
        }
        if (dirty(dirtyFlags, 20)) {
            ObservableInt adminLevelState = viewModel != null ? viewModel.adminLevelState : null;
            updateRegistration(20, adminLevelState);
            // Both admin actions share one visibility: any non-zero level shows both, and zero or
            // a missing view model hides both.
            int adminVisibility = adminLevelState != null && adminLevelState.get() != 0 ? View.VISIBLE : View.GONE;
            this.tvKeepWayList.setVisibility(adminVisibility);
            this.tvAdminMakeRouteMode.setVisibility(adminVisibility);
        }
        // The listeners come straight from the view model and no observable watches them, so only
        // the view-model and invalidate-all bits rerun this block.
        if ((dirtyFlags & 0xC00000L) != 0) {
            // The same listener object goes on every view below and is told which view was tapped;
            // a null view model removes every one of these listeners.
            View.OnClickListener clickListener = viewModel != null ? viewModel.clickListener : null;
            this.etEditStart.setOnClickListener(clickListener);
            this.etEditEnd.setOnClickListener(clickListener);
            this.ivChangeStartEnd.setOnClickListener(clickListener);
            this.tvGoMyRoutes.setOnClickListener(clickListener);
            this.tvSearch.setOnClickListener(clickListener);
            this.tvHint.setOnClickListener(clickListener);
            this.tvHint3.setOnClickListener(clickListener);
            this.tvGoCameraDetail.setOnClickListener(clickListener);
            this.vHolderWaiSwitch.setOnClickListener(clickListener);
            this.tvCameraWaiSettingHint.setOnClickListener(clickListener);
            this.layoutRealTimeLoc.setOnClickListener(clickListener);
            this.tvQuitRealTimeLoc.setOnClickListener(clickListener);
            this.tvOpenRealTimeLoc.setOnClickListener(clickListener);
            this.ivEnterSecond.setOnClickListener(clickListener);
            this.layoutEnterSecond.setOnClickListener(clickListener);
            this.tvMsgNumber.setOnClickListener(clickListener);
            this.tvActionWayPoi.setOnClickListener(clickListener);
            this.ivCloseActionWayPoi.setOnClickListener(clickListener);
            this.tvPickWayAddIndex.setOnClickListener(clickListener);
            this.layoutReroutingDialog.setOnClickListener(clickListener);
            this.ivCloseReroutingDialog.setOnClickListener(clickListener);
            this.tvModeAutoHand.setOnClickListener(clickListener);
            this.cameraButton.setOnClickListener(clickListener);
            this.ivCollect.setOnClickListener(clickListener);
            this.routeButton.setOnClickListener(clickListener);
            this.ivRefreshMyLoc.setOnClickListener(clickListener);
            this.tvCamerasUpdateDate.setOnClickListener(clickListener);
            this.tvKeepWayList.setOnClickListener(clickListener);
            this.tvAdminMakeRouteMode.setOnClickListener(clickListener);
            // The camera button also gets the view model's own long-click listener besides the
            // shared click listener.
            this.cameraButton.setOnLongClickListener(viewModel != null ? viewModel.routeOverviewLongClickListener : null);
        }
    }
}
