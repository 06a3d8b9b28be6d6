/*
 * Binds the activity_file2 layout's twelve child views and its RelativeLayout root into final
 * fields. inflate creates the view tree from the layout resource, optionally attaches it to a
 * parent, and passes it to bind. bind looks up each view by id in field order and stops with an
 * exception at the first one it cannot find. Only a complete set of views reaches the private
 * constructor.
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

public final class ActivityFile2Binding implements ViewBinding {
  /**
   * Set from the view that bind received, cast to RelativeLayout; getRoot hands back this same
   * object.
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
  public final RelativeLayout completeLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout ladingLayout;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * Both LottieAnimationView fields are required; a layout with only lottieAnimationView fails in
   * bind on R.id.lottieAnimationView2.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationView2;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final ProgressBar seekbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final LottieAnimationView typeLott;

  private ActivityFile2Binding(@NonNull RelativeLayout rootView, @NonNull TextView back,
      @NonNull LinearLayout backLayout, @NonNull TextView btn,
      @NonNull RelativeLayout completeLayout, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout ladingLayout, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull LottieAnimationView lottieAnimationView2, @NonNull RecyclerView rc,
      @NonNull ProgressBar seekbar, @NonNull TextView title, @NonNull LottieAnimationView typeLott) {
    this.rootView = rootView;
    this.back = back;
    this.backLayout = backLayout;
    this.btn = btn;
    this.completeLayout = completeLayout;
    this.contentLayout = contentLayout;
    this.ladingLayout = ladingLayout;
    this.lottieAnimationView = lottieAnimationView;
    this.lottieAnimationView2 = lottieAnimationView2;
    this.rc = rc;
    this.seekbar = seekbar;
    this.title = title;
    this.typeLott = typeLott;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFile2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so no container is touched.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFile2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent only shapes the root's layout parameters
    // here.
    View root = inflater.inflate(R.layout.activity_file2, parent, false);
    // Requires a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFile2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the id of the lookup in progress, so after a break it identifies the first
    // missing view; the lookup order, from back to type_lott, decides which view is reported when
    // several are absent.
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

      id = R.id.lottieAnimationView2;
      LottieAnimationView lottieAnimationView2 = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView2 == null) {
        break missingId;
      }

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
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

      id = R.id.type_lott;
      LottieAnimationView typeLott = ViewBindings.findChildViewById(rootView, id);
      if (typeLott == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast still throws ClassCastException
      // if the root is not a RelativeLayout.
      return new ActivityFile2Binding((RelativeLayout) rootView, back, backLayout, btn,
          completeLayout, contentLayout, ladingLayout, lottieAnimationView, lottieAnimationView2, rc,
          seekbar, title, typeLott);
    }
    // getResourceName turns the failed id into its full resource name, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
