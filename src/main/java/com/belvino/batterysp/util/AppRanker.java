/*
 * Ranks installed packages by their stored usage counts and hands the result to a callback.
 * rankInstalled collects the installed package names from PackageManager, picks one of three
 * ranking methods by scenario number and submits it as a task on the single scheduler. Each
 * ranking method looks up records in the RecordStore under one, two or three keys from ScoreKeys
 * and turns the summed counts into AppPowerUsage entries. In a second pass it sets each entry's
 * share against the total, then sorts the list by share, highest first.
 */
package com.belvino.batterysp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppRanker {
    public static final String LOG_TAG = StringDecoder.decode("");
    public Context context;
    /**
     * Record source read by every ranking method; created once per ranker from the same context.
     */
    public RecordStore store;

    public AppRanker(Context context) {
        new Handler(Looper.getMainLooper());
        this.context = context;
        this.store = new RecordStore(context);
    }

    /**
     * Scenario 0 ranks by the primary key only, 1 by primary plus secondary, and 2 by all three
     * keys; any other value builds no task, so the callback is never called.
     */
    public void rankInstalled(int scenario, ResultCallback callback) {
        Object[] logArgs = new Object[2];
        logArgs[0] = LOG_TAG;
        logArgs[1] = StringDecoder.decode("") + scenario + StringDecoder.decode("");
        Logs.debug(logArgs);
        Runnable rankTask = null;
        List<PackageInfo> pkgInfos = new ArrayList<PackageInfo>();
        PackageManager packageManager = this.context.getPackageManager();
        try {
            // If the package query throws, the list stays empty and the chosen ranking runs over
            // no names, delivering an empty result.
            pkgInfos = packageManager.getInstalledPackages(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Declared final so the anonymous tasks below can capture it.
        final List<String> packageNames = new ArrayList<String>();
        for (int i = 0; i < pkgInfos.size(); i++) {
            PackageInfo info = pkgInfos.get(i);
            packageNames.add(info.packageName);
        }
        switch (scenario) {
            case 0:
                rankTask = new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(AppRanker.this.rankAll(packageNames));
                    }
                };
                break;
            case 1:
                rankTask = new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(AppRanker.this.rankTwoSources(packageNames));
                    }
                };
                break;
            case 2:
                rankTask = new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(AppRanker.this.rankThreeSources(packageNames));
                    }
                };

        }
        if (rankTask != null) {
            // The callback is called from within the task handed to AsyncTasks.execute, not
            // directly by this method.
            AsyncTasks.execute(rankTask, Schedulers.getSingleScheduler());
        }
    }

    public final List<AppPowerUsage> rankTwoSources(List<String> keywords) {
        List<AppPowerUsage> results = new ArrayList<AppPowerUsage>();
        String primaryKey = ScoreKeys.getPrimaryKey();
        String secondaryKey = ScoreKeys.getSecondaryKey();
        double sum = 0.0D;
        for (String keyword : keywords) {
            KeywordScore primaryRecord = this.store.queryRecord(primaryKey, keyword);
            KeywordScore secondaryRecord = this.store.queryRecord(secondaryKey, keyword);
            // A name with no record under any key is left out entirely; a single missing record
            // counts as zero for both count and weight.
            if ((primaryRecord != null) || (secondaryRecord != null)) {

                int count = 0;
                int weight = 0;

                // Example: primary count 3 and weight 2 with no secondary record give count 3 and
                // weight 2; add a secondary record with count 4 and weight 1 and they become 7 and
                // 3.
                count = (primaryRecord == null ? 0 : primaryRecord.getCount().intValue()) + (secondaryRecord == null ? 0 : secondaryRecord.getCount().intValue());
                weight = (primaryRecord == null ? 0 : primaryRecord.getWeight().intValue()) + (secondaryRecord == null ? 0 : secondaryRecord.getWeight().intValue());


                // Only the count becomes the score added to the total; the weight is carried on
                // the entry separately and plays no part in the share.
                double score = count;
                sum += score;
                AppPowerUsage appPowerUsage = new AppPowerUsage(this.context, keyword, score, weight, 0.0D);
                results.add(appPowerUsage);
            }
        }
        // Shares need the final total, so they are set in a second pass after every keyword has
        // been added.
        for (AppPowerUsage appPowerUsage : results) {
            appPowerUsage.setShare(appPowerUsage.getUsage() / sum);
        }
        sortByScore(results);
        return results;
    }

    public final List<AppPowerUsage> rankThreeSources(List<String> keywords) {
        List<AppPowerUsage> results = new ArrayList<AppPowerUsage>();
        String primaryKey = ScoreKeys.getPrimaryKey();
        String secondaryKey = ScoreKeys.getSecondaryKey();
        String tertiaryKey = ScoreKeys.getTertiaryKey();
        double sum = 0.0D;
        for (String keyword : keywords) {
            KeywordScore primaryRecord = this.store.queryRecord(primaryKey, keyword);
            KeywordScore secondaryRecord = this.store.queryRecord(secondaryKey, keyword);
            KeywordScore tertiaryRecord = this.store.queryRecord(tertiaryKey, keyword);
            // Same inclusion rule as rankTwoSources, extended to the tertiary key: a name needs a
            // record under at least one of the three keys.
            if ((primaryRecord != null) || (secondaryRecord != null) || (tertiaryRecord != null)) {
                int count = 0;
                int weight = 0;

                // Example: counts 2, 5 and an absent tertiary record give a score of 7, the absent
                // record adding zero.
                count = (primaryRecord == null ? 0 : primaryRecord.getCount().intValue()) + (secondaryRecord == null ? 0 : secondaryRecord.getCount().intValue()) + (tertiaryRecord == null ? 0 : tertiaryRecord.getCount().intValue());
                weight = (primaryRecord == null ? 0 : primaryRecord.getWeight().intValue()) + (secondaryRecord == null ? 0 : secondaryRecord.getWeight().intValue()) + (tertiaryRecord == null ? 0 : tertiaryRecord.getWeight().intValue());


                double score = count;
                sum += score;
                AppPowerUsage appPowerUsage = new AppPowerUsage(this.context, keyword, score, weight, 0.0D);
                results.add(appPowerUsage);
            }
        }
        for (AppPowerUsage appPowerUsage : results) {
            appPowerUsage.setShare(appPowerUsage.getUsage() / sum);
        }
        sortByScore(results);
        return results;
    }

    public final List<AppPowerUsage> rankAll(List<String> keywords) {
        List<AppPowerUsage> results = new ArrayList<AppPowerUsage>();
        String primaryKey = ScoreKeys.getPrimaryKey();
        double sum = 0.0D;
        // One batch lookup replaces the per-name queries of the other methods, so only the records
        // the store returns produce entries and names without a record do not appear.
        List<KeywordScore> keywordScores = this.store.queryRecords(primaryKey, keywords);
        for (KeywordScore keywordScore : keywordScores) {
            int count = keywordScore.getCount().intValue();
            int weight = keywordScore.getWeight().intValue();
            double score = count;
            results.add(new AppPowerUsage(this.context, keywordScore.getKeyword(), score, weight, 0.0D));
            sum += score;
        }
        for (AppPowerUsage appPowerUsage : results) {
            appPowerUsage.setShare(appPowerUsage.getUsage() / sum);
        }
        sortByScore(results);
        // Logs how many entries this ranking produced.
        Logs.debug(new Object[]{LOG_TAG, StringDecoder.decode("")+results.size()});
        return results;
    }

    // Sorts by share, highest first.
    public static void sortByScore(List<AppPowerUsage> results) {
        // Every share in one list is divided by the same total, so this order matches count order;
        // equal shares keep their input order because Collections.sort is stable.
        Collections.sort(results, new Comparator<AppPowerUsage>() {
            @Override
            public int compare(AppPowerUsage s1, AppPowerUsage s2) {
                // The difference is compared by sign rather than cast to int, which would turn any
                // gap below 1 into a tie.
                double diff = s1.getShare() - s2.getShare();
                if (diff < 0.0) {
                    return 1;
                }
                return diff > 0.0 ? -1 : 0;
            }
        });

    }

    /**
     * Receives the sorted list built by whichever ranking method the scenario selected.
     */
    public interface ResultCallback {
        void onResult(List<AppPowerUsage> results);
    }
}
