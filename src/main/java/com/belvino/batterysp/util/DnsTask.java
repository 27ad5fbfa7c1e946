/*
 * doWork resolves the host of the configured endpoint and succeeds when DNS gives at least one
 * address. The task runs once an hour and needs the network.
 */
package com.belvino.batterysp.util;

import android.net.Uri;

import java.net.InetAddress;
import java.net.UnknownHostException;

// Started when the engine's config names an endpoint: looks up the endpoint's host, hourly.
public class DnsTask extends BaseRewardTask {
    public DnsTask(TaskDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public boolean requiresNetwork() {
        return true;
    }

    @Override
    public boolean doWork() {
        // If the endpoint has no host part, the host is null and the run counts as failed.
        String host = Uri.parse(config.getConfig().getEndpoint()).getHost();
        if (host == null) {
            return false;
        }
        try {
            // A lookup failure comes back as false instead of an exception.
            return InetAddress.getAllByName(host).length > 0;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    @Override
    public String getTag() {
        return StringDecoder.decode("");
    }

    @Override
    public long getIntervalMillis() {
        // 3,600 × 1,000 = 3,600,000 ms, one hour.
        return 3600 * 1000L;
    }

    @Override
    public long[] getIntervals() {
        return RetryIntervals.DEFAULT;
    }
}
