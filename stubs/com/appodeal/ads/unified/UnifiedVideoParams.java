// Stand-in for the mediation host's video load parameters.
package com.appodeal.ads.unified;

public class UnifiedVideoParams {
}
