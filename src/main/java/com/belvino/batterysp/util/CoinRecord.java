/*
 * An immutable value for one coin-history line: the time, the signed coin amount and the
 * AuditsReportParser object as passed in, fixed at construction with getters only.
 */
package com.belvino.batterysp.util;

/**
 * One line of the coin details: when (seconds since 1970), how many coins came in (or went out, below 0), and the
 * fault met while reading the line, if any.
 */
public class CoinRecord {
    private final long time;
    private final int coin;
    private final AuditsReportParser error;

    public CoinRecord(long time, int coin, AuditsReportParser error) {
        this.time = time;
        this.coin = coin;
        this.error = error;
    }

    public long getTime() {
        return time;
    }

    public int getCoin() {
        return coin;
    }

    public AuditsReportParser getError() {
        return error;
    }
}
