// Stand-in for Play services auth GoogleSignInAccount (compile-only: ModelCreator builds it from a Parcel).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcelable;

import java.util.List;

import cz.zalrazo.renamephotos.ModelCreator;

/**
 * Only stores the values it is given and has no getters, unlike the Play services class, which
 * offers getEmail, getId, getIdToken and others.
 */
public class GoogleSignInAccount {
    public static final Parcelable.Creator CREATOR = new ModelCreator(0);

    final int versionCode;
    final String id;
    final String idToken;
    final String email;
    final String displayName;
    final Uri photoUrl;
    final String serverAuthCode;
    final long expirationTimeSecs;
    final String obfuscatedIdentifier;
    final List grantedScopes;
    final String givenName;
    final String familyName;

    public GoogleSignInAccount(int versionCode, String id, String idToken, String email, String displayName,
                               Uri photoUrl, String serverAuthCode, long expirationTimeSecs,
                               String obfuscatedIdentifier, List grantedScopes, String givenName,
                               String familyName) {
        this.versionCode = versionCode;
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.serverAuthCode = serverAuthCode;
        this.expirationTimeSecs = expirationTimeSecs;
        this.obfuscatedIdentifier = obfuscatedIdentifier;
        this.grantedScopes = grantedScopes;
        this.givenName = givenName;
        this.familyName = familyName;
    }
}
