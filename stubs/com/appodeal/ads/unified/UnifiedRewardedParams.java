// Stand-in for the mediation host's rewarded load parameters.
package com.appodeal.ads.unified;

public class UnifiedRewardedParams {
}
