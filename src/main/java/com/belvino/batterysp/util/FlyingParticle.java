/*
 * Models one particle that rises from startPoint to controlPoint and then falls to endPoint, each
 * leg computed by BezierCalculator with one randomly placed control point. The owner calls update
 * with a progress factor from 0 to 1 and a phase flag. update recomputes position in place, scales
 * size and fades alpha for that phase.
 */
package com.belvino.batterysp.util;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class FlyingParticle {

    public float size;

    public float initialSize;
    public PointF startPoint, controlPoint, endPoint;
    public PointF firstControl, secondControl;
    public PointF position;
    public int baseAlpha;

    public int alpha;

    public FlyingParticle(PointF start, PointF control, PointF end, float initSize, float maxControlHMargin) {
        this.size = initSize;
        this.initialSize = initSize;
        this.startPoint = start;
        this.controlPoint = control;
        this.endPoint = end;

        // Random control points for the rising and the falling curve
        float controlX1 = (float) (Math.random() * (double) (maxControlHMargin));
        // Control X is random in [0, maxControlHMargin), and Y lies between the leg's two end
        // heights. With start.y 800 and control.y 200, controlY1 falls in (200, 800].
        float controlY1 = start.y - (float) (Math.random() * (start.y - control.y));
        float controlX2 = (float) (Math.random() * (double) (maxControlHMargin));
        float controlY2 = control.y - (float) (Math.random() * (control.y - end.y));
        firstControl = new PointF(controlX1, controlY1);
        secondControl = new PointF(controlX2, controlY2);

        // position is created once and overwritten by every update, so a caller holding it sees
        // the latest values.
        position = new PointF();

        // The cast truncates, giving a base alpha from 77 to 103.
        baseAlpha = (int) (Math.random() * 27.0) + 77;
        alpha = baseAlpha;
    }

    public void update(float factor, boolean isEnd) {
        List<PointF> list = new ArrayList<>();
        if (!isEnd) {
            //上升阶段
            list.add(firstControl);
            position.x = BezierCalculator.getInstance().calculateX(list, startPoint, controlPoint, factor);
            position.y = BezierCalculator.getInstance().calculateY(list, startPoint, controlPoint, factor);

            // Rising, size grows from initialSize to 1.5 times it, and alpha drops from baseAlpha
            // to 0.3 of it. With initialSize 10, baseAlpha 100 and factor 0.5, size is 12.5 and
            // alpha 65.
            size = initialSize + (initialSize * factor / 2f);
            alpha = (int) (baseAlpha - baseAlpha * (factor * 0.7));
        } else {
            //下落阶段
            size = initialSize + (initialSize / 2f) - (initialSize * factor);
            list.add(secondControl);
            position.x = BezierCalculator.getInstance().calculateX(list, controlPoint, endPoint, factor);
            position.y = BezierCalculator.getInstance().calculateY(list, controlPoint, endPoint, factor);
            alpha = (int) (baseAlpha - (baseAlpha * 0.7 + baseAlpha * (factor * 0.3)));

        }
    }

}
