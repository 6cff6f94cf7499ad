// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

public class AdapterInfoBuilder {
    public Object label;
    public Object value;
    public Object extras;
}
