/*
 * A data record with speed, capacity, counters, a label and derived rate figures. It can be built
 * empty, from an Intent's extras, or from a Parcel, and it is written back to a Parcel in the same
 * field order. The rate comes from baseRate, a static value read once for all instances.
 * computeInterval turns speed, capacity, CPU load and memory pressure into a number of seconds.
 * getTimeParts caches that result as [minutes, seconds] and recomputes it only after a configured
 * interval has passed.
 */
package com.belvino.batterysp.util;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SessionRecord implements Parcelable, Cloneable{
    public boolean enabled;
    public String label;
    public int speed;
    public int duration;
    public int count;
    public int capacity;
    public double rate;
    public double estimate;
    public int level;
    public int bonus;
    public int extra;
    public int offset;
    /**
     * Stays null until getTimeParts first runs. It is not parcelled, so a copy rebuilt from a
     * Parcel starts with null again.
     */
    public List<Integer> cachedTime = null;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Evaluated once when the class is initialised and shared by every instance. recalculate uses
     * it only while it is positive.
     */
    public static double baseRate = ScoreReader.queryScore(AppContext2.get());
    public long timestamp;

    public SessionRecord(){

    }

    /**
     * Example: baseRate 2.0, speed 50 and capacity 100 give rate 1.0 and estimate 2.0. If either
     * baseRate or capacity is 0 or below, both fields keep their earlier values.
     */
    public final void recalculate() {
        if (baseRate > 0 && capacity > 0) {
            this.estimate = baseRate;
            this.rate = (baseRate * speed) / capacity;
        }
    }

    /**
     * Replaces a capacity of 0 with 100 and stores it in the field. This change is why getPercent
     * never divides by zero.
     */
    public int getCapacity() {
        if (capacity == 0){
            capacity = 100;
        }

        return capacity;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same cachedTime list.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + duration +
                StringDecoder.decode("") + count +
                StringDecoder.decode("") + enabled +
                StringDecoder.decode("") + speed +
                StringDecoder.decode("") + capacity +
                StringDecoder.decode("") + rate +
                StringDecoder.decode("") + estimate +
                StringDecoder.decode("") + level +
                StringDecoder.decode("") + bonus +
                StringDecoder.decode("") + extra +
                StringDecoder.decode("") + offset +
                StringDecoder.decode("") + label + '\'' +
                '}';
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: nine ints (the boolean
     * as 1/0), then the label, two doubles and the timestamp.
     */
    public SessionRecord(Parcel in) {
        speed = in.readInt();
        duration = in.readInt();
        count = in.readInt();
        enabled = in.readInt() == 1;
        capacity = in.readInt();
        level = in.readInt();
        bonus = in.readInt();
        extra = in.readInt();
        offset = in.readInt();
        label = in.readString();
        rate = in.readDouble();
        estimate = in.readDouble();
        timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(speed);
        dest.writeInt(duration);
        dest.writeInt(count);
        dest.writeInt(enabled ? 1:0);
        dest.writeInt(capacity);
        dest.writeInt(level);
        dest.writeInt(bonus);
        dest.writeInt(extra);
        dest.writeInt(offset);
        dest.writeString(label);
        dest.writeDouble(rate);
        dest.writeDouble(estimate);
        dest.writeLong(timestamp);
    }

    public static final Creator<SessionRecord> CREATOR = new Creator<SessionRecord>() {
        @Override
        public SessionRecord createFromParcel(Parcel in) {
            return new SessionRecord(in);
        }

        @Override
        public SessionRecord[] newArray(int size) {
            return new SessionRecord[size];
        }
    };

    public int getDuration() {
        return duration;
    }

    /**
     * The cached list is returned itself, not a copy. It is rebuilt when it is missing or when
     * more than the configured interval has passed since TimeStore.getLastTime(). For example, 75
     * seconds becomes [1, 15], and a result of 0 or less becomes [0, 0].
     */
    public List<Integer> getTimeParts() {
        long applyTimeInterval = ConfigManager.getInstance().getConfig().getApplySettings().getApplyTimeInterval();
        if (cachedTime == null || (System.currentTimeMillis() - TimeStore.getLastTime() > applyTimeInterval)) {
            int minutes = 0;
            int remainingSeconds = 0;

            int totalSeconds = computeInterval();

            if (totalSeconds > 0) {
                minutes = totalSeconds / 60;
                remainingSeconds = totalSeconds % 60;
            }

            cachedTime = new ArrayList<>();
            cachedTime.add(minutes);
            cachedTime.add(remainingSeconds);
        }
        return cachedTime;
    }

    public int getCount() {
        return count;
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * base is 18 × speed / capacity × 60, using the capacity field directly rather than
     * getCapacity. Simplified, the result is base × 0.5 × (memory pressure − CPU load). Example:
     * speed 50, capacity 100, pressure 0.6 and load 0.2 give 540 × 0.5 × 0.4 = 108. That is at
     * least 90, so it becomes a random value from 61 to 90.
     */
    public int computeInterval() {
        double base = 18.0D * (double)this.speed / (double)this.capacity * 60.0D;
        double cpuPart = (0.5D * MemoryStats.getCpuLoad() + 0.5D) * base;
        int interval = (int)(base * (0.5D * MemoryStats.getMemoryPressure() + 0.5D) - cpuPart);
        // Values below 5 become a random value from 5 to 9.
        if (interval < 5) {
            interval = (new Random()).nextInt(5) + 5;
        }
        // This check runs after the low-value substitution, so a speed of 10 or less always gives
        // 20 whatever was computed above.
        if (this.speed <= 10) {
            interval = 20;
        } else if (interval >= 90) {
            interval = (new Random()).nextInt(30) + 60 + 1;
        }

        return interval;
    }

    /**
     * Integer division: speed 37 with capacity 0 first turns capacity into 100, then returns 37.
     */
    public int getPercent() {
        return this.speed * 100 / this.getCapacity();
    }

    public int getOffset() {
        return offset;
    }

    public int getExtra() {
        return extra;
    }

    /**
     * A null intent leaves every field at its Java default, including capacity 0 and a null label.
     * It also skips the timestamp and recalculate.
     */
    public SessionRecord(Intent intent) {
        super();

        if (intent == null) {
            return;
        }

        this.duration = intent.getIntExtra(StringDecoder.decode(""), 0);
        this.count = intent.getIntExtra(StringDecoder.decode(""), 0);
        this.enabled = intent.getBooleanExtra(StringDecoder.decode(""), false);
        this.speed = intent.getIntExtra(StringDecoder.decode(""), 0);
        // Defaults to 100 when the extra is missing, unlike the other numeric extras, which
        // default to 0.
        this.capacity = intent.getIntExtra(StringDecoder.decode(""), 100);
        this.level = intent.getIntExtra(StringDecoder.decode(""), 0);

         this.bonus = intent.getIntExtra(StringDecoder.decode(""), 0);
         this.extra = intent.getIntExtra(StringDecoder.decode(""), 0);
         this.offset = intent.getIntExtra(StringDecoder.decode(""), 0);
         this.label = intent.getStringExtra(StringDecoder.decode(""));
         // An absent label is stored as an empty string, so label is never null on this path.
         if (this.label == null) {
             this.label = "";
         }

        this.timestamp = System.currentTimeMillis();

        // This runs last because it needs speed and capacity from the intent already set.
        recalculate();
    }


}
