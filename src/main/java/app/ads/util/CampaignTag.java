/*
 * Appends the campaign id to the inherited query, so id 42 adds "&cp=42" after the base
 * parameters.
 */
package app.ads.util;

public class CampaignTag extends AdTagBase {
  private int campaignId;

  public CampaignTag(String packageName, int campaignId, int requestType) {
    super(packageName, requestType);
    this.campaignId = campaignId;
  }

  private String campaignParam() {
    return "&cp="+campaignId;
  }

  @Override
  public String getQuery() {
    return super.getQuery() + campaignParam();
  }
}
