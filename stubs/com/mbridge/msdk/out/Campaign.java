// Stand-in for the Mintegral SDK: an ad campaign (stand-in ads carry none).
package com.mbridge.msdk.out;

public class Campaign {
}
