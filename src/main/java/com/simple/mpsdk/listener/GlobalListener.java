package com.simple.mpsdk.listener;

public interface GlobalListener {

    boolean shouldLoad(String placementId, String adType, String adSource);
}
