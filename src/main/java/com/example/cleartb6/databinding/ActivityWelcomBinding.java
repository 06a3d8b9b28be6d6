/*
 * Wraps the activity_welcom view tree for typed access: both inflate overloads inflate the layout,
 * may add it to a parent, and pass the root to bind, which finds seek2 by id and builds the
 * binding. A missing seek2 makes bind throw a NullPointerException naming the absent resource, so
 * dropping or renaming that view fails on the first inflation.
 */
package com.example.cleartb6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.cleartb6.R;

/**
 * Binding for activity_welcom: a RelativeLayout root holding the splash progress bar seek2.
 */
public final class ActivityWelcomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar seek2;

  private ActivityWelcomBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar seek2) {
    this.rootView = rootView;
    this.seek2 = seek2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false here so the layout root, not the parent, is returned; the root is
    // then added by hand, and passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_welcom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.seek2;
      ProgressBar seek2 = ViewBindings.findChildViewById(rootView, id);
      if (seek2 == null) {
        break missingId;
      }

      return new ActivityWelcomBinding((RelativeLayout) rootView, seek2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
