/*
 * Lazily reads boxes from a SeekableBuffer between offset and limit, asking parser to build each
 * one, and also holds a list of boxes added through addBox. next and hasNext share a one-box
 * lookahead and mark the end of reading with the EMPTY_BOX sentinel. Because of that lookahead, a
 * box read by hasNext is the one returned by the following next. getBoxes, writeTo and addBox work
 * on the collected list, and close closes the buffer.
 */
package com.belvino.batterysp.util;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class BoxIterator implements BoxContainer, Iterator<BaseListener>, Closeable {

    // Marks that no further box can be read
    public static final BaseListener EMPTY_BOX = new AbstractBox(StringResolver.decode("")) {
        @Override
        public void parse(ByteBuffer byteBuffer) {
        }

        @Override
        public void write(ByteBuffer byteBuffer) {
        }

        @Override
        public long getContentSize() {
            return 0L;
        }
    };

    public List<BaseListener> boxes = new ArrayList<>();
    public SeekableBuffer buffer;
    public AdapterFactory parser;
    /**
     * Holds a box already read by hasNext but not yet returned, EMPTY_BOX once reading has ended,
     * or null when nothing is pending.
     */
    public BaseListener lookahead = null;
    /**
     * offset is the buffer position of the next unread box and advances after each parse; reading
     * stops once it reaches limit.
     */
    public long offset = 0L;
    public long limit = 0L;

    static {
        Logger4.create(BoxIterator.class);
    }

    public List<BaseListener> getBoxes() {
        // With no buffer, or after reading has ended, the list is returned as it is. Otherwise it
        // is wrapped in a ReadOnlyList built from the list and this iterator.
        if (buffer == null || lookahead == EMPTY_BOX) {
            return boxes;
        }
        return new ReadOnlyList<>(boxes, this);
    }

    public void close() throws IOException {
        buffer.close();
    }

    public boolean hasNext() {
        if (lookahead == EMPTY_BOX) {
            return false;
        } else if (lookahead != null) {
            return true;
        } else {
            // Reading ahead turns a failed read into false and records EMPTY_BOX, so later calls
            // return false without touching the buffer.
            try {
                lookahead = next();
            } catch (NoSuchElementException e) {
                lookahead = EMPTY_BOX;
                return false;
            }
            return true;
        }
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName());
        builder.append(StringResolver.decode(""));
        for (int i = 0; i < boxes.size(); i++) {
            if (i > 0) {
                builder.append(StringResolver.decode(""));
            }
            builder.append(boxes.get(i).toString());
        }
        builder.append(StringResolver.decode(""));
        return builder.toString();
    }

    public long getTotalSize() {
        long total = 0L;
        for (int i = 0; i < getBoxes().size(); i++) {

            total = total += (boxes.get(i)).getSize();
        }
        return total;
    }

    public BaseListener next() {
        // A pending lookahead is handed out first and cleared, so hasNext followed by next yields
        // the same box once.
        if (lookahead != null && lookahead != EMPTY_BOX) {
            BaseListener b = lookahead;
            lookahead = null;
            return b;
        } else if (buffer == null || offset >= limit) {
            lookahead = EMPTY_BOX;
            throw new NoSuchElementException();
        } else {
            try {
                // Locking the buffer keeps the seek, the parse and the position read together.
                // offset becomes wherever parsing left the position; for example, a box parsed
                // from offset 0 that consumes 16 bytes moves offset to 16.
                synchronized (buffer) {
                    buffer.position(offset);
                    BaseListener b = parser.create(buffer, this);
                    offset = buffer.position();
                    return b;
                }
            } catch (EOFException e) {
                throw new NoSuchElementException();
            } catch (IOException e) {
                throw new NoSuchElementException();
            }
        }
    }

    public final void writeTo(WritableByteChannel writableByteChannel) throws IOException {

        for (BaseListener box : getBoxes()) {
            box.write(writableByteChannel);
        }
    }

    public void addBox(BaseListener maBox) {
        if (maBox != null) {
            // The list is rebuilt from getBoxes before the add, so the new box goes into a fresh
            // ArrayList; a null box is ignored.
            boxes = new ArrayList<>(getBoxes());
            maBox.setContainer(this);
            boxes.add(maBox);
        }
    }

}
