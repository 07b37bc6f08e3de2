/*
 * Extends Glide's RequestOptions so that every builder call, inherited or static, hands back this
 * subtype, and chained calls keep the type. Each static factory starts fresh options and applies
 * one setting, except six that build a shared object once and protect it with autoClone, so a
 * later change on it yields a copy instead. Each override calls the parent and casts the result.
 * The cast holds because the parent returns either this object or a clone of it, and Object.clone
 * keeps the runtime class.
 */
package com.obdavex.app.supercommunity.mvp.component.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose methods all return this type, with cached shared instances for
 * the common transformations.
 */
@SuppressWarnings({"unused", "deprecation", "SameParameterValue"})
public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    // These six fields hold the shared presets, each built on the first call to its static method
    // and kept for the life of the process. They are auto-cloned, so callers that change one get a
    // new object.
    private static GlideRequestOptions fitCenterOptions;
    private static GlideRequestOptions centerInsideOptions;
    private static GlideRequestOptions centerCropOptions;
    private static GlideRequestOptions circleCropOptions;
    private static GlideRequestOptions noTransformOptions;
    private static GlideRequestOptions noAnimationOptions;

    // Returns a new object on each call, so the transformation set here is never shared with other
    // callers.
    @CheckResult @NonNull public static GlideRequestOptions bitmapTransform(
            @NonNull Transformation<Bitmap> transformation) {
        return new GlideRequestOptions().transform(transformation);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerCropTransform() {
        // The first call builds and stores the options, and later calls return that same object.
        if (centerCropOptions == null) {
            // autoClone comes after centerCrop: if the order were reversed, centerCrop would clone
            // the object and leave the shared instance without the crop.
            centerCropOptions = new GlideRequestOptions().centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions centerInsideTransform() {
        if (centerInsideOptions == null) {
            centerInsideOptions = new GlideRequestOptions().centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions circleCropTransform() {
        if (circleCropOptions == null) {
            circleCropOptions = new GlideRequestOptions().circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    // Restricts decoding to the given resource class, so the load fails rather than produce
    // another type.
    @CheckResult @NonNull public static GlideRequestOptions decodeTypeOf(
            @NonNull Class<?> resourceClass) {
        return new GlideRequestOptions().decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions diskCacheStrategyOf(
            @NonNull DiskCacheStrategy diskCacheStrategy) {
        return new GlideRequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new GlideRequestOptions().downsample(strategy);
    }

    @CheckResult @NonNull public static GlideRequestOptions encodeFormatOf(
            @NonNull Bitmap.CompressFormat format) {
        return new GlideRequestOptions().encodeFormat(format);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions encodeQualityOf(@IntRange(from = 0, to = 100) int quality) {
        // The quality value is meant to be from 0 to 100, as the annotation says, and is used when
        // Glide encodes bitmaps in the chosen compress format.
        return new GlideRequestOptions().encodeQuality(quality);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions errorOf(@Nullable Drawable errorDrawable) {
        return new GlideRequestOptions().error(errorDrawable);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions fitCenterTransform() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new GlideRequestOptions().fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    @CheckResult @NonNull public static GlideRequestOptions formatOf(
            @NonNull DecodeFormat format) {
        return new GlideRequestOptions().format(format);
    }

    @CheckResult @NonNull public static GlideRequestOptions frameOf(
            @IntRange(from = 0) long value) {
        // Picks the video frame at the given time, in microseconds; 0 or more, as the annotation
        // says.
        return new GlideRequestOptions().frame(value);
    }

    // Built once with dontAnimate and then auto-cloned, in that order, like the other shared
    // presets.
    @CheckResult @NonNull public static GlideRequestOptions noAnimation() {
        if (noAnimationOptions == null) {
            noAnimationOptions = new GlideRequestOptions().dontAnimate().autoClone();
        }
        return noAnimationOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions noTransformation() {
        if (noTransformOptions == null) {
            noTransformOptions = new GlideRequestOptions().dontTransform().autoClone();
        }
        return noTransformOptions;
    }

    @CheckResult
    @NonNull
    public static <T> GlideRequestOptions option(@NonNull Option<T> option, @NonNull T value) {
        // Puts one typed option and its value into fresh options; the type parameter keeps the
        // value matched to its option.
        return new GlideRequestOptions().set(option, value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions overrideOf(int width, int height) {
        // Fixes the load size in pixels instead of taking it from the target view.
        return new GlideRequestOptions().override(width, height);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions placeholderOf(@Nullable Drawable drawable) {
        return new GlideRequestOptions().placeholder(drawable);
    }

    @CheckResult @NonNull public static GlideRequestOptions priorityOf(@NonNull Priority priority) {
        return new GlideRequestOptions().priority(priority);
    }

    @CheckResult @NonNull public static GlideRequestOptions signatureOf(@NonNull Key signature) {
        return new GlideRequestOptions().signature(signature);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions sizeMultiplierOf(
            @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Scales the target size: for example, 0.5 with a 200 by 100 view loads the image at 100
        // by 50.
        return new GlideRequestOptions().sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new GlideRequestOptions().skipMemoryCache(skipMemoryCache);
    }

    @CheckResult @NonNull public static GlideRequestOptions timeoutOf(
            @IntRange(from = 0) int value) {
        // Sets the timeout, in milliseconds, for the HTTP requests Glide uses to fetch the image.
        return new GlideRequestOptions().timeout(value);
    }

    @CheckResult @NonNull public static GlideRequestOptions errorOf(
            @DrawableRes int errorId) {
        return new GlideRequestOptions().error(errorId);
    }

    @CheckResult @NonNull public static GlideRequestOptions overrideOf(int size) {
        // Uses one value for both sides: 120 gives a 120 by 120 load size.
        return new GlideRequestOptions().override(size);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions placeholderOf(@DrawableRes int placeholderId) {
        return new GlideRequestOptions().placeholder(placeholderId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> o) {
        // Merges the given options into these ones, with the given side winning where both have
        // set a value.
        return (GlideRequestOptions) super.apply(o);
    }

    @Override
    @NonNull
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @Override
    @CheckResult @NonNull public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps out of hardware memory, for code that must read or draw their
        // pixels in software.
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult @NonNull public GlideRequestOptions encodeFormat(
            @NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (GlideRequestOptions) super.encodeQuality(quality);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    @CheckResult @NonNull public GlideRequestOptions format(@NonNull DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    @Override
    @CheckResult @NonNull public GlideRequestOptions frame(
            @IntRange(from = 0) long value) {
        return (GlideRequestOptions) super.frame(value);
    }

    @Override
    @NonNull
    public GlideRequestOptions lock() {
        // Unlike autoClone, a locked object throws on any later change instead of copying itself.
        // The parent returns this, so returning this keeps the subtype without a cast.
        super.lock();
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        // When true, the load fails if the resource is not already in a cache, instead of being
        // fetched from its source.
        return (GlideRequestOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalCenterCrop() {
        // Unlike centerCrop, this is skipped for resource types it cannot handle instead of
        // failing the load.
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequestOptions) super.set(option, y);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions signature(@NonNull Key key) {
        // Adds the key to the cache key, so a new signature makes earlier cached results miss and
        // forces a fresh load.
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        // True keeps this load out of the memory cache only; the disk cache is controlled
        // separately by diskCacheStrategy.
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions theme(@Nullable Resources.Theme theme) {
        // The theme used when placeholder, error and fallback drawables are loaded from resource
        // ids.
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions timeout(@IntRange(from = 0) int value) {
        return (GlideRequestOptions) super.timeout(value);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult @NonNull public final GlideRequestOptions transforms(
            @NonNull Transformation<Bitmap>... transformations) {
        // A deprecated alias of the varargs transform. It must be final because @SafeVarargs is
        // allowed only on methods that cannot be overridden.
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        // The copy comes back unlocked and without auto-clone, so it can be changed freely even
        // when taken from a shared preset.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions error(@Nullable Drawable toSet) {
        // Shown when the load fails. When the model is null, the fallback drawable is used
        // instead, if one is set.
        return (GlideRequestOptions) super.error(toSet);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions fallback(@Nullable Drawable toSet) {
        // Shown when the model is null. If no fallback is set, Glide shows the error drawable
        // instead.
        return (GlideRequestOptions) super.fallback(toSet);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        // Like transform, but resource types this transformation can't handle are left as they are
        // instead of failing the load.
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    @CheckResult @NonNull public GlideRequestOptions placeholder(@Nullable Drawable toSet) {
        return (GlideRequestOptions) super.placeholder(toSet);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions fallback(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions override(int size) {
        return (GlideRequestOptions) super.override(size);
    }

    @Override
    @CheckResult @NonNull public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // A later transform call replaces this one rather than adding to it; use the varargs form
        // to apply several.
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    @SafeVarargs
    @CheckResult @NonNull public final GlideRequestOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // Applies all the given transformations in order, as one combined transformation: for
        // example, centerCrop then a rounding step rounds the cropped image.
        return (GlideRequestOptions) super.transform(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Sets the transformation for one resource class only, such as Bitmap, and leaves the
        // other classes unchanged.
        return (GlideRequestOptions) super.transform(resourceClass, transformation);
    }
}
