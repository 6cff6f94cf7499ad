// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;

public class AdRequestContext {
    public Component component() {
        return null;
    }

    public static class Component {
        public RequestSource requestSource;
        public Pipeline pipeline;
        public Executor executor;
    }

    public static class RequestSource {
        public Object next() {
            return null;
        }
    }

    public static class Pipeline {
        public Pipeline begin(Object input, PipelineStage stage) {
            return null;
        }

        public Pipeline then(Object function) {
            return null;
        }

        public ListenableFuture end() {
            return null;
        }
    }
}
