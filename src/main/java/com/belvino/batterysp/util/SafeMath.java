/*
 * Overflow-checked integer arithmetic, range checks that throw RangeException, and a null-tolerant
 * equality test.
 */
package com.belvino.batterysp.util;

public class SafeMath {
 /**
  * Example: Integer.MAX_VALUE + 1 wraps to Integer.MIN_VALUE; x and y are positive while r is
  * negative, so the test is negative and it throws.
  */
 public static int addExact(int x, int y) {
  int r = x + y;
  // Overflow iff both arguments have the opposite sign of the result
  if (((x ^ r) & (y ^ r)) < 0) {
   throw new ArithmeticException(StringDecoder.decode("") + x +
    StringDecoder.decode("") + y);
  }
  return r;
 }

 public static long subtractExact(long x, long y) {
  long r = x - y;
  // Overflow iff the arguments have different signs and the sign of the result differs from x
  if (((x ^ r) & (x ^ y)) < 0) {
   throw new ArithmeticException(StringDecoder.decode("") + x +
    StringDecoder.decode("") + y);
  }
  return r;
 }

 /**
  * Multiplying by 1 or 0 returns early, which also keeps zero out of the divisor in the division
  * check below.
  */
 public static long multiplyExact(long x, long y) {
  if (y == 1) {
   return x;
  } else if (x == 1) {
   return y;
  } else if (x == 0 || y == 0) {
   return 0;
  } else {
   long r = x * y;
   // division cannot detect Long.MIN_VALUE * -1, so it is checked separately
   if (r / y != x || (x == Long.MIN_VALUE && y == -1) || (y == Long.MIN_VALUE && x == -1)) {
    throw new ArithmeticException(StringDecoder.decode("") + x +
     StringDecoder.decode("") + y);
   }
   return r;
  }
 }

 public static long addExact(long x, long y) {
  long r = x + y;
  if (((x ^ r) & (y ^ r)) < 0) {
   throw new ArithmeticException(StringDecoder.decode("") + x +
    StringDecoder.decode("") + y);
  }
  return r;
 }

 public static long multiplyExact(long x, int y) {
  // -1 and 0 are handled here because r / y cannot catch Long.MIN_VALUE * -1 and would divide by
  // zero for 0.
  switch (y) {
   case -1:
    if (x == Long.MIN_VALUE) {
     throw new ArithmeticException(StringDecoder.decode("") + x
      + StringDecoder.decode("") + y);
    }
    return -x;
   case 0:
    return 0L;
   case 1:
    return x;
  }
  long r = x * y;
  if (r / y != x) {
   throw new ArithmeticException(StringDecoder.decode("") + x +
    StringDecoder.decode("") + y);
  }
  return r;
 }

 public static int toIntExact(long value) {
  // Casting keeps only the low 32 bits, so 2^31 becomes -2^31, differs from value and throws.
  if ((int)value != value) {
   throw new ArithmeticException(StringDecoder.decode("") + value);
  }
  return (int)value;
 }

 public static void checkRange(BoundedField field, int proposed, int lowest, int highest) {
  // Bounds are inclusive: a proposed value equal to lowest or highest passes.
  if (proposed < lowest || proposed > highest) {
   throw new RangeException(field.getCategory(),
    proposed,
    lowest, highest);
  }
 }

 public static void checkRange(FileCategory field, int proposed, int lowest, int highest) {
  if (proposed < lowest || proposed > highest) {
   throw new RangeException(field,
    proposed,
    lowest, highest);
  }
 }

 public static boolean equalsNullSafe(Object left, Object right) {
  // Two nulls are equal and one null is not; otherwise left.equals decides.
  if (left == right) {
   return true;
  } else if (left == null || right == null) {
   return false;
  } else {
   return left.equals(right);
  }
 }

}
