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

/**
 * View references for this page, set once in the constructor and never reassigned, since every
 * view field is final.
 */
public abstract class SecondPageBinding extends ViewDataBinding {
    /**
     * Plain field with no setter here, so changing it alone marks nothing for rebinding.
     */
    public SecondViewModel viewModel;

    public ImageView logoView;

    public final ImageView ivAvatar;

    public final ImageView ivClose;

    public final ImageView ivArrow;

    public final ImageView ivMore;

    public final FrameLayout layoutHeader;

    public final ConstraintLayout layoutProfile;

    public final LinearLayout layoutInfo;

    public final LinearLayout layoutActions;

    public final ConstraintLayout layoutBottom;

    public final ConstraintLayout layoutCard;

    public final ConstraintLayout layoutFooter;

    public final TopTitleBar titleBar;

    public final TextView tvTitle;

    public final TextView tvName;

    public final TextView tvPhone;

    public final TextView tvEmail;

    public final TextView tvAddress;

    public final TextView tvDesc;

    public final TextView tvLabel1;

    public final TextView tvLabel2;

    public final TextView tvValue1;

    public final TextView tvValue2;

    public final TextView tvStatus;

    public final TextView tvTime;

    public final TextView tvCount;

    public final TextView tvPrice;

    public final TextView tvTag;

    public final TextView tvNote;

    public final KeyValueLayout kvItem1;

    public final KeyValueLayout kvItem2;

    public final KeyValueLayout kvItem3;

    public final KeyValueLayout kvItem4;

    public final KeyValueLayout kvItem5;

    public final KeyValueLayout kvItem6;

    public final KeyValueLayout kvItem7;

    public final View divider1;

    public final View divider2;

    public final View divider3;

    public final KeyValueLayout kvItem8;

    public final View divider4;

    /**
     * Callers must pass views in exactly this order. Many neighbours share a type (TextView,
     * KeyValueLayout or View), so a swapped pair compiles and binds the wrong view. kvItem8 sits
     * after divider3, not after kvItem7, so the order cannot be rebuilt from the names.
     */
    public SecondPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivAvatar, ImageView ivClose, ImageView ivArrow, ImageView ivMore,
            FrameLayout layoutHeader, ConstraintLayout layoutProfile, LinearLayout layoutInfo,
            LinearLayout layoutActions, ConstraintLayout layoutBottom, ConstraintLayout layoutCard,
            ConstraintLayout layoutFooter, TopTitleBar titleBar, TextView tvTitle, TextView tvName,
            TextView tvPhone, TextView tvEmail, TextView tvAddress, TextView tvDesc,
            TextView tvLabel1, TextView tvLabel2, TextView tvValue1, TextView tvValue2,
            TextView tvStatus, TextView tvTime, TextView tvCount, TextView tvPrice, TextView tvTag,
            TextView tvNote, KeyValueLayout kvItem1, KeyValueLayout kvItem2, KeyValueLayout kvItem3,
            KeyValueLayout kvItem4, KeyValueLayout kvItem5, KeyValueLayout kvItem6,
            KeyValueLayout kvItem7, View divider1, View divider2, View divider3,
            KeyValueLayout kvItem8, View divider4) {
        // The base class takes the binding component, root view and local observable count. The
        // views are stored only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.ivArrow = ivArrow;
        this.ivMore = ivMore;
        this.layoutHeader = layoutHeader;
        this.layoutProfile = layoutProfile;
        this.layoutInfo = layoutInfo;
        this.layoutActions = layoutActions;
        this.layoutBottom = layoutBottom;
        this.layoutCard = layoutCard;
        this.layoutFooter = layoutFooter;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvEmail = tvEmail;
        this.tvAddress = tvAddress;
        this.tvDesc = tvDesc;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvValue1 = tvValue1;
        this.tvValue2 = tvValue2;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvCount = tvCount;
        this.tvPrice = tvPrice;
        this.tvTag = tvTag;
        this.tvNote = tvNote;
        this.kvItem1 = kvItem1;
        this.kvItem2 = kvItem2;
        this.kvItem3 = kvItem3;
        this.kvItem4 = kvItem4;
        this.kvItem5 = kvItem5;
        this.kvItem6 = kvItem6;
        this.kvItem7 = kvItem7;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.kvItem8 = kvItem8;
        this.divider4 = divider4;
    }
}
