// Stand-in for AndroidX lifecycle internals (compile-only).
package cz.zalrazo.renamephotos;

class CreationExtrasBase {
}
