/*
 * Keeps a singly linked FIFO of PoolEntry nodes, tracked by head and tail, with every method
 * synchronized on the queue itself. offer appends at the tail and wakes waiters. poll removes from
 * the head. pollWithTimeout waits once for an offer before polling.
 */
package com.belvino.batterysp.util;

public final class NodeQueue {
    public PoolEntry head;
    public PoolEntry tail;

    public synchronized void offer(final PoolEntry node) {
        if (node == null) throw new NullPointerException(StringDecoder.decode(""));
        if (this.tail != null) {
            this.tail.next = node;
            this.tail = node;
        } else if (this.head == null) {
            this.head = node;
            this.tail = node;
        } else {
            // Reached when head is set but tail is null, a state offer refuses to append to.
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        // wake up any thread waiting in pollWithTimeout
        notifyAll();
    }


    public synchronized PoolEntry poll() {
        PoolEntry node = this.head;
        if (this.head != null) {
            this.head = this.head.next;
            // Clearing tail once the list empties lets the next offer take the empty branch
            // instead of throwing.
            if (this.head == null) this.tail = null;
        }
        return node;
    }


    /**
     * Waits at most once and then polls, so it can still return null after the timeout or a wakeup
     * with nothing queued; per Object.wait, a value of 0 waits until notified.
     */
    public synchronized PoolEntry pollWithTimeout(final int millis) throws InterruptedException {
        if (this.head == null) wait(millis);
        return poll();
    }
}
