/*
 * Abstract ServiceStub subclass that passes null to its super constructor.
 */
package cz.zalrazo.renamephotos;

public abstract class BaseLinkedModule extends ServiceStub implements RemoteServiceInterface {
  public static final int BASE_FLAG = 0;

  protected BaseLinkedModule() {
    super(null);
  }
}
