/*
 * Maps calendar dates to decoded label strings. Two static label lists are built once when the
 * class loads. getFestival matches fixed month and day pairs plus the last day of month 12.
 * getSolarTerm matches fixed days per month plus an April day computed from the year. Both methods
 * return an empty string when no date matches, and neither checks that month or day lie in range.
 */
package com.belvino.batterysp.util;

import java.util.Arrays;
import java.util.List;

public class FestivalData {

    /**
     * Built eagerly through StringDecoder when the class initialises. Arrays.asList gives a
     * fixed-size list, so add or remove throws UnsupportedOperationException while set still
     * replaces entries in place.
     */
    public static List<String> labels = Arrays.asList(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    );

    /**
     * A second fixed-size list of thirteen decoded labels, built the same way and with the same
     * limits.
     */
    public static List<String> otherLabels = Arrays.asList(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    );

    /**
     * Checks the pairs top to bottom and returns the first match. Year matters only for the
     * month-12 end-of-month case, so (2024, 8, 15) and (1990, 8, 15) give the same label.
     */
    public static String getFestival(int year, int month, int day){
        String festival = "";

        if (month == 1 && day == 1){
            festival = StringDecoder.decode("");
        } else if (month == 1 && day == 15){
            festival = StringDecoder.decode("");
        } else if (month == 2 && day == 2){
            festival = StringDecoder.decode("");
        } else if (month == 5 && day == 5){
            festival = StringDecoder.decode("");
        } else if (month == 7 && day == 7){
            festival = StringDecoder.decode("");
        } else if (month == 7 && day == 15){
            festival = StringDecoder.decode("");
        } else if (month == 8 && day == 15){
            festival = StringDecoder.decode("");
        } else if (month == 9 && day == 9){
            festival = StringDecoder.decode("");
        } else if (month == 12 && day == 8){
            festival = StringDecoder.decode("");
        } else if (month == 12 && day == 23){
            festival = StringDecoder.decode("");
        } else if (month == 12){
            if ((LunarCalculator.getDaysInMonth(year, month) == 29 && day == 29) ||
                    LunarCalculator.getDaysInMonth(year, month) == 30 && day == 30){
                festival = StringDecoder.decode("");
            }
        }

        return festival;
    }

    /**
     * Matches fixed days for months 1 to 10 and returns empty for any other month or unlisted day.
     * Year is read only for April days 4 to 6.
     */
    public static String getSolarTerm(int year, int month, int day){
        String solarTerm = "";

        if (month == 1){
            if (day == 1){
                solarTerm = StringDecoder.decode("");
            }

        } else if (month == 2){
            if (day == 14){
                solarTerm = StringDecoder.decode("");
            }

        } else if (month == 3){
            if (day == 8){
                solarTerm = StringDecoder.decode("");
            } else if (day == 12){
                solarTerm = StringDecoder.decode("");
            }else if (day == 15){
                solarTerm = StringDecoder.decode("");
            }

        } else if (month == 4){
            if (day == 1){
                solarTerm = StringDecoder.decode("");
            } else if (day >= 4 && day <= 6){
                // 用经验公式推算当年4月的节气日
                if (year <= 1999){
                    int y = year - 1900;
                    // y / 4 is integer division, done before the double arithmetic, and the cast
                    // truncates: for 1990, y = 90 gives 21.798 + 5.59 - 22 = 5.388, so day 5
                    // matches.
                    int num = (int)(y * 0.2422 + 5.59 - y / 4);
                    if (num == day){
                        solarTerm = StringDecoder.decode("");
                    }
                } else {
                    int y = year - 2000;
                    // Same formula with a different constant from 2000 on: for 2024, y = 24 gives
                    // 5.8128 + 4.81 - 6 = 4.6228, so day 4 matches.
                    int num = (int)(y * 0.2422 + 4.81 - y / 4);
                    if (num == day){
                        solarTerm = StringDecoder.decode("");
                    }
                }
            }

        } else if (month == 5){
            if (day == 1){
                solarTerm = StringDecoder.decode("");
            } else if (day == 4){
                solarTerm = StringDecoder.decode("");
            }

        } else if (month == 6){
            if (day == 1){
                solarTerm = StringDecoder.decode("");
            }

        } else if (month == 7){
            if (day == 1){
                solarTerm = StringDecoder.decode("");
            }

        } else if (month == 8){
            if (day == 1){
                solarTerm = StringDecoder.decode("");
            }

        } else if (month == 9){
            if (day == 10){
                solarTerm = StringDecoder.decode("");
            }

        } else if (month == 10){
            if (day == 1){
                solarTerm = StringDecoder.decode("");
            }

        }

        return solarTerm;
    }
}
