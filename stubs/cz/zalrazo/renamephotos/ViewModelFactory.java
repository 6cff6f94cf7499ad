// Stand-in for AndroidX lifecycle internals (compile-only).
package cz.zalrazo.renamephotos;

public interface ViewModelFactory {
    StoredViewModel create(Class modelClass, CreationExtrasBase extras);

    StoredViewModel create(Class modelClass);
}
