/*
 * Parses one shape from JSON into Lottie ShapeData: a vertex list, in and out tangent lists, and a
 * closed flag. Tangents are offsets, so each is added to its vertex to get absolute Bezier control
 * points. n vertices give n - 1 cubic segments, plus one closing segment back to the first vertex
 * when the shape is closed.
 */
package com.belvino.batterysp.util;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.MiscUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ValueParser<ShapeData> {
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();

    @Override
    public ShapeData parse(JsonReader jsonReader, float scale) throws IOException {
        boolean closed = false;

        // The data may be wrapped in a one-element array.
        if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
            jsonReader.beginArray();
        }

        jsonReader.beginObject();
        List<PointF> shapePoints = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;

        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            int hash = name.hashCode();
            // The hash test is a cheap check before the string comparison. Keys that match none of
            // the four branches are skipped, so extra fields don't break parsing.
            if (hash == 99 && name.equals(StringDecoder.decode(""))) {
                closed = jsonReader.nextBoolean();
            } else if (hash == 118 && name.equals(StringDecoder.decode(""))) {
                shapePoints = JsonValueParser.parsePointList(jsonReader, scale);
            } else if (hash == 105 && name.equals(StringDecoder.decode(""))) {
                inTangents = JsonValueParser.parsePointList(jsonReader, scale);
            } else if (hash == 111 && name.equals(StringDecoder.decode(""))) {
                outTangents = JsonValueParser.parsePointList(jsonReader, scale);
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        // Consumes the closing bracket of the optional one-element wrapper, so the reader is left
        // past the whole value.
        if (jsonReader.peek() == JsonToken.END_ARRAY) {
            jsonReader.endArray();
        }

        // All three lists are required. Both tangent lists need an entry for every vertex, or the
        // get calls below throw.
        if (shapePoints == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        if (shapePoints.isEmpty()) {
            // An empty vertex list gives an open shape at the origin with no segments, even when
            // the data is marked closed.
            return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
        }

        int length = shapePoints.size();
        PointF initialPoint = shapePoints.get(0);
        List<CubicCurveData> segments = new ArrayList<>(length);
        for (int i = 1; i < length; i++) {
            PointF vertex = shapePoints.get(i);
            PointF previousVertex = shapePoints.get(i - 1);
            PointF cp2 = outTangents.get(i - 1);
            PointF cp1 = inTangents.get(i);
            // Example: previous vertex (0,0) with out tangent (10,0), and vertex (20,0) with in
            // tangent (-5,0), give control points (10,0) and (15,0) and end point (20,0).
            PointF shapeCp1 = MiscUtils.addPoints(previousVertex, cp2);
            PointF shapeCp2 = MiscUtils.addPoints(vertex, cp1);

            segments.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
        }
        // The closing segment runs from the last vertex to the first, using the last out tangent
        // and the first in tangent.
        if (closed) {
            PointF vertex = shapePoints.get(0);
            PointF previousVertex = shapePoints.get(length - 1);
            PointF cp2 = outTangents.get(length - 1);
            PointF cp1 = inTangents.get(0);
            PointF shapeCp1 = MiscUtils.addPoints(previousVertex, cp2);
            PointF shapeCp2 = MiscUtils.addPoints(vertex, cp1);

            segments.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
        }

        return new ShapeData(initialPoint, closed, segments);
    }
}
