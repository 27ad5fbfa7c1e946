/*
 * Reads and writes a record on a ByteBuffer after the fields handled by parseFields and
 * writeFields. The record holds either one shared 32-bit type with a count or, when the type is 0,
 * a list of 32-bit values. getSize must agree with what writeTo emits. The accessors and toString
 * each build a JoinPoint from a handle set up in initTypes and hand it to the Dispatcher before
 * doing their own work.
 */
package com.belvino.batterysp.util;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class LongArrayValue extends MetaBox {

  /**
   * Zero selects the per-entry form. Any other value makes count the entry count, and values is
   * then left out of the encoding.
   */
  public long type;
  /**
   * Starts empty, so a new instance with type 0 reports a count of 0 and writes a zero length.
   */
  public long[] values = new long[0];
  public int count;

  static {
    StringDecoder.decode("");
    initTypes();
  }

  public static JoinPoint.Handle getTypeTrace;

  public static JoinPoint.Handle setValuesTrace;

  public static JoinPoint.Handle getCountTrace;

  public static JoinPoint.Handle toStringTrace;

  public LongArrayValue() {
    super(StringDecoder.decode(""));
  }

  public void setValues(long[] values) {
    JoinPoint invocation = ReflectUtil.createInvocation(setValuesTrace, this, this, values);
    Dispatcher.getInstance().dispatch(invocation);
    // count is not updated here; with type 0, getCount and writeTo take the length from this array
    // instead.
    this.values = values;
  }

  public long getCount() {
    JoinPoint invocation = ReflectUtil.createInvocation(getCountTrace, this, this);
    Dispatcher.getInstance().dispatch(invocation);
    // type holds an unsigned 32-bit value, so positive means nonzero: type 5 with count 7 gives 7,
    // and type 0 with three values gives 3.
    return type > 0 ? count : values.length;
  }

  public long getType() {
    JoinPoint invocation = ReflectUtil.createInvocation(getTypeTrace, this, this);
    Dispatcher.getInstance().dispatch(invocation);
    return type;
  }

  @Override
  public String toString() {
    JoinPoint invocation = ReflectUtil.createInvocation(toStringTrace, this, this);
    Dispatcher.getInstance().dispatch(invocation);
    StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
    sb.append(getType()).append(StringDecoder.decode("")).append(getCount()).append(StringDecoder.decode(""));
    return sb.toString();
  }

  @Override
  public void writeTo(ByteBuffer buffer) {
    writeFields(buffer);
    BufferWriter.writeUInt32(buffer, type);
    if (type == 0) {
      // Per-entry values follow only when no common type is set
      BufferWriter.writeUInt32(buffer, values.length);
      for (long value : values) {
        BufferWriter.writeUInt32(buffer, value);
      }
      return;
    }
    // Reached only for a nonzero type, which carries just the count.
    BufferWriter.writeUInt32(buffer, count);
  }

  @Override
  public long getSize() {
    // Matches writeTo: type 0 with three values gives 8 + 4 + 12 = 24, while a nonzero type gives
    // 12 whatever the count.
    int size = type == 0 ? values.length * 4 : 0;
    return 8 + 4 + size;
  }

  @Override
  public void readFrom(ByteBuffer buffer) {
    parseFields(buffer);
    type = BufferReader.readUInt32(buffer);
    // count is read in both forms, so with a nonzero type it keeps the stored count and values is
    // left as it was.
    count = IntCasts.toInt(BufferReader.readUInt32(buffer));
    if (type == 0) {
      // Rejects a count that the remaining bytes cannot hold at 4 bytes each before allocating the
      // array; for example, 10 bytes left allows at most 2 values.
      if (count < 0 || count > buffer.remaining() / 4) {
        throw new BufferUnderflowException();
      }
      values = new long[count];
      for (int i = 0; i < count; i++) {
        values[i] = BufferReader.readUInt32(buffer);
      }
    }
  }

  // Registers the traced method signatures of this class
  public static void initTypes() {
    ReflectUtil util = new ReflectUtil(StringDecoder.decode(""), LongArrayValue.class);

    getTypeTrace = util.createHandle(StringDecoder.decode(""), util.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 50);

    util.createHandle(StringDecoder.decode(""), util.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 54);

    util.createHandle(StringDecoder.decode(""), util.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 59);

    getCountTrace = util.createHandle(StringDecoder.decode(""), util.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 67);

    util.createHandle(StringDecoder.decode(""), util.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 76);

    setValuesTrace = util.createHandle(StringDecoder.decode(""), util.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 80);

    toStringTrace = util.createHandle(StringDecoder.decode(""), util.parseSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", "", "", StringDecoder.decode("")), 119);
  }
}
