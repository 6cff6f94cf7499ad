// Stand-in for Firebase measurement internals (compile-only).
package cz.zalrazo.renamephotos;

import android.net.Uri;

interface MeasurementServiceFlags {
}

class FeatureFlag {
}

class UriBuilderHelper {
    static Uri getContentUri(String authority) {
        return null;
    }
}

class FlagFactory {
    final Uri uri;
    final String first;
    final String second;
    final boolean third;
    final boolean fourth;

    FlagFactory(Uri uri, String first, String second, boolean third, boolean fourth) {
        this.uri = uri;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    FeatureFlag createFlag(String name, boolean defaultValue) {
        return null;
    }
}

interface ConfigFlags {
}

class ConfigFlagsImpl implements ConfigFlags {
}

interface ConfigData {
}

class ConfigFactory implements ConfigData {
}
