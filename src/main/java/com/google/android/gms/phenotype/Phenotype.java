/*
 * Registers a Phenotype API descriptor when the class loads and builds content-provider URIs for a
 * given name under a fixed base.
 */
package com.google.android.gms.phenotype;

import android.net.Uri;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.phenotype.zzd;
import com.google.android.gms.internal.phenotype.zze;

import unnamed.PhenotypeClientBuilder;

@KeepForSdk
public final class Phenotype {
    public static final Api.ClientKey<zze> a = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<zze, Api.ApiOptions.NoOptions> b = new PhenotypeClientBuilder();

    static {
        // Static fields initialize in textual order, so a and b are already set when this block
        // runs.
        new Api<>("Phenotype.API", b, a);
        new zzd();
    }

    @KeepForSdk
    public static Uri getContentProviderUri(String str) {
        // Uri.encode escapes the name, slashes included, so it becomes one path segment: "a b"
        // becomes "a%20b", and an empty name yields just the base URI.
        String valueOf = String.valueOf(Uri.encode(str));
        return Uri.parse(valueOf.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(valueOf) : new String("content://com.google.android.gms.phenotype/"));
    }
}
