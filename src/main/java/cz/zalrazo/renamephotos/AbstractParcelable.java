package cz.zalrazo.renamephotos;

/*
   Simple abstract class to implement Parcelable.
  */
public abstract class AbstractParcelable implements ParcelableModel {
  /**
   * Final and always 0, so no subclass can declare file descriptors in its parcel contents.
   */
  @Override
  public final int describeContents() {
    return 0;
  }
}
