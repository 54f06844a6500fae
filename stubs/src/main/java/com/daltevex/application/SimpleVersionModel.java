/* Stand-in for the maker's shared library (application): a dotted version number such as 1.0.0.0. */
package com.daltevex.application;

import java.util.Arrays;
import java.util.stream.Collectors;

public class SimpleVersionModel {
    private final int[] parts;

    public SimpleVersionModel(int major, int minor, int revision, int build) {
        this.parts = new int[]{major, minor, revision, build};
    }

    /** Reads "1.2.3" or "1.2.3.4"; a part that is not a number counts as 0. */
    public SimpleVersionModel(String version) {
        this.parts = Arrays.stream(version.trim().split("\\.")).mapToInt(part -> {
            try {
                return Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }).toArray();
    }

    /** Negative, zero or positive as this version is older than, the same as or newer than the other. */
    public int compareTo(SimpleVersionModel other) {
        for (int i = 0; i < Math.max(parts.length, other.parts.length); i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return Arrays.stream(parts).mapToObj(Integer::toString).collect(Collectors.joining("."));
    }
}
