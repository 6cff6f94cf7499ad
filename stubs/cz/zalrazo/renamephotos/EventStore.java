// Stand-in for Google data transport (Firebase) internals (compile-only).
package cz.zalrazo.renamephotos;

class EventStore {
}
