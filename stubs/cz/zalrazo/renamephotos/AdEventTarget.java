// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

interface AdEventTarget {
    void onAdapterEvent(AdapterSource source, String s, String s2);
}
