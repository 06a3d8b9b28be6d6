/*
 * Binds the views of the activity_junk2 layout to typed final fields, so callers reach each one
 * without an id lookup of their own. Either inflate overload inflates the layout and passes its
 * root to bind. bind looks up every required descendant by id in a fixed order and passes all of
 * them to the private constructor. An instance is built only when every lookup succeeds; otherwise
 * bind throws, naming the first id it could not find. The root must be a RelativeLayout, and it is
 * exposed both through getRoot and as mainLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.cleartb6.R;

public final class ActivityJunk2Binding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns the same RelativeLayout object
   * that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TextView btn;

  @NonNull
  public final RelativeLayout clearLayout;

  @NonNull
  public final RelativeLayout completeLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView crc;

  @NonNull
  public final RelativeLayout ladingLayout;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final LottieAnimationView lottieAnimationView2;

  @NonNull
  public final LottieAnimationView lottieAnimationView3;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * id lookup.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ProgressBar seekbar;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView sizeC;

  @NonNull
  public final TextView sizeDw;

  @NonNull
  public final TextView sizeDwC;

  @NonNull
  public final TextView title;

  @NonNull
  public final LottieAnimationView typeLott;

  private ActivityJunk2Binding(@NonNull RelativeLayout rootView, @NonNull TextView back,
      @NonNull LinearLayout backLayout, @NonNull TextView btn,
      @NonNull RelativeLayout clearLayout, @NonNull RelativeLayout completeLayout,
      @NonNull RelativeLayout contentLayout, @NonNull RecyclerView crc,
      @NonNull RelativeLayout ladingLayout, @NonNull LinearLayout layout1,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull LottieAnimationView lottieAnimationView2,
      @NonNull LottieAnimationView lottieAnimationView3, @NonNull RelativeLayout mainLayout,
      @NonNull ProgressBar seekbar, @NonNull TextView size, @NonNull TextView sizeC,
      @NonNull TextView sizeDw, @NonNull TextView sizeDwC, @NonNull TextView title,
      @NonNull LottieAnimationView typeLott) {
    this.rootView = rootView;
    this.back = back;
    this.backLayout = backLayout;
    this.btn = btn;
    this.clearLayout = clearLayout;
    this.completeLayout = completeLayout;
    this.contentLayout = contentLayout;
    this.crc = crc;
    this.ladingLayout = ladingLayout;
    this.layout1 = layout1;
    this.lottieAnimationView = lottieAnimationView;
    this.lottieAnimationView2 = lottieAnimationView2;
    this.lottieAnimationView3 = lottieAnimationView3;
    this.mainLayout = mainLayout;
    this.seekbar = seekbar;
    this.size = size;
    this.sizeC = sizeC;
    this.sizeDw = sizeDw;
    this.sizeDwC = sizeDwC;
    this.title = title;
    this.typeLott = typeLott;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, matching the cast bind applies to the
   * root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityJunk2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJunk2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind needs;
    // with true it would return the parent instead. A given parent only supplies layout params
    // here, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_junk2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order and stops at the first one with no matching view under
   * rootView. So a call reports at most one missing id, even when several are absent, and the
   * views before it are found but then dropped.
   */
  @NonNull
  public static ActivityJunk2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in `id`.
    int id;
    missingId: {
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

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.clear_layout;
      RelativeLayout clearLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearLayout == null) {
        break missingId;
      }

      id = R.id.complete_layout;
      RelativeLayout completeLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.crc;
      RecyclerView crc = ViewBindings.findChildViewById(rootView, id);
      if (crc == null) {
        break missingId;
      }

      id = R.id.lading_layout;
      RelativeLayout ladingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ladingLayout == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView2;
      LottieAnimationView lottieAnimationView2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView2 == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView3;
      LottieAnimationView lottieAnimationView3 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView3 == null) {
        break missingId;
      }

      // The root itself serves as mainLayout, so it is cast rather than searched for. A root that
      // is not a RelativeLayout fails here with ClassCastException, before the remaining lookups
      // run.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.seekbar;
      ProgressBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.size_c;
      TextView sizeC = ViewBindings.findChildViewById(rootView, id);
      if (sizeC == null) {
        break missingId;
      }

      id = R.id.size_dw;
      TextView sizeDw = ViewBindings.findChildViewById(rootView, id);
      if (sizeDw == null) {
        break missingId;
      }

      id = R.id.size_dw_c;
      TextView sizeDwC = ViewBindings.findChildViewById(rootView, id);
      if (sizeDwC == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type_lott;
      LottieAnimationView typeLott = ViewBindings.findChildViewById(rootView, id);
      if (typeLott == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view; the root is cast again for the
      // private rootView field.
      return new ActivityJunk2Binding((RelativeLayout) rootView, back, backLayout, btn,
          clearLayout, completeLayout, contentLayout, crc, ladingLayout, layout1,
          lottieAnimationView, lottieAnimationView2, lottieAnimationView3, mainLayout, seekbar,
          size, sizeC, sizeDw, sizeDwC, title, typeLott);
    }
    // Example: if back and back_layout are found but btn is not, the break leaves id equal to
    // R.id.btn. getResourceName then yields the full name in package:type/entry form, such as
    // com.example.cleartb6:id/btn.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never gets a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
