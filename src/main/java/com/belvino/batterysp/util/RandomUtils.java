/*
 * Random helpers returning values from fixed small sets, bounded delays and byte sizes, and
 * inclusive integer or half-open float ranges.
 */
package com.belvino.batterysp.util;

import java.util.Random;

public class RandomUtils {
    /**
     * 生成随机int数,取五个值当中的某一个
     */
    public static int randomSixToTen() {
        // Truncation gives index 0 to 4, so each of 6 through 10 is equally likely.
        final int index = (int) (Math.random() * 5);
        final int[] values = {10, 6, 7, 8, 9};
        return values[index];
    }

    /**
     * 生成随机int数,取10个值当中的某一个
     */
    public static int randomThirtyToThirtyNine() {
        final int index = (int) (Math.random() * 10);
        final int[] values = {30, 31, 32, 33, 34, 35, 36, 37, 38, 39};
        return values[index];
    }
    /**
     * 生成随机int数,取三个值当中的某一个
     */
    public static int randomThreeToFive() {
        final int index = (int) (Math.random() * 3);
        final int[] values = {3, 4, 5};
        return values[index];
    }
    /**
     * 生成随机long数，取3201到6200之间的毫秒数
     */

    public static long randomDelayMillis() {
        // nextInt(3000) gives 0 to 2999, so with both offsets the result runs from 3201 to 6200.
        int random = new Random().nextInt(3000)+3200;
        return random+1;
    }

    public static Random random = new Random();
    /**
     * 生成6MB到10MB之间的随机字节数
     */
    public static long randomLongSize() {
        int mutiple = 6;
        // The result runs from 6291457 up to 10485760 bytes.
        return mutiple * 1024 * 1024 + (random.nextInt(4 * 1024 * 1024)) + 1;
    }

    public static int randomInRange(int min,int max){
        // Casting truncates, so min 3 and max 5 give 3 plus [0, 3), landing on 3, 4 or 5.
        return (int)(min+(Math.random()*(max-min+1)));
    }

    public static float randomFloat(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}
