/*
 * Keeps the media found by scans in static lists that every screen reads and writes directly, with
 * no locking; put refills one of the two video lists in place.
 */
package com.belvino.batterysp.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The media and files the deep clean and video compress screens found, shared between their screens and tabs.
 */
public final class CleanDataHolder {
    public static List<VideoItem> PHOTO_LIST = new ArrayList<>();
    public static List<VideoItem> VIDEO_LIST = new ArrayList<>();
    public static List<VideoItem> AUDIO_LIST = new ArrayList<>();
    public static List<VideoItem> FILE_LIST = new ArrayList<>();
    public static List<VideoItem> documentFiles = new ArrayList<>();
    public static List<VideoItem> otherFiles = new ArrayList<>();
    // every video found, the ones waiting to be compressed, and the ones to play
    public static List<VideoItem> allVideoList = new ArrayList<>();
    public static List<VideoItem> compressList = new ArrayList<>();
    public static List<VideoItem> playList = new ArrayList<>();
    public static List<VideoItem> items = new ArrayList<>();

    private CleanDataHolder() {
    }

    public static void put(VideoItem.LoadType type, List<VideoItem> videos) {
        // PENDING items go to compressList; every other load type goes to allVideoList.
        List<VideoItem> target = type == VideoItem.LoadType.PENDING ? compressList : allVideoList;
        // The list is cleared and refilled rather than replaced, so code holding its reference
        // sees the new contents; a null list leaves it empty.
        target.clear();
        if (videos != null) {
            target.addAll(videos);
        }
    }
}
