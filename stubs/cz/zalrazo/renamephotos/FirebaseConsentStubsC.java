// Stand-in for Firebase measurement consent internals (compile-only).
package cz.zalrazo.renamephotos;

enum ConsentType {
}

enum ConsentSource {
    UNSET, MANIFEST, INITIALIZATION, API, TCF;

    char code;
}

enum ConsentValue {
    UNINITIALIZED
}

class ConsentCodes {
    static ConsentValue parseValue(char code) {
        return null;
    }
}
