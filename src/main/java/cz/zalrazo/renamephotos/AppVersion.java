/*
 * Holds the app's version as one packed int, so versions compare, hash and test equal by that
 * number alone; CURRENT is the instance built when the class loads.
 */
package cz.zalrazo.renamephotos;

public final class AppVersion implements Comparable {
    public static final AppVersion CURRENT;
    /**
     * Packed as major << 16 | minor << 8 | patch, so 1.8.22 gives 1·65536 + 8·256 + 22 = 67606.
     */
    public final int versionCode;

    static {
        AppVersion appVersion = new AppVersion();
        CURRENT = appVersion;
    }

    public AppVersion() {
        // Each component must fit in 0..255 so the three 8-bit fields of the packed code cannot
        // overlap.
        if (!new IntegerRange(0, 255, 1).contains(1) || !new IntegerRange(0, 255, 1).contains(8) || !new IntegerRange(0, 255, 1).contains(22)) {
            throw new IllegalArgumentException("Version components are out of range: 1.8.22");
        }
        // major << 16 | minor << 8 | patch
        this.versionCode = 67606;
    }

    @Override
    public final int compareTo(Object obj) {
        AppVersion appVersion = (AppVersion) obj;
        ParameterChecks.checkNotNull(appVersion, "other");
        // Plain subtraction cannot overflow because packed codes stay below 2^24; a negative
        // result means this version is older.
        return this.versionCode - appVersion.versionCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        AppVersion appVersion;
        if (obj instanceof AppVersion) {
            appVersion = (AppVersion) obj;
        } else {
            appVersion = null;
        }
        return appVersion != null && this.versionCode == appVersion.versionCode;
    }

    @Override
    public final int hashCode() {
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return "1.8.22";
    }
}
