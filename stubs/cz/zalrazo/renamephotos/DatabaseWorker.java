// Stand-in for AndroidX Room / SQLite internals (compile-only).
package cz.zalrazo.renamephotos;

import java.util.concurrent.Executor;

class DatabaseWorker {
    Executor executor;
}
