// Stand-in for AndroidX lifecycle internals (compile-only).
package cz.zalrazo.renamephotos;

/**
 * Has only three constants here, while Lifecycle.Event also has ON_PAUSE, ON_STOP, ON_DESTROY and
 * ON_ANY.
 */
public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME
}
