// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

public class EngineEvent {
    public void setMessage(String message) {
    }

    public void setSuccess(boolean success) {
    }

    public Object build() {
        return null;
    }
}
