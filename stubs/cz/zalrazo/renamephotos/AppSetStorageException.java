// Stand-in for Play services internals (compile-only).
package cz.zalrazo.renamephotos;

class AppSetStorageException extends Exception {
    AppSetStorageException(String message) {
        super(message);
    }
}
