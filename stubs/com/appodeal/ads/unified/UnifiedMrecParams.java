// Stand-in for the mediation host's mrec load parameters.
package com.appodeal.ads.unified;

public class UnifiedMrecParams {
}
