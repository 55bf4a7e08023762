/*
 * Bins float values into fixed-width buckets and returns one BucketSummary per bucket, sorted by
 * bucket key. The first constructor derives the width from a min/max range and caps the bucket
 * count. The range constructor fixes width 50 and min 0, never caps the count, and carries
 * rangeStart and rangeEnd into each summary. When there are more buckets than bucketCount, every
 * bucket above the bucketCount-th smallest key is folded into that bucket.
 */
package app.grouping2;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import app.subscription3.ValuePair;

public class HistogramBucketer {
    private final int bucketCount;
    private final float bucketWidth;
    private final float minValue;
    private final String label;
    private final int rangeStart;
    private final int rangeEnd;

    public static class BucketSummary extends ValuePair {
        private final int emptyValue;

        public BucketSummary(Integer value, int index, int count, String label, int emptyValue) {
            super(value, index, count, label);
            this.emptyValue = emptyValue;
        }

        /**
         * The bucket keyed 0, which holds only exact zero values, reports emptyValue in place of
         * the usual first index.
         */
        @Override
        public int getFirstIndex() {
            if (((Integer) getFirstValue()).intValue() == 0) {
                return emptyValue;
            }
            return super.getFirstIndex();
        }
    }

    public HistogramBucketer(float minValue, float maxValue, int bucketCount, String label) {
        this.bucketCount = bucketCount;
        this.minValue = minValue;
        // Example: min 0, max 100 and 4 buckets give a width of 25.
        bucketWidth = (maxValue - minValue) / bucketCount;
        this.label = label;
        rangeStart = -1;
        rangeEnd = -1;
    }

    public HistogramBucketer(int rangeStart, int rangeEnd, String label) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.label = label;

        bucketWidth = 50.0f;
        minValue = 0.0f;
        bucketCount = Integer.MAX_VALUE;
    }

    public List bucketValues(List values) {
        // Sorting first leaves each bucket's list in ascending value order.
        Map intervalMap = (Map) Stream.of(values)
                .sortBy(value -> identity((Float) value))
                .collect(Collectors.groupingBy(value -> roundToBucket((Float) value)));

        if (intervalMap.size() > bucketCount) {
            // After sorting by key, index bucketCount-1 is the last bucket allowed to survive, so
            // it absorbs everything above it.
            Map.Entry maxBucketEntry = (Map.Entry) ((List) Stream.of(intervalMap)
                    .sortBy(entry -> ((Map.Entry) entry).getKey())
                    .collect(Collectors.toList()))
                    .get(bucketCount - 1);

            // the same filtered list feeds both the merge and the removal pass
            List greaterEntries = (List) Stream.of(intervalMap)
                    .sortBy(entry -> ((Map.Entry) entry).getKey())
                    .filter(key -> isKeyGreater(maxBucketEntry, (Map.Entry) key))
                    .collect(Collectors.toList());
            // Removal reads the separate greaterEntries list, so intervalMap is not modified while
            // it is being streamed.
            Stream.of(greaterEntries).forEach(key -> mergeValues(maxBucketEntry, (Map.Entry) key));
            Stream.of(greaterEntries).forEach(key -> removeKey(intervalMap, (Map.Entry) key));
        }

        return (List) Stream.of(intervalMap)
                .map(entry -> toBucketSummary((Map.Entry) entry))
                .sortBy(entry -> ((ValuePair) entry).getFirstValue())
                .collect(Collectors.toList());
    }

    private static Float identity(Float value) {
        return value;
    }

    /**
     * Exact zero keeps key 0. Any other value maps to the upper edge of its bucket, and values
     * below minValue clamp to the first bucket. Example with min 0 and width 25: 30 gives
     * floor(1.2)+1 = 2, so key 50; 25 also gives 50; 10 gives 25.
     */
    private Float roundToBucket(Float value) {
        if (value.compareTo(Float.valueOf(0.0f)) == 0) {
            return Float.valueOf(0.0f);
        }

        float adjustedValue = value.floatValue() - this.minValue;
        float distanceToMin = adjustedValue < 0.0f ? 0.0f : adjustedValue;

        double bucketIndex = Math.floor(distanceToMin / bucketWidth) + 1.0d;
        return Float.valueOf((int) bucketIndex * bucketWidth);
    }

    private static boolean isKeyGreater(Map.Entry first, Map.Entry second) {
        return ((Float) second.getKey()).floatValue() > ((Float) first.getKey()).floatValue();
    }

    private static void mergeValues(Map.Entry first, Map.Entry second) {
        ((List) first.getValue()).addAll((Collection) second.getValue());
    }

    private static void removeKey(Map map, Map.Entry entry) {
        map.remove(entry.getKey());
    }

    private BucketSummary toBucketSummary(Map.Entry entry) {
        // The key is truncated to an int for display. rangeStart is passed as the index and
        // rangeEnd as the zero-bucket value, both -1 under the first constructor.
        return new BucketSummary(Integer.valueOf(((Float) entry.getKey()).intValue()), this.rangeStart, ((List) entry.getValue()).size(), this.label, this.rangeEnd);
    }
}
