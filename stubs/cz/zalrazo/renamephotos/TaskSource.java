// Stand-in for Play in-app review / Play services tasks internals (compile-only).
package cz.zalrazo.renamephotos;

public class TaskSource {
    public ResultTask task;

    public AsyncResult getExecutorResult() {
        return null;
    }
}
