/*
 * Binds the views of the activity_main layout to typed final fields, whose root must be a
 * RelativeLayout. The inflate overloads inflate that layout and pass its root to bind. bind finds
 * each required descendant by id in a fixed order and builds the binding only when all of them
 * exist. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.example.cleartb6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.example.cleartb6.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as the same RelativeLayout that bind was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bg;

  @NonNull
  public final TextView cIv;

  @NonNull
  public final TextView num1;

  @NonNull
  public final TextView num2;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar seekbar;

  @NonNull
  public final ProgressBar seekbar2;

  @NonNull
  public final TextView setLog;

  @NonNull
  public final LottieAnimationView startLog;

  @NonNull
  public final ImageView topLog;

  @NonNull
  public final TextView ts1;

  @NonNull
  public final TextView ts2;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final RelativeLayout videoClear;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is set to a non-null
   * view.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView bg,
      @NonNull TextView cIv, @NonNull TextView num1, @NonNull TextView num2,
      @NonNull RecyclerView rc, @NonNull NestedScrollView scrollView, @NonNull ProgressBar seekbar,
      @NonNull ProgressBar seekbar2, @NonNull TextView setLog,
      @NonNull LottieAnimationView startLog, @NonNull ImageView topLog, @NonNull TextView ts1,
      @NonNull TextView ts2, @NonNull TextView tv1, @NonNull TextView tv12, @NonNull TextView tv2,
      @NonNull RelativeLayout videoClear) {
    this.rootView = rootView;
    this.bg = bg;
    this.cIv = cIv;
    this.num1 = num1;
    this.num2 = num2;
    this.rc = rc;
    this.scrollView = scrollView;
    this.seekbar = seekbar;
    this.seekbar2 = seekbar2;
    this.setLog = setLog;
    this.startLog = startLog;
    this.topLog = topLog;
    this.ts1 = ts1;
    this.ts2 = ts2;
    this.tv1 = tv1;
    this.tv12 = tv12;
    this.tv2 = tv2;
    this.videoClear = videoClear;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is attached nowhere and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself rather than parent; when a
    // parent is given, it only shapes the layout params, and addView below attaches the root if
    // requested.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the descendants of rootView; the first one that returns null ends the
   * block, and no later id is checked.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in `id`.
    int id;
    missingId: {
      id = R.id.bg;
      TextView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.c_iv;
      TextView cIv = ViewBindings.findChildViewById(rootView, id);
      if (cIv == null) {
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

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.set_log;
      TextView setLog = ViewBindings.findChildViewById(rootView, id);
      if (setLog == null) {
        break missingId;
      }

      id = R.id.start_log;
      LottieAnimationView startLog = ViewBindings.findChildViewById(rootView, id);
      if (startLog == null) {
        break missingId;
      }

      id = R.id.top_log;
      ImageView topLog = ViewBindings.findChildViewById(rootView, id);
      if (topLog == null) {
        break missingId;
      }

      id = R.id.ts1;
      TextView ts1 = ViewBindings.findChildViewById(rootView, id);
      if (ts1 == null) {
        break missingId;
      }

      id = R.id.ts2;
      TextView ts2 = ViewBindings.findChildViewById(rootView, id);
      if (ts2 == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv12;
      TextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.video_clear;
      RelativeLayout videoClear = ViewBindings.findChildViewById(rootView, id);
      if (videoClear == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The root is cast only here, so a root
      // that is not a RelativeLayout fails with ClassCastException only after every child was
      // found.
      return new ActivityMainBinding((RelativeLayout) rootView, bg, cIv, num1, num2, rc, scrollView,
          seekbar, seekbar2, setLog, startLog, topLog, ts1, ts2, tv1, tv12, tv2, videoClear);
    }
    // id still holds the id whose lookup failed, for example R.id.num1 when bg and c_iv were
    // found, so the message names that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
