/*
 * Gives typed access to the twenty-one child views of the activity_device layout, plus its
 * RelativeLayout root. Both inflate methods create the view tree and then hand it to bind, and
 * bind can also be called alone on a tree inflated elsewhere. bind resolves every id in a fixed
 * order and throws on the first missing one, so no binding is ever built with a missing view. The
 * private constructor only stores what bind found, and the fields are final, so the references
 * never change for the life of a binding.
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

/**
 * Every public field is final and set once by the constructor; a new binding is needed if the
 * layout is inflated again.
 */
public final class ActivityDeviceBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the view that was passed to bind, after its cast to
   * RelativeLayout.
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
  public final TextView iv;

  @NonNull
  public final RelativeLayout ladingLayout;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView msg1;

  @NonNull
  public final TextView msg2;

  @NonNull
  public final TextView msg3;

  @NonNull
  public final TextView msg4;

  @NonNull
  public final TextView msg5;

  @NonNull
  public final TextView num1;

  @NonNull
  public final TextView num2;

  @NonNull
  public final RelativeLayout rl;

  /**
   * seekbar, seekbar2 and seekbar3 are typed as ProgressBar, so any ProgressBar subclass declared
   * in the layout, SeekBar included, satisfies the lookup.
   */
  @NonNull
  public final ProgressBar seekbar;

  @NonNull
  public final ProgressBar seekbar2;

  @NonNull
  public final ProgressBar seekbar3;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final LottieAnimationView typeLott;

  /**
   * Parameter order matches the order in which bind resolves the views, and bind is the only
   * caller, since the constructor is private.
   */
  private ActivityDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView back,
      @NonNull LinearLayout backLayout, @NonNull TextView btn, @NonNull TextView iv,
      @NonNull RelativeLayout ladingLayout, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull TextView msg1, @NonNull TextView msg2, @NonNull TextView msg3,
      @NonNull TextView msg4, @NonNull TextView msg5, @NonNull TextView num1,
      @NonNull TextView num2, @NonNull RelativeLayout rl, @NonNull ProgressBar seekbar,
      @NonNull ProgressBar seekbar2, @NonNull ProgressBar seekbar3, @NonNull TextView title,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull LottieAnimationView typeLott) {
    this.rootView = rootView;
    this.back = back;
    this.backLayout = backLayout;
    this.btn = btn;
    this.iv = iv;
    this.ladingLayout = ladingLayout;
    this.lottieAnimationView = lottieAnimationView;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.msg3 = msg3;
    this.msg4 = msg4;
    this.msg5 = msg5;
    this.num1 = num1;
    this.num2 = num2;
    this.rl = rl;
    this.seekbar = seekbar;
    this.seekbar2 = seekbar2;
    this.seekbar3 = seekbar3;
    this.title = title;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.typeLott = typeLott;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the root is
    // created without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself; parent is still used to
    // generate the root's layout parameters when it is non-null.
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    // Attaching here instead of inside inflate keeps root pointing at the layout's own root view,
    // which bind needs; parent must be non-null in this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout holding all the required ids below it. Before
   * each lookup, id is set to that view's id, so it is still known when the lookup returns null.
   */
  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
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

      id = R.id.iv;
      TextView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.lading_layout;
      RelativeLayout ladingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ladingLayout == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      // The five msg TextViews are checked one by one in number order; if msg3 and msg5 are both
      // absent, only msg3 is named in the error.
      id = R.id.msg1;
      TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = R.id.msg2;
      TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = R.id.msg3;
      TextView msg3 = ViewBindings.findChildViewById(rootView, id);
      if (msg3 == null) {
        break missingId;
      }

      id = R.id.msg4;
      TextView msg4 = ViewBindings.findChildViewById(rootView, id);
      if (msg4 == null) {
        break missingId;
      }

      id = R.id.msg5;
      TextView msg5 = ViewBindings.findChildViewById(rootView, id);
      if (msg5 == null) {
        break missingId;
      }

      id = R.id.num1;
      TextView num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      TextView num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.seekbar;
      ProgressBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.seekbar2;
      ProgressBar seekbar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar2 == null) {
        break missingId;
      }

      id = R.id.seekbar3;
      ProgressBar seekbar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekbar3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.type_lott;
      LottieAnimationView typeLott = ViewBindings.findChildViewById(rootView, id);
      if (typeLott == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups succeed, so a root of another
      // type throws ClassCastException rather than the missing-view error.
      return new ActivityDeviceBinding((RelativeLayout) rootView, back, backLayout, btn, iv,
          ladingLayout, lottieAnimationView, msg1, msg2, msg3, msg4, msg5, num1, num2, rl, seekbar,
          seekbar2, seekbar3, title, tv1, tv2, typeLott);
    }
    // Runs only after a break out of the block above, with id still holding the lookup that
    // failed; getResourceName converts it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a missing view fails at bind time, not later at first use
    // of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
