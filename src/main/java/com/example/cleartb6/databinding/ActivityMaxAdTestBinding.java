/*
 * Binds the views of the activity_max_ad_test layout, whose root is a NestedScrollView, to typed
 * final fields. inflate creates the layout and hands its root to bind. bind finds six required
 * descendants by id and builds the binding only if all of them exist. Otherwise it throws, naming
 * the first id that is missing.
 */
package com.example.cleartb6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cleartb6.R;

public final class ActivityMaxAdTestBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnInnerTestMode;

  @NonNull
  public final Button btnLoadIts;

  @NonNull
  public final Button btnLoadNative;

  @NonNull
  public final Button btnLoadSplash;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FrameLayout nativeContainer1;

  /**
   * Private so that instances come only from bind, which supplies non-null views for every field.
   */
  private ActivityMaxAdTestBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnInnerTestMode, @NonNull Button btnLoadIts, @NonNull Button btnLoadNative,
      @NonNull Button btnLoadSplash, @NonNull LinearLayout main,
      @NonNull FrameLayout nativeContainer1) {
    this.rootView = rootView;
    this.btnInnerTestMode = btnInnerTestMode;
    this.btnLoadIts = btnLoadIts;
    this.btnLoadNative = btnLoadNative;
    this.btnLoadSplash = btnLoadSplash;
    this.main = main;
    this.nativeContainer1 = nativeContainer1;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaxAdTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaxAdTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; attaching,
    // when requested, is done by addView below.
    View root = inflater.inflate(R.layout.activity_max_ad_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaxAdTestBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in `id`.
    int id;
    // Lookups run in a fixed order; the first missing view breaks out with its id left in id, so
    // only that one id is reported.
    missingId: {
      id = R.id.btn_inner_test_mode;
      Button btnInnerTestMode = ViewBindings.findChildViewById(rootView, id);
      if (btnInnerTestMode == null) {
        break missingId;
      }

      id = R.id.btn_load_its;
      Button btnLoadIts = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadIts == null) {
        break missingId;
      }

      id = R.id.btn_load_native;
      Button btnLoadNative = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadNative == null) {
        break missingId;
      }

      id = R.id.btn_load_splash;
      Button btnLoadSplash = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadSplash == null) {
        break missingId;
      }

      // main is searched for below the scroll root rather than taken from it, so it must be a
      // descendant with this id.
      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.native_container_1;
      FrameLayout nativeContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainer1 == null) {
        break missingId;
      }

      // Reached only when all six views were found; a root that is not a NestedScrollView fails at
      // this cast with ClassCastException.
      return new ActivityMaxAdTestBinding((NestedScrollView) rootView, btnInnerTestMode, btnLoadIts,
          btnLoadNative, btnLoadSplash, main, nativeContainer1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
