/*
 * Plain public fields with no logic; an unset number stays 0 and remove stays false.
 */
package adparams;

// Parameters of interactionExpressAd: the express size and top margin in dp, or remove to close it.
public class ExpressAdParams {
    public String codeId;
    public boolean remove;
    public float expressWidth;
    public float expressHeight;
    public int top;
}
