/*
 * Plain data holders that describe a GIF and its frames. FrameBounds is a rectangle with text and
 * JSON forms. FrameInfo is a frame record whose children list nests further FrameInfo records, so
 * frames form a tree. GifMetadata holds the title, description, overall bounds and top-level frame
 * list. Every toString builds its text with TextBuilders, with decoded strings between the values.
 */
package com.belvino.batterysp.util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GifMetadata {

    public  static class FrameBounds {
        public int bottom;
        public int left;
        public int right;
        public int top;

        /**
         * Arguments come in left, top, right, bottom order, which differs from the order the
         * fields are declared in.
         */
        public FrameBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        @Override
        public String toString() {
            // Values are appended as left, top, right, bottom, with a decoded separator before
            // each and a closing brace at the end.
            return TextBuilders.newBuilder(StringResolver.decode("")).append(this.left).append(StringResolver.decode("")).append(this.top).append(StringResolver.decode("")).append(this.right).append(StringResolver.decode("")).append(this.bottom).append('}').toString();
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(StringResolver.decode(""), this.left);
                json.put(StringResolver.decode(""), this.top);
                json.put(StringResolver.decode(""),this.right);
                json.put(StringResolver.decode(""), this.bottom);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            return json;
        }
    }

    public static class FrameInfo {
        public FrameBounds bounds;
        public String disposal;
        public int delay;
        /**
         * Holds nested frames, so one FrameInfo can head a whole subtree.
         */
        public List<FrameInfo> children;
        public List<String> tags;
        public List<String> warnings;
        public List<String> notes;
        public String label;
        public String name;
        public String path;
        public boolean visible;

        /**
         * Parameter order does not follow field order, and the given lists are stored by
         * reference.
         */
        public FrameInfo(String name,FrameBounds bounds, String path, String disposal, List<String> tags, int delay, List<String> notes, List<FrameInfo> children, String label, boolean visible, List<String> warnings) {
            this.name=name;
            this.bounds = bounds;
            this.path = path;
            this.disposal = disposal;
            this.tags = tags;
            this.delay = delay;
            this.notes = notes;
            this.children = children;
            this.label = label;
            this.visible = visible;
            this.warnings = warnings;
        }

        @Override
        public String toString() {
            // Appending bounds and children calls their own toString, so the text covers the whole
            // subtree under this frame.
            return TextBuilders.newBuilder(StringResolver.decode("")).append(this.name).append('\'').append(StringResolver.decode("")).append(this.bounds).append(StringResolver.decode("")).append(this.path).append('\'').append(StringResolver.decode("")).append(this.disposal).append('\'').append(StringResolver.decode("")).append(this.tags).append(StringResolver.decode("")).append(this.delay).append(StringResolver.decode("")).append(this.notes).append(StringResolver.decode("")).append(this.children).append(StringResolver.decode("")).append(this.label).append('\'').append(StringResolver.decode("")).append(this.visible).append(StringResolver.decode("")).append(this.warnings).append('}').toString();
        }


    }
    public String title;
    public String description;
    public FrameBounds bounds;
    /**
     * No constructor sets these public fields, so they stay null until assigned.
     */
    public List<FrameInfo> frames;



    @Override
    public String toString() {
        // Only title and frames appear in the text; description and bounds are left out.
        return TextBuilders.newBuilder(StringResolver.decode("")).append( this.title).append('\'').append(StringResolver.decode("")).append(this.frames).append('}').toString();
    }


}
