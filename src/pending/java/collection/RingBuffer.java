/*
 * Growable circular buffer: add stores at tail and advances it with mask, wrapping to 0. When the
 * new tail meets head, the buffer is full and its contents are copied, oldest first, into an array
 * twice as long. The wrap needs mask equal to buffer.length − 1 with a power-of-two length, and
 * each growth keeps that true.
 */
package collection;

import kotlin.collections.ArraysKt;

import app.database.AnalyticsScope;

import org.jetbrains.annotations.NotNull;

public final class RingBuffer<E> {

    @NotNull
    public E[] buffer;
    public int head;
    public int tail;
    public int mask;

    public final void add(@NotNull AnalyticsScope analyticsScope) {
        E[] buffer = this.buffer;
        int tail = this.tail;
        buffer[tail] = (E) analyticsScope;
        int newTail = this.tail = mask & tail + 1;
        int head = this.head;
        // Buffer is full: double its size and unwrap the elements
        if (newTail == head) {
            int length = buffer.length;
            int headCount = length - head;
            int newCapacity = length << 1;
            // length << 1 turns negative once length reaches 2^30.
            if (newCapacity < 0) {
                throw new RuntimeException("Max array capacity exceeded");
            }
            Object[] newBuffer = new Object[newCapacity];
            // Copies the oldest run first. With length 8 and head 3, slots 3..7 go to 0..4 and
            // slots 0..2 go to 5..7, giving head 0, tail 8 and mask 15.
            ArraysKt.copyInto(buffer, newBuffer, 0, head, length);
            ArraysKt.copyInto(this.buffer, newBuffer, headCount, 0, this.head);
            this.buffer = (E[]) newBuffer;
            this.head = 0;
            this.tail = length;
            this.mask = newCapacity - 1;
        }
    }
}
