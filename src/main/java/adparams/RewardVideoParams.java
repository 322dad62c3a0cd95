/*
 * Plain data holder; an empty codeId makes rewardVideoAd report only an onError event.
 */
package adparams;

// Parameters of rewardVideoAd.
public class RewardVideoParams {
    public String codeId;
    public boolean supportDeepLink;
    public int adCount;
    public int acceptedWidth;
    public int acceptedHeight;
    public String userId;
    public String orientation;
    public String mediaExtra;
}
