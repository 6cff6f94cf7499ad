// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

public class PoolConfig {
    public int maxEntriesPerPool;
    public int entryTtlSeconds;
    public int maxPools;
    public int evictionStrategy;
    public String name;
}
