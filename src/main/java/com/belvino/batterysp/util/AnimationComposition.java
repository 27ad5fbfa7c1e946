/*
 * Holds one parsed animation: its pixel bounds, frame range and rate, top-level layers,
 * precomposition layer lists keyed by name, image assets, fonts, markers and an id-to-layer
 * lookup. A loader fills every data field in one populate call, and the getters then read those
 * fields directly, so before populate they return null or zero. The warning set and the
 * performance tracker are created with the object and live as long as it does.
 */
package com.belvino.batterysp.util;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v4.util.LongSparseArray;
import android.support.v4.util.SparseArrayCompat;
import android.util.Log;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.layer.Layer;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AnimationComposition {
    /**
     * Never replaced; setPerformanceTrackingEnabled only switches this same instance on or off.
     */
    public final PerformanceTracker performanceTracker = new PerformanceTracker();
    /**
     * A set, so a repeated warning is stored once even though addWarning logs it on every call.
     */
    public final HashSet<String> warnings = new HashSet<>();

    public Rect bounds;
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public List<Layer> layers;
    public Map<String, List<Layer>> precomps;
    public Map<String, LottieImageAsset> imageAssets;
    public Map<String, Font> fonts;
    public SparseArrayCompat<FontCharacter> markers;
    /**
     * Index of layers by their long id, read by getLayer.
     */
    public LongSparseArray<Layer> layerMap;

    /**
     * Overwrites every data field with the given references, without copying or checking them;
     * call it before toString or the collection getters, which would otherwise see null.
     */
    public void populate(Rect bounds, float startFrame, float endFrame, float frameRate,
                           List<Layer> layers,
                         LongSparseArray<Layer> layerMap, Map<String, List<Layer>> precomps,
                           Map<String, LottieImageAsset> imageAssets,
                           SparseArrayCompat<FontCharacter> markers,
                         Map<String, Font> fonts) {
        this.bounds = bounds;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
        this.layers = layers;
        this.layerMap = layerMap;
        this.precomps = precomps;
        this.imageAssets = imageAssets;
        this.markers = markers;
        this.fonts = fonts;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public float getStartFrame() {
        return startFrame;
    }

    public Map<String, Font> getFonts() {
        return fonts;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(StringResolver.decode(""));
        // Throws NullPointerException if populate has not set layers; each layer prints itself
        // with a tab indent after the prefix from StringResolver.
        for (Layer layer : layers) {
            sb.append(layer.toString("\t"));
        }
        return sb.toString();
    }

    public PerformanceTracker getPerformanceTracker() {
        return performanceTracker;
    }

    public float getFrameRate() {
        return frameRate;
    }

    public float getDurationMs() {
        // Frames divided by frames per second gives seconds, times 1000 gives milliseconds,
        // truncated to a whole number before widening back to float: 0 to 90 at 30 fps gives 3000,
        // 0 to 100 at 30 fps gives 3333. A zero frameRate gives Long.MAX_VALUE for a positive span
        // and 0 for a zero span.
        return (long) ((getDurationFrames() / frameRate * 1000));
    }

    @Nullable
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public List<Layer> getLayerGroup(String name) {
        // Returns null when no precomposition has that name.
        return precomps.get(name);
    }

    public float getDurationFrames() {
        // There is no check that endFrame is after startFrame, so a reversed range gives a
        // negative count.
        return endFrame - startFrame;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public float getEndFrame() {
        return endFrame;
    }

    public Map<String, LottieImageAsset> getImages() {
        return imageAssets;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    public SparseArrayCompat<FontCharacter> getMarkers() {
        return markers;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addWarning(String warning) {
        Log.w(StringResolver.decode(""), warning);
        warnings.add(warning);
    }

    public void setPerformanceTrackingEnabled(boolean enabled) {
        performanceTracker.setEnabled(enabled);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Layer getLayer(long id) {
        // Null when no layer has that id.
        return layerMap.get(id);
    }

    public Rect getBounds() {
        return bounds;
    }

}
