/*
 * Declares measurement feature flags read through a content URI for the measurement package. Four
 * flags are created when the class loads, but only the session stitching token flag, which
 * defaults to false, is kept in a field.
 */
package cz.zalrazo.renamephotos;

import android.net.Uri;

public final class SessionStitchingFlags implements MeasurementServiceFlags {
    public static final FeatureFlag SESSION_STITCHING_ENABLED;

    static {
        Uri uri = UriBuilderHelper.getContentUri("com.google.android.gms.measurement");
        FlagFactory factory = new FlagFactory(uri, "", "", true, true);
        factory.createFlag("measurement.collection.enable_session_stitching_token.client.dev", true);
        factory.createFlag("measurement.collection.enable_session_stitching_token.first_open_fix", true);
        SESSION_STITCHING_ENABLED = factory.createFlag("measurement.session_stitching_token_enabled", false);
        factory.createFlag("measurement.link_sst_to_sid", true);
    }
}
