/*
 * Unlike ncalendar's Miui10Calendar, the stub draws one month itself: it cannot swipe between
 * months or fold into a week view.
 */
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;
import com.necer.painter.InnerPainter;

import org.joda.time.LocalDate;

/**
 * Stand-in for the ncalendar library's Miui10Calendar (not served): a month grid of days (Monday first), with
 * the selected day ringed and the painter's holidays and working days marked. Tapping a day, jumpDate or
 * toToday selects a day and tells the listener.
 */
public class Miui10Calendar extends FrameLayout {
    private final BaseCalendar monthCalendar;
    private LocalDate selected = new LocalDate();
    private OnCalendarChangedListener listener;
    private final CalendarPainter painter = new InnerPainter();
    private boolean monthStretchEnable;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Miui10Calendar(Context context) {
        this(context, null);
    }

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        monthCalendar = new BaseCalendar(context, null);
        setWillNotDraw(false);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    public CalendarPainter getCalendarPainter() {
        return painter;
    }

    /**
     * Stored and never read, so the month view never stretches, unlike ncalendar, where enabling
     * it lets the month view be dragged taller.
     */
    public void setMonthStretchEnable(boolean enable) {
        this.monthStretchEnable = enable;
    }

    // formatDate: yyyy-MM-dd
    public void jumpDate(String formatDate) {
        select(LocalDate.parse(formatDate));
    }

    public void toToday() {
        select(new LocalDate());
    }

    public LocalDate getSelectedDate() {
        return selected;
    }

    private void select(LocalDate date) {
        selected = date;
        invalidate();
        if (listener != null) {
            listener.onCalendarChange(monthCalendar, date.getYear(), date.getMonthOfYear(), date);
        }
    }

    private LocalDate firstCell() {
        LocalDate first = selected.withDayOfMonth(1);
        return first.minusDays(first.getDayOfWeek() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 6f;
        textPaint.setTextSize(cellH / 3f);
        LocalDate day = firstCell();
        for (int i = 0; i < 42; i++, day = day.plusDays(1)) {
            float cx = (i % 7 + 0.5f) * cellW;
            float cy = (i / 7 + 0.5f) * cellH;
            int mark = painter.getMark(day);
            if (mark != 0) {
                markPaint.setColor(mark == 1 ? Color.RED : Color.GRAY);
                canvas.drawCircle(cx + cellW / 3f, cy - cellH / 3f, cellH / 12f, markPaint);
            }
            if (day.equals(selected)) {
                markPaint.setColor(Color.LTGRAY);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) / 2.5f, markPaint);
            }
            textPaint.setAlpha(day.getMonthOfYear() == selected.getMonthOfYear() ? 255 : 96);
            canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, cy + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int col = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int row = Math.min(5, (int) (event.getY() / (getHeight() / 6f)));
            select(firstCell().plusDays(row * 7 + col));
        }
        return true;
    }
}
