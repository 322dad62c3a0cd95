/*
 * Plain data holder; TTAd.init answers "missing params" when appName is absent.
 */
package adparams;

// 参数格式为 {"appId":"","appName":""}
public class InitParams {
    public String appId;
    public String appName;
}
