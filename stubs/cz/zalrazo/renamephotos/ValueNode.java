// Stand-in for Google Mobile Ads SDK internals (compile-only).
package cz.zalrazo.renamephotos;

public class ValueNode {
    public final int kind;
    public Object next;
    public Object value;

    public ValueNode(int kind) {
        this.kind = kind;
    }
}
