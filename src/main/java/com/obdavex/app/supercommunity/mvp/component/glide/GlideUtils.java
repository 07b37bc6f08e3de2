/*
 * Static pass-throughs to Glide's entry points: the photo cache directory, the Glide singleton,
 * test setup and teardown, and request managers for several kinds of Android owners. Each
 * getRequestManager overload casts the result of Glide.with to GlideRequests. That cast succeeds
 * only when the request manager factory in use builds that type; otherwise it throws
 * ClassCastException.
 */
package com.obdavex.app.supercommunity.mvp.component.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

@SuppressWarnings({"unused", "SameParameterValue", "WeakerAccess"})
public final class GlideUtils {
  private GlideUtils() {
    // private constructor
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    // Returns null when the context has no cache directory to put the photo cache under.
    return Glide.getPhotoCacheDir(context);
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    // The name given becomes the subfolder of the app cache directory that is returned.
    return Glide.getPhotoCacheDir(context, cacheName);
  }


  @NonNull
  public static GlideRequests getRequestManager(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static Glide getGlide(@NonNull Context context) {
    return Glide.get(context);
  }

  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  @Deprecated
  public static void initGlide(Glide glide) {
    // Replaces the process-wide Glide singleton with the given instance, so later calls use that
    // instance.
    Glide.init(glide);
  }

  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void initGlideWithBuilder(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Builds the singleton from the builder, so tests can install their own caches, executors or
    // options.
    Glide.init(context, builder);
  }

  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void tearDownGlide() {
    // Clears the singleton, so the next call to Glide.get builds a new one.
    Glide.tearDown();
  }

  @NonNull
  public static GlideRequests getRequestManager(@NonNull Activity activity) {
    // The requests are tied to the activity's lifecycle, so they pause, resume and clear along
    // with it.
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests getRequestManager(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  public static GlideRequests getRequestManager(@NonNull Fragment fragment) {
    // The requests follow the fragment's lifecycle rather than the lifecycle of its host activity.
    return (GlideRequests) Glide.with(fragment);
  }

  @SuppressWarnings("deprecation")
  @Deprecated
  @NonNull
  public static GlideRequests getRequestManager(@NonNull android.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests getRequestManager(@NonNull View view) {
    // Glide finds the fragment or activity that owns the view and ties the requests to its
    // lifecycle.
    return (GlideRequests) Glide.with(view);
  }
}
