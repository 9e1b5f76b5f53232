// Stand-in for the MoPub SDK's reward of a completed rewarded video.
package com.mopub.common;

/**
 * This is empty, while the real MoPubReward carries a label and an amount.
 */
public class MoPubReward {
}
