// Stand-in for AndroidX Room / SQLite internals (compile-only).
package cz.zalrazo.renamephotos;

public interface DatabaseCallback {
    Object runOnDatabase(Object database);
}
