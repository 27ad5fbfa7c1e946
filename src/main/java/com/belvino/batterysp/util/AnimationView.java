/*
 * Declares the controls an animation view exposes: image path, composition and layer setup,
 * markers, progress seeking, and play, pause, clear and playback of a composition.
 */
package com.belvino.batterysp.util;

import android.content.Context;

import java.util.ArrayList;

public interface AnimationView extends Marker4 {
    void setImagePath(String path);

    void setProgress(int progress);

    void setComposition(ScanItem composition);

    void clear();

    void setMarkers(ArrayList<VersionedItem> markers);

    void setLayers(ArrayList<ScanItem> layers, ArrayList<ScanItem> layers1);

    Context getContext();

    void play();

    void pause();

    void playComposition(ScanItem result);
}
