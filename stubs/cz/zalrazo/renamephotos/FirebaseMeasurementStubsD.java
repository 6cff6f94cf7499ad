// Stand-in for Firebase measurement internals (compile-only).
package cz.zalrazo.renamephotos;

import android.os.Parcelable;

final class PropertyRecord {
    final String appId;
    final String origin;
    final PropertyValue property;
    final long creationTimestamp;
    final boolean active;
    final String triggerEventName;
    final EventRecord timedOutEvent;
    final long triggerTimeout;
    final EventRecord triggeredEvent;
    final long timeToLive;
    final EventRecord expiredEvent;

    PropertyRecord(String appId, String origin, PropertyValue property, long creationTimestamp, boolean active, String triggerEventName, EventRecord timedOutEvent, long triggerTimeout, EventRecord triggeredEvent, long timeToLive, EventRecord expiredEvent) {
        this.appId = appId;
        this.origin = origin;
        this.property = property;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }
}

final class PropertyValue {
    /**
     * This is null in this stub, but a real Parcelable class supplies a non-null CREATOR for
     * unparceling.
     */
    static final Parcelable.Creator CREATOR = null;
}

final class EventRecord {
    static final Parcelable.Creator CREATOR = null;
}
