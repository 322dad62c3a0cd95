/*
 * Plain public fields with no logic; orientation is kept as text, while
 * AdSlot.Builder.setOrientation takes an int.
 */
package adparams;

// Parameters of fullScreenVideoAd and interactionAd2.
public class FullScreenVideoParams {
    public String codeId;
    public boolean supportDeepLink;
    public int acceptedWidth;
    public int acceptedHeight;
    public String orientation;
}
