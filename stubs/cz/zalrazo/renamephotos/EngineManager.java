// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

public class EngineManager {
    public Object lock;
    public int state;
    public Object eventLogger;
}
