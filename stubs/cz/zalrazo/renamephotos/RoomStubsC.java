// Stand-in for AndroidX Room internals (compile-only).
package cz.zalrazo.renamephotos;

class DbMigration {
    int startVersion;
    int endVersion;
}
