/*
 * Binds the fragment_teach_detail layout, a NestedScrollView root with eighteen required
 * descendants: cards, a circular header image, a FlexboxLayout, other image views, layout
 * containers and nine TextViews. Either inflate overload inflates the layout without attaching it
 * through the inflater, optionally adds it to the parent, then delegates to bind. bind resolves
 * every ID one by one and builds the object only once all are found. On the first absent ID it
 * throws, so holders of an instance can use any field without null checks.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentTeachDetailBinding implements ViewBinding {
    private final NestedScrollView rootView;

    /**
     * cardInfo and cardOrgImg are CardView, but cardOrg is a RelativeLayout; bind looks each up
     * with its declared type, so the layout must use matching classes.
     */
    public final CardView cardInfo;

    public final RelativeLayout cardOrg;

    public final CardView cardOrgImg;

    /**
     * CircleImageView and FlexboxLayout come from outside libraries; they are looked up by ID
     * exactly like the platform views.
     */
    public final CircleImageView civHeader;

    public final FlexboxLayout flexBox;

    public final ImageView ivCertification;

    public final ImageView ivOrgImg;

    public final LinearLayout llOrgTitle;

    public final RelativeLayout rlHeader;

    public final TextView tvCertNo;

    public final TextView tvCity;

    public final TextView tvInfo;

    public final TextView tvLevel;

    public final TextView tvName;

    public final TextView tvOrgAddress;

    public final TextView tvOrgName;

    public final TextView tvOrgTitle;

    public final TextView tvTime;

    /**
     * Private, so in this class instances come only from bind, which has already confirmed all
     * eighteen child references are non-null.
     */
    private FragmentTeachDetailBinding(NestedScrollView rootView, CardView cardInfo,
            RelativeLayout cardOrg, CardView cardOrgImg, CircleImageView civHeader,
            FlexboxLayout flexBox, ImageView ivCertification, ImageView ivOrgImg,
            LinearLayout llOrgTitle, RelativeLayout rlHeader, TextView tvCertNo, TextView tvCity,
            TextView tvInfo, TextView tvLevel, TextView tvName, TextView tvOrgAddress,
            TextView tvOrgName, TextView tvOrgTitle, TextView tvTime) {
        this.rootView = rootView;
        this.cardInfo = cardInfo;
        this.cardOrg = cardOrg;
        this.cardOrgImg = cardOrgImg;
        this.civHeader = civHeader;
        this.flexBox = flexBox;
        this.ivCertification = ivCertification;
        this.ivOrgImg = ivOrgImg;
        this.llOrgTitle = llOrgTitle;
        this.rlHeader = rlHeader;
        this.tvCertNo = tvCertNo;
        this.tvCity = tvCity;
        this.tvInfo = tvInfo;
        this.tvLevel = tvLevel;
        this.tvName = tvName;
        this.tvOrgAddress = tvOrgAddress;
        this.tvOrgName = tvOrgName;
        this.tvOrgTitle = tvOrgTitle;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * The single-argument form passes a null parent and false, so the root is neither attached nor
     * given parent-generated LayoutParams.
     */
    @NonNull
    public static FragmentTeachDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeachDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach so it returns the NestedScrollView root instead of the
        // parent; a non-null parent still supplies LayoutParams.
        View root = inflater.inflate(R.layout.fragment_teach_detail, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a NestedScrollView containing all eighteen IDs, whether
     * or not it came from the inflate methods here.
     */
    @NonNull
    public static FragmentTeachDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its ID first, so a break leaves id at the first missing view; if
        // cardInfo through tvInfo are present but tvLevel is absent, the thirteenth check breaks
        // and the exception names tvLevel.
        missingId: {
            id = R.id.cardInfo;
            CardView cardInfo = ViewBindings.findChildViewById(rootView, id);
            if (cardInfo == null) {
                break missingId;
            }
            id = R.id.cardOrg;
            // The assignment casts to RelativeLayout, so a CardView or other non-RelativeLayout
            // view under this ID throws ClassCastException instead of breaking out.
            RelativeLayout cardOrg = ViewBindings.findChildViewById(rootView, id);
            if (cardOrg == null) {
                break missingId;
            }
            id = R.id.cardOrgImg;
            CardView cardOrgImg = ViewBindings.findChildViewById(rootView, id);
            if (cardOrgImg == null) {
                break missingId;
            }
            id = R.id.civHeader;
            CircleImageView civHeader = ViewBindings.findChildViewById(rootView, id);
            if (civHeader == null) {
                break missingId;
            }
            id = R.id.flexBox;
            FlexboxLayout flexBox = ViewBindings.findChildViewById(rootView, id);
            if (flexBox == null) {
                break missingId;
            }
            id = R.id.ivCertification;
            ImageView ivCertification = ViewBindings.findChildViewById(rootView, id);
            if (ivCertification == null) {
                break missingId;
            }
            id = R.id.ivOrgImg;
            ImageView ivOrgImg = ViewBindings.findChildViewById(rootView, id);
            if (ivOrgImg == null) {
                break missingId;
            }
            id = R.id.llOrgTitle;
            LinearLayout llOrgTitle = ViewBindings.findChildViewById(rootView, id);
            if (llOrgTitle == null) {
                break missingId;
            }
            id = R.id.rlHeader;
            RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
            if (rlHeader == null) {
                break missingId;
            }
            id = R.id.tvCertNo;
            TextView tvCertNo = ViewBindings.findChildViewById(rootView, id);
            if (tvCertNo == null) {
                break missingId;
            }
            id = R.id.tvCity;
            TextView tvCity = ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }
            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.tvLevel;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvOrgAddress;
            TextView tvOrgAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvOrgAddress == null) {
                break missingId;
            }
            id = R.id.tvOrgName;
            TextView tvOrgName = ViewBindings.findChildViewById(rootView, id);
            if (tvOrgName == null) {
                break missingId;
            }
            id = R.id.tvOrgTitle;
            TextView tvOrgTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOrgTitle == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            // The unchecked cast throws ClassCastException if bind was given a root that is not a
            // NestedScrollView.
            return new FragmentTeachDetailBinding((NestedScrollView) rootView, cardInfo, cardOrg,
                    cardOrgImg, civHeader, flexBox, ivCertification, ivOrgImg, llOrgTitle, rlHeader,
                    tvCertNo, tvCity, tvInfo, tvLevel, tvName, tvOrgAddress, tvOrgName,
                    tvOrgTitle, tvTime);
        }
        // Runs only after a break; the numeric ID is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means no binding with a missing child can escape.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
