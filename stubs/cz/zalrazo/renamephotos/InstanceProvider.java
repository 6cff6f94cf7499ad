// Stand-in for Dagger internals as shrunk into the Google Mobile Ads SDK (compile-only).
package cz.zalrazo.renamephotos;

public interface InstanceProvider {
    Object getHomeIcon();

    Object runTask();
}
