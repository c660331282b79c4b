/*
 * App hook that can veto an ad by placement, type and source.
 */
package com.simple.mpsdk.listener;

public interface GlobalListener {

    boolean shouldBlock(String placementId, String adType, String adSource);
}
