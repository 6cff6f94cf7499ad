package cz.zalrazo.renamephotos;

/**
 * Maps a state to a {@link LifecycleEvent}. Returns null when there is no mapping.
 */
public final class LifecycleEventMapper {
    public static LifecycleEvent toLifecycleEvent(LifecycleState state) {
        // A null state throws before any mapping is attempted.
        NullChecks.checkParameterNotNull(state, "state");
        // Mapped by the position of the state constant.
        switch (state.ordinal()) {
            // Example: the constant at ordinal 2 gives ON_START. Reordering the LifecycleState
            // constants changes every result.
            case 1:
                return LifecycleEvent.ON_CREATE;
            case 2:
                return LifecycleEvent.ON_START;
            case 3:
                return LifecycleEvent.ON_RESUME;
            // Ordinal 0 and anything past 3 map to null.
            default:
                return null;
        }
    }
}
