/*
 * Holds typed references to the views of the activity_battery layout, so callers can reach them
 * without their own findViewById calls. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up all nineteen child views by id in a fixed order and throws on the first one it cannot
 * find. A binding that exists therefore holds every view. The root must be a RelativeLayout,
 * because bind casts it before handing all views to the private constructor.
 */
package com.example.cleartb6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.cleartb6.R;
import com.example.cleartb6.view.MyYHView;

public final class ActivityBatteryBinding implements ViewBinding {
  /**
   * The layout root that bind was given, stored after its cast to RelativeLayout and returned
   * unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TextView bfbTv;

  @NonNull
  public final TextView dlTv;

  @NonNull
  public final TextView dyTv;

  @NonNull
  public final TextView jkTv;

  @NonNull
  public final RelativeLayout ladingLayout;

  /**
   * Holds the view with id R.id.layout, which reaches the constructor as the parameter named
   * layout; it is a different view from layout2, which holds R.id.layout2.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView log;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Typed as the app's own MyYHView, so the view carrying R.id.prgress must be of that class, or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MyYHView prgress;

  @NonNull
  public final TextView rlTv;

  @NonNull
  public final ProgressBar seekbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final LottieAnimationView typeLott;

  @NonNull
  public final TextView typeTv;

  @NonNull
  public final TextView wdTv;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * argument has been found non-null.
   */
  private ActivityBatteryBinding(@NonNull RelativeLayout rootView, @NonNull TextView back,
      @NonNull LinearLayout backLayout, @NonNull TextView bfbTv, @NonNull TextView dlTv,
      @NonNull TextView dyTv, @NonNull TextView jkTv, @NonNull RelativeLayout ladingLayout,
      @NonNull RelativeLayout layout, @NonNull LinearLayout layout2, @NonNull TextView log,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull MyYHView prgress,
      @NonNull TextView rlTv, @NonNull ProgressBar seekbar, @NonNull TextView title,
      @NonNull TextView tv4, @NonNull LottieAnimationView typeLott, @NonNull TextView typeTv,
      @NonNull TextView wdTv) {
    this.rootView = rootView;
    this.back = back;
    this.backLayout = backLayout;
    this.bfbTv = bfbTv;
    this.dlTv = dlTv;
    this.dyTv = dyTv;
    this.jkTv = jkTv;
    this.ladingLayout = ladingLayout;
    this.layout_2 = layout;
    this.layout2 = layout2;
    this.log = log;
    this.lottieAnimationView = lottieAnimationView;
    this.prgress = prgress;
    this.rlTv = rlTv;
    this.seekbar = seekbar;
    this.title = title;
    this.tv4 = tv4;
    this.typeLott = typeLott;
    this.typeTv = typeTv;
    this.wdTv = wdTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters for the
    // root; attaching, when asked for, happens in the next step.
    View root = inflater.inflate(R.layout.activity_battery, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the views below rootView by id. The id variable is set before every
   * lookup, so when a lookup returns null it still names that view for the error message.
   */
  @NonNull
  public static ActivityBatteryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is reported;
      // with both back and title absent, the message names back.
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.bfb_tv;
      TextView bfbTv = ViewBindings.findChildViewById(rootView, id);
      if (bfbTv == null) {
        break missingId;
      }

      id = R.id.dl_tv;
      TextView dlTv = ViewBindings.findChildViewById(rootView, id);
      if (dlTv == null) {
        break missingId;
      }

      id = R.id.dy_tv;
      TextView dyTv = ViewBindings.findChildViewById(rootView, id);
      if (dyTv == null) {
        break missingId;
      }

      id = R.id.jk_tv;
      TextView jkTv = ViewBindings.findChildViewById(rootView, id);
      if (jkTv == null) {
        break missingId;
      }

      id = R.id.lading_layout;
      RelativeLayout ladingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ladingLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.log;
      TextView log = ViewBindings.findChildViewById(rootView, id);
      if (log == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.prgress;
      MyYHView prgress = ViewBindings.findChildViewById(rootView, id);
      if (prgress == null) {
        break missingId;
      }

      id = R.id.rl_tv;
      TextView rlTv = ViewBindings.findChildViewById(rootView, id);
      if (rlTv == null) {
        break missingId;
      }

      id = R.id.seekbar;
      ProgressBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.type_lott;
      LottieAnimationView typeLott = ViewBindings.findChildViewById(rootView, id);
      if (typeLott == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      id = R.id.wd_tv;
      TextView wdTv = ViewBindings.findChildViewById(rootView, id);
      if (wdTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a RelativeLayout, even when
      // every child view was found.
      return new ActivityBatteryBinding((RelativeLayout) rootView, back, backLayout, bfbTv, dlTv,
          dyTv, jkTv, ladingLayout, layout, layout2, log, lottieAnimationView, prgress, rlTv,
          seekbar, title, tv4, typeLott, typeTv, wdTv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
