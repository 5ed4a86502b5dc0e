/*
 * Extends the base request query with the placement type and id. The type's enum name is sent, so
 * the type must not be null.
 */
package app.ads.util;

public class PlacementTag extends AdTagBase {
  public enum PlacementType {
    INAPP, EXTERNAL
  }

  private int placementId;
  private PlacementType type;

  public PlacementTag(String packageName, int requestType, int placementId, PlacementType type) {
    super(packageName, requestType);
    this.placementId = placementId;
    this.type = type;
  }

  private String placementIdParam() {
    return "&pn="+getPlacementId();
  }

  private String typeParam() {
    return "&po="+getPlacementType().toString();
  }

  @Override
  public String getQuery() {
    // Type comes before id; for example, INAPP with id 7 adds "&po=INAPP&pn=7".
    return super.getQuery() + typeParam() + placementIdParam();
  }

  public int getPlacementId() {
    return placementId;
  }

  public PlacementType getPlacementType() {
    return type;
  }
}
