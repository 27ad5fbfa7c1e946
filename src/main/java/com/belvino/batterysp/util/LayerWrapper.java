/*
 * Draws a layer by handing it to an inner TransformGroup built from the layer model's items.
 * Bounds, drawing and key-path lookups are all passed on to that group, so this class adds no
 * drawing of its own.
 */
package com.belvino.batterysp.util;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.airbnb.lottie.LottieDrawable;

import java.util.Collections;
import java.util.List;

public class LayerWrapper extends BaseLayer {
    public final TransformGroup compositionLayer;

    public LayerWrapper(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);

        // The group is built once here and then reused, with this layer as its parent.
        compositionLayer = new TransformGroup(lottieDrawable, this,
                new ResultItem(StringResolver.decode(""), layerModel.getItems()));

        // The group starts with empty lists of contents before and after it.
        compositionLayer.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void computeBounds(RectF outBounds, Matrix parentMatrix) {
        super.computeBounds(outBounds, parentMatrix);
        // This runs after the base class has filled outBounds, and then the group uses
        // boundsMatrix rather than parentMatrix.
        compositionLayer.computeBounds(outBounds, boundsMatrix);
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Only the group draws, and it gets the incoming matrix and alpha unchanged.
        compositionLayer.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        compositionLayer.resolveContentKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }
}
